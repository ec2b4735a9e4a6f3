// Stand-in for ExoPlayer's TrackSelector: a type only.
package com.google.android.exoplayer2.trackselection;

public interface TrackSelector {
}
