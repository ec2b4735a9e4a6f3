package com.valdelia.wadmr.utils;

/**
 * Default configurations for the video player.
 */
public class VideoPlayerConfig {

    /**
     * The default video URL.
     */
    public static final String DEFAULT_VIDEO_URL =
            "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/natural.mp4?alt=media&token=YOUR_TOKEN";

    /**
     * The minimum buffer duration.
     */
    public static final int MIN_BUFFER_DURATION = 3000;
    /**
     * The maximum buffer duration.
     */

    public static final int MAX_BUFFER_DURATION = 5000;
    /**
     * The buffer needed for playback to start.
     */
    public static final int MIN_PLAYBACK_START_BUFFER = 1500;
    /**
     * The buffer needed for playback to resume.
     */
    public static final int MIN_PLAYBACK_RESUME_BUFFER = 5000;
}
