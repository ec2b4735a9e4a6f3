// Stand-in for ExoPlayer's Timeline: a type only (named by Player.EventListener).
package com.google.android.exoplayer2;

public final class Timeline {
}
