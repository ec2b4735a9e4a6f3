// Stand-in for ExoPlayer's TrackSelection: a type only, with its nested Factory type.
package com.google.android.exoplayer2.trackselection;

public interface TrackSelection {

    interface Factory {
    }
}
