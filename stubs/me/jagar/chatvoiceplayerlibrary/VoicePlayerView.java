// Working replacement for the chat voice player view: a Play/Pause button playing a file through MediaPlayer.
package me.jagar.chatvoiceplayerlibrary;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.io.IOException;

public class VoicePlayerView extends LinearLayout {

    private final Button playButton;
    private String path;
    private MediaPlayer mediaPlayer;

    public VoicePlayerView(Context context) {
        this(context, null);
    }

    public VoicePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // Unlike the library's view, which also draws a seek bar and the play time, this one holds
        // only a text Play/Pause button and reads no custom XML attributes.
        playButton = new Button(context);
        playButton.setText("Play");
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePlayback();
            }
        });
        addView(playButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** Sets the file to play; any playback of a previous file stops. */
    public void setAudio(String path) {
        releasePlayer();
        this.path = path;
    }

    private void togglePlayback() {
        if (mediaPlayer == null) {
            if (path == null) {
                return;
            }
            MediaPlayer player = new MediaPlayer();
            try {
                player.setDataSource(path);
                player.prepare();
            } catch (IOException | RuntimeException e) {
                player.release();
                return;
            }
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    releasePlayer();
                }
            });
            mediaPlayer = player;
            player.start();
            playButton.setText("Pause");
        } else if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            playButton.setText("Play");
        } else {
            mediaPlayer.start();
            playButton.setText("Pause");
        }
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        playButton.setText("Play");
    }

    @Override
    protected void onDetachedFromWindow() {
        releasePlayer();
        super.onDetachedFromWindow();
    }
}
