// Stand-in for ExoPlayer's SimpleExoPlayer (old 2.x API): no decoding, only the state reports.
// prepare() reports buffering, then ready if the media file exists (else an error and idle),
// posted on the main Looper so listeners added right after prepare() still hear both.
package com.google.android.exoplayer2;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SimpleExoPlayer implements Player {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Player.EventListener> listeners = new ArrayList<Player.EventListener>();
    private int playbackState = STATE_IDLE;
    private boolean playWhenReady;
    // Bumped by prepare(), stop() and release() so a pending report from an older prepare() is dropped.
    private int generation;

    SimpleExoPlayer() {
    }

    public void addListener(Player.EventListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(Player.EventListener listener) {
        listeners.remove(listener);
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    public int getPlaybackState() {
        return playbackState;
    }

    public void prepare(MediaSource mediaSource) {
        final int myGeneration = ++generation;
        final Uri uri = mediaSource instanceof ExtractorMediaSource
                ? ((ExtractorMediaSource) mediaSource).getUri() : null;
        playbackState = STATE_BUFFERING;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (myGeneration != generation) {
                    return;
                }
                reportState(STATE_BUFFERING);
                String path = uri == null ? null : uri.getPath();
                if (path != null && new File(path).isFile()) {
                    reportState(STATE_READY);
                } else {
                    ExoPlaybackException error = new ExoPlaybackException("Media file not found: " + uri);
                    for (Player.EventListener listener : new ArrayList<Player.EventListener>(listeners)) {
                        listener.onPlayerError(error);
                    }
                    reportState(STATE_IDLE);
                }
            }
        });
    }

    public void stop() {
        generation++;
        if (playbackState != STATE_IDLE) {
            reportState(STATE_IDLE);
        }
    }

    public void release() {
        generation++;
        listeners.clear();
        playbackState = STATE_IDLE;
    }

    private void reportState(int state) {
        playbackState = state;
        for (Player.EventListener listener : new ArrayList<Player.EventListener>(listeners)) {
            listener.onPlayerStateChanged(playWhenReady, state);
        }
    }
}
