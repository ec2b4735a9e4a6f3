// Stand-in for ExoPlayer's ExoPlaybackException: the error passed to Player.EventListener.onPlayerError.
package com.google.android.exoplayer2;

public final class ExoPlaybackException extends Exception {

    private static final long serialVersionUID = 1L;

    ExoPlaybackException(String message) {
        super(message);
    }
}
