// Stand-in for ExoPlayer's DefaultTrackSelector (old 2.x API): selects nothing.
package com.google.android.exoplayer2.trackselection;

public class DefaultTrackSelector implements TrackSelector {

    public DefaultTrackSelector(TrackSelection.Factory trackSelectionFactory) {
    }
}
