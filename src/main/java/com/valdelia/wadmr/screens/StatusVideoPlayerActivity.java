/*
 * Full-screen ExoPlayer screen for one status video taken from the VideoUrl extra, with download
 * and share buttons like the image viewer. setUp builds the player and prepares the media in
 * onCreate. onStop releases the player and sets it to null, and onStart rebuilds it only when it
 * is null, so the first onStart after onCreate reuses the existing player. Player state callbacks
 * drive the progress bar. The back press stops playback and, when a copy landed for a video not
 * yet downloaded, returns RESULT_OK with Downloaded=true.
 */
package com.valdelia.wadmr.screens;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdelia.wadmr.BaseActivity;
import com.valdelia.wadmr.R;
import com.valdelia.wadmr.utils.Common;
import com.valdelia.wadmr.utils.SingleInterstitialAd;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultAllocator;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import java.io.File;
import java.io.IOException;

public class StatusVideoPlayerActivity extends BaseActivity implements Player.EventListener {

    private static final String TAG = "ExoPlayerActivity";
    private static final String KEY_VIDEO_URI = "video_uri";

    // Buffer durations in milliseconds
    private static final int MIN_BUFFER_DURATION = 3000;
    /**
     * Together with MIN_BUFFER_DURATION, these feed DefaultLoadControl: keep between 3 s and 5 s
     * buffered, start playing after 1.5 s, and resume after a stall once 5 s are buffered.
     */
    private static final int MAX_BUFFER_DURATION = 5000;
    private static final int MIN_PLAYBACK_START_BUFFER = 1500;
    private static final int MIN_PLAYBACK_RESUME_BUFFER = 5000;

    @BindView(R.id.image_view_download)
    ImageView imageViewDownload;

    @BindView(R.id.image_view_share)
    ImageView imageViewShare;

    @BindView(R.id.top_layout)
    LinearLayout topLayout;

    @BindView(R.id.exo_player)
    PlayerView exoPlayer;

    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    /**
     * Null between onStop and the next onStart; initializePlayer and onStart test for null to
     * decide when to rebuild.
     */
    SimpleExoPlayer player;
    /**
     * Used both as a file path for copying and as a Uri for playback.
     */
    String videoUri;
    private String mType;
    private Context mContext;
    /**
     * Set once any copy's target file exists and never reset; read by onBackPressed.
     */
    private boolean shareOrDownloaded;
    private DownloadManager downloadManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_status_video_player);
        ButterKnife.bind(this);

        mContext = this;
        initViews();

    }


    public void initViews() {
        videoUri = getIntent().getStringExtra("VideoUrl");
        mType = getIntent().getStringExtra("Type");

        // isDownloaded reads mType, so the Type extra must be read before this check.
        if (isDownloaded()) {
            imageViewDownload.setVisibility(View.GONE);
        }

        setUp();

        imageViewDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                File oldFile = new File(videoUri);
                // No separator is added between the folder and the file name, unlike the image
                // viewer, so the result depends on what getStatusDestination returns.
                File newFile = new File(Common.getStatusDestination() + oldFile.getName());

                try {
                    Common.copyFile(mContext, oldFile, newFile, false);
                    // copyFile hides its failures, so only a file that is there counts as a save.
                    shareOrDownloaded = shareOrDownloaded || newFile.exists();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });

        imageViewShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the image viewer, the ad is shown when an already downloaded video is
                // shared, and the copy path shows none.
                File oldFile = new File(videoUri);
                File newFile = new File(Common.getStatusDestination() + oldFile.getName());

                try {
                    if (isDownloaded()) {
                        showInterstitialAd(SingleInterstitialAd.getInstance(mContext));
                        Common.shareFile(mContext, oldFile);
                    } else {
                        Common.copyFile(mContext, oldFile, newFile, true);
                        shareOrDownloaded = shareOrDownloaded || newFile.exists();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void setUp() {
        this.hideToolbar();
        this.fullScreen();
        // initializePlayer must run first, because buildMediaSource calls methods on player.
        initializePlayer();
        buildMediaSource(Uri.parse(videoUri));
    }

    private void initializePlayer() {
        if (player == null) {
            // The trailing -1 leaves the byte target unset, so it is derived from the selected
            // tracks, and true lets the time thresholds take priority over the size limit.
            LoadControl loadControl = new DefaultLoadControl(
                    new DefaultAllocator(true, 16),
                    MIN_BUFFER_DURATION,
                    MAX_BUFFER_DURATION,
                    MIN_PLAYBACK_START_BUFFER,
                    MIN_PLAYBACK_RESUME_BUFFER, -1, true);

            DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
            // Adaptive selection chooses among tracks by the bandwidth the meter measures.
            TrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
            TrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);

            player = ExoPlayerFactory.newSimpleInstance(new DefaultRenderersFactory(this), trackSelector, loadControl);
            exoPlayer.setPlayer(player);

            // The player starts with its playback controls hidden until the user touches the view.
            exoPlayer.hideController();
        }
    }

    /**
     * Wraps the Uri in a progressive ExtractorMediaSource, prepares the player and starts playback
     * as soon as it is ready. The listener is added here, and onStop removes it before release, so
     * each new player gets it once.
     */
    private void buildMediaSource(Uri url) {
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();

        // DefaultDataSourceFactory serves file, content and http(s) Uris; the user agent is built
        // from the app name.
        DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, getString(R.string.app_name)), bandwidthMeter);
        MediaSource mediaSource = new ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(url);
        player.prepare(mediaSource);
        player.setPlayWhenReady(true);
        player.addListener(this);
    }

    /**
     * Only onPlayerStateChanged reacts to player events; this and the other listener callbacks do
     * nothing.
     */
    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // Buffering shows the progress bar and ready hides it; idle and ended leave it as it was.
        switch (playbackState) {
            case Player.STATE_BUFFERING:
                progressBar.setVisibility(View.VISIBLE);
                break;
            case Player.STATE_READY:
                progressBar.setVisibility(View.GONE);
                break;
            case Player.STATE_IDLE:

                break;

        }
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {

    }

    @Override
    public void onPositionDiscontinuity(int reason) {

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onSeekProcessed() {

    }

    @Override
    public void onBackPressed() {
        // Stops playback at once rather than waiting for onStop to release the player.
        stopPlayer();
        // Example: a copy landed and Type is not Downloaded, so RESULT_OK with Downloaded=true is
        // set; otherwise finish alone leaves the caller's result as RESULT_CANCELED.
        if (shareOrDownloaded && !isDownloaded()) {
            Intent intent = new Intent();
            intent.putExtra("Downloaded", true);
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else {
            finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStop releases the player, so a return to the screen builds and prepares a new one.
        if (player == null) {
            initializePlayer();
            buildMediaSource(Uri.parse(videoUri));
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Playback stops before the listener is removed and the player is released.
        stopPlayer();
        // Released, not only stopped, so its threads, codecs and this listener are let go.
        if (player != null) {
            player.removeListener(this);
            player.release();
            player = null;
        }
    }

    /**
     * Any exception from stop, including one from a null player, is caught and printed so the
     * caller carries on.
     */
    public void stopPlayer() {
        try {
            player.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Here the downloaded state comes from the Type extra being Downloaded, not from a boolean
     * extra as in the image viewer.
     */
    public boolean isDownloaded() {
        return TextUtils.equals(mType, "Downloaded");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from a share or another screen asks for an ad again.
        this.showInterstitialAd(SingleInterstitialAd.getInstance(mContext));
    }
}
