/*
 * Shared values for the app: ad placement identifiers, folder names and paths under external
 * storage, string keys and integer codes for media types.
 */
package com.valdelia.wadmr.utils;

public class Constants {

    public static final String STATUSES="Statuses";
    public static String BANNER_AD_ID = "YOUR_BANNER_PLACEMENT_ID";

    public static String INTERSTITIAL_AD = "YOUR_INTERSTITIAL_PLACEMENT_ID";
    /**
     * Not final, so any code can change it and every reader sees the change.
     */
    public static  int CLICK_COUNT= 1;

    /**
     * Each path begins and ends with a separator, so it can be appended straight to the storage
     * root, as Common.getLastDirectory does.
     */
    public static final String WHATS_APP_VOICE_NOTES_DIRECTORY="/WhatsApp/Media/WhatsApp Voice Notes/";
    public static final String WHATS_APP_AUDIO_DIRECTORY="/WhatsApp/Media/WhatsApp Audio/";
    public static final String WHATS_APP_STICKERS_DIRECTORY="/WhatsApp/Media/WhatsApp Stickers/";

    /**
     * Media codes run from 1 to 4; VIDEO and IMAGE below repeat the values of TYPE_VIDEO and
     * TYPE_IMAGE.
     */
    public static int TYPE_VIDEO=1;
    public static int TYPE_IMAGE=2;
    public static int TYPE_VOICE=3;
    public static int TYPE_STICKER=4;

    /**
     * Plain folder names with no separators; Common passes DIRECTORY, WHATS_DELETED and
     * STATUS_DIRECTORY as the child of the external storage root.
     */
    public static final String DIRECTORY="WARDM";
    public static final String WHATS_DELETED="Whats Deleted";
    public static final String DELETED_MEDIA="DeletedMedia";
    public static final String STATUS_DIRECTORY="Downloaded Statuses";
    public static final String DOWNLOADED="Downloaded";
    public static final  String IMAGE_PATH="ImagePath";
    public static String SENDER_NAME="SenderName";
    public static final  String VIDEO_URL="VideoUrl";
    public static final  String TYPE="Type";

    public static String CONTACT="Contact";
    public static String GROUP="Group";
    public static final int VIDEO = 1;
    public static final int IMAGE = 2;
    public static String TEST_DEVICE_ID ="YOUR_TEST_DEVICE_ID";
}
