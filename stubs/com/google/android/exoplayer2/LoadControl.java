// Stand-in for ExoPlayer's LoadControl: a type only.
package com.google.android.exoplayer2;

public interface LoadControl {
}
