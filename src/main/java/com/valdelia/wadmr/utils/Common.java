/*
 * Static helpers shared across the app: they build folders under external storage, format
 * timestamps with Joda and SimpleDateFormat patterns, save bitmaps to a private app directory,
 * copy and share media files, check permissions, measure folder sizes and place a banner ad. The
 * private imageDir folder ties two methods together. saveToInternalStorage writes named PNGs into
 * it, and deleteOldFiles later removes files there that are older than thirty minutes and whose
 * names match no image row in the database. Several methods catch and print exceptions, then
 * return an empty string, null or their unchanged input instead of throwing.
 */
package com.valdelia.wadmr.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.StrictMode;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.valdelia.wadmr.database.DatabaseClient;
import com.valdelia.wadmr.models.WAImage;
import com.facebook.ads.AdSize;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class Common {


    /**
     * Joda formatters are immutable, so one shared instance can serve every caller and thread; the
     * fields themselves are not final and could be reassigned.
     */
    public static  DateTimeFormatter dateTimeFormatter = DateTimeFormat.forPattern("dd/MM/yyyy HH:mm:ss");

    public static  DateTimeFormatter dateFormatter = DateTimeFormat.forPattern("dd MMMM yyyy");

    /**
     * hh is the 12-hour clock and aa the AM/PM marker, so 14:05 prints as 02:05 PM in an English
     * locale.
     */
    public static  DateTimeFormatter timeFormat = DateTimeFormat.forPattern("hh:mm aa");

    /**
     * Resolves directory as a child of the external storage root and calls mkdirs, which also
     * creates missing parents, when the check finds nothing; a failed mkdirs is not reported, so
     * the returned folder may not exist.
     */
    public static File getDirectory(String directory) {
        File PATH = new File(Environment.getExternalStorageDirectory() + directory);

        File PATH_ACTUAL = new File(Environment.getExternalStorageDirectory(), directory);

        if (!PATH.exists())
            PATH_ACTUAL.mkdirs();

        return PATH_ACTUAL;
    }

    /**
     * Formats the current moment in the default time zone; Locale.ENGLISH keeps month and day
     * names from varying with the device language. ExportDatabase passes ddMMyyyyHHmmss here to
     * name backups.
     */
    public static String GetCustomDate(String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.ENGLISH);
        return sdf.format(Calendar.getInstance().getTime());
    }


    /**
     * timestamp is epoch milliseconds and is printed in the default zone; an empty string comes
     * back only if formatting throws.
     */
    public static String convertToTime(long timestamp) {
        String time = "";
        try {
            time = timeFormat.print(timestamp);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * Parses utcTime as a UTC reading in sourceFormat and reprints it in targetFormat in the
     * device zone; for example, with HH:mm for both and a zone two hours ahead, 10:00 becomes
     * 12:00. On a parse error the input string is returned unchanged.
     */
    public static String uTCToLocal(String sourceFormat, String targetFormat, String utcTime) {
        SimpleDateFormat sdf = new SimpleDateFormat(sourceFormat);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        SimpleDateFormat formatter = new SimpleDateFormat(targetFormat);
        formatter.setTimeZone(TimeZone.getDefault());
        try {
            utcTime = formatter.format(sdf.parse(utcTime));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return utcTime;
    }

    /**
     * sourceFormat is used as the output pattern here: milliSeconds is printed with it in the
     * device zone, and an empty string is returned if that throws.
     */
    public static String convertTime(String sourceFormat, long milliSeconds) {

        String targetDate = "";

        SimpleDateFormat dateFormat = new SimpleDateFormat(sourceFormat);
        dateFormat.setTimeZone(TimeZone.getDefault());
        try {
            targetDate = dateFormat.format(milliSeconds);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return targetDate;
    }

    /**
     * Returns the DIRECTORY folder path with a trailing separator so a file name can be appended
     * directly; mkdir creates only this last level and relies on the storage root existing.
     */
    public static String getDestinationPath() {
        File folder = new File(android.os.Environment.getExternalStorageDirectory(), Constants.DIRECTORY);
        if (!folder.exists()) {
            folder.mkdir();
        }
        return folder.getPath() + File.separator;
    };

    /**
     * Going through the application context means every caller, activity or not, gets the same
     * folder, and getDir creates it when it is missing.
     */
    public static File getInternalImagesDirectory(Context context) {
        ContextWrapper cw = new ContextWrapper(context.getApplicationContext());
        // private app directory "app_imageDir"
        return cw.getDir("imageDir", Context.MODE_PRIVATE);
    }

    /**
     * Writes the bitmap as PNG under name inside imageDir, replacing any file of that name, and
     * returns the directory path rather than the file path, or null when the image could not be
     * written.
     */
    public static String saveToInternalStorage(Context context, Bitmap bitmapImage, String name) {

        File directory = getInternalImagesDirectory(context);

        // The listing is used only to print the current contents to standard output.
        File[] directoryFiles = directory.listFiles();

        for (int a = 0; a < directoryFiles.length; a++) {
            System.out.println(" Internal storage file " + directoryFiles[a].getName());
        }

        // Target file inside imageDir
        File mypath = new File(directory, name);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(mypath);
            // Use the compress method on the BitMap object to write image to the OutputStream
            bitmapImage.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (Exception e) {
            e.printStackTrace();
            // null tells the caller that nothing was saved; the finally block still runs first and
            // closes the stream.
            return null;
        } finally {
            try {
                if (fos != null)
                    fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return directory.getAbsolutePath();
    }
    /**
     * The secure setting lists the enabled notification listeners as one string of component
     * names; the app counts as granted when its package name appears anywhere in that string, and
     * a null setting counts as not granted.
     */
    public static boolean isServicePermissionGranted(Context context) {
        String allEnabledNotificationListener = android.provider.Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
        String packageName = context.getPackageName();
        return (allEnabledNotificationListener != null && allEnabledNotificationListener.contains(packageName));
    }
    /**
     * Only checks READ_EXTERNAL_STORAGE; it never asks the user for it.
     */
    public static boolean isStoragePermissionGranted(Activity activity) {
        return ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Copies sourceFile into mediaFile through a 1 KB buffer and overwrites mediaFile; nothing
     * happens when the source is missing. The context is cast to Activity after the copy, and any
     * failure, including that cast, is caught and printed rather than thrown.
     */
    public static void copyFile(final Context context, File sourceFile, File mediaFile) throws IOException {
        try {
            if (sourceFile.exists()) {

                try (InputStream in = new FileInputStream(sourceFile);
                     OutputStream out = new FileOutputStream(mediaFile)) {

                    byte[] buf = new byte[1024];
                    int len;
                    // read returns -1 at end of file, which ends the loop; try-with-resources
                    // closes both streams before the UI-thread step.
                    while ((len = in.read(buf)) > 0) {
                        out.write(buf, 0, len);
                    }
                }
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Performs the same copy as the three-argument form. With share false, a success toast is
     * posted on the UI thread; with share true, there is no toast and the copy goes to shareFile,
     * which runs on the calling thread.
     */
    public static void copyFile(final Context context, File sourceFile, File mediaFile,boolean share) throws IOException {
        try {
            if (sourceFile.exists()) {

                try (InputStream in = new FileInputStream(sourceFile);
                     OutputStream out = new FileOutputStream(mediaFile)) {

                    byte[] buf = new byte[1024];
                    int len;
                    while ((len = in.read(buf)) > 0) {
                        out.write(buf, 0, len);
                    }
                }
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(!share)
                            Toasty.success(context,"Successful",Toast.LENGTH_SHORT).show();
                    }
                });
                if(share)
                    Common.shareFile(context,mediaFile);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on its own single-thread executor so the database query stays off the main thread; a
     * new executor is created on each call and shut down once the task is queued.
     */
    public static void deleteOldFiles(final Context context) {

        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The loaded rows mark the images to keep; rows with a null or empty name are
                    // left out, so they cannot protect any file.
                    List<WAImage> allMessages = DatabaseClient.getInstance(context).getAppDatabase().getDAO().getAllImages();

                    List<String> imageNamesInDatabase = new ArrayList<>();

                    for (WAImage message : allMessages) {
                        if (!TextUtils.isEmpty(message.getName())) {
                            imageNamesInDatabase.add(message.getName());
                            System.out.println("File Name in database " + message.getName());
                        }
                    }

                    File file = getInternalImagesDirectory(context);
                    List<File> deletableFiles = new ArrayList<>();

                    // listFiles returns null when the folder cannot be read, and the check below
                    // treats that like an empty folder.
                    File[] listFiles = file.listFiles();

                    if(listFiles != null && listFiles.length > 0){
                        System.out.println("\n\n");
                        for (int a = 0; a < listFiles.length; a++) {
                            File file1 = listFiles[a];

                            System.out.println("File Name in internal Storage " + file1.getName());

                            DateTime lastModifiedTime = new DateTime(file1.lastModified());

                            // A file is deleted only when both tests pass: it was last modified
                            // more than 30 minutes ago and no row names it. For example, a file
                            // written 10 minutes ago survives even if it has no row yet.
                            if(lastModifiedTime.isBefore(DateTime.now().minusMinutes(30)))
                            if (!imageNamesInDatabase.contains(file1.getName()))
                                deletableFiles.add(file1);
                        }
                    }

                    for (File a : deletableFiles) {
                        // Rebuilds the path from the folder and the file name, then deletes the
                        // file if it is still there when the loop reaches it.
                        File pathFile = new File(getInternalImagesDirectory(context), a.getName());
                        if (pathFile.exists() ) {
                            System.out.println("deleteAble file name "+ pathFile.getName());

                            pathFile.delete();
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        executor.shutdown();

    }
    /**
     * Same pattern as getDestinationPath, but for STATUS_DIRECTORY: one level is created if
     * missing, and the path comes back with a trailing separator.
     */
    public static String getStatusDestination() {
        File folder = new File(Environment.getExternalStorageDirectory(), Constants.STATUS_DIRECTORY);

        if (!folder.exists()) {
            folder.mkdir();
        }
        return folder.getPath() + File.separator;
    }

    /**
     * Same pattern again, for WHATS_DELETED.
     */
    public static String getDeletedMediaDestination() {
        File folder = new File(Environment.getExternalStorageDirectory(), Constants.WHATS_DELETED);

        if (!folder.exists()) {
            folder.mkdir();
        }
        return folder.getPath() + File.separator;
    }
    /**
     * Guesses the MIME type from the file extension alone, so the file need not exist; photo.jpg
     * gives image/jpeg and returns true, while an unknown extension gives null and returns false.
     */
    public static boolean isImageFile(String path) {
        String mimeType = URLConnection.guessContentTypeFromName(path);
        return mimeType != null && mimeType.startsWith("image");
    }

    /**
     * Uses the same extension lookup as isImageFile but matches types that begin with video.
     */
    public static boolean isVideoFile(String path) {
        String mimeType = URLConnection.guessContentTypeFromName(path);
        return mimeType != null && mimeType.startsWith("video");
    }

    /**
     * Matches only on the name ending in opus, case-sensitively, so note.opus counts and NOTE.OPUS
     * does not.
     */
    public static boolean isVoiceNote(String name){

        if (name.endsWith("opus")){
            return true;
        }

        return false;
    }
    public static  void shareFile(Context context, File file){

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        Intent shareIntent = new Intent(Intent.ACTION_SEND);

        if(file.exists()) {
            shareIntent.setType(isImageFile(file.getName()) ? "image/*" : "video/*");
            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
            context.startActivity(Intent.createChooser(shareIntent, file.getName()));
        }
    }

    /**
     * Integer division rounds down at each step: 1,572,864 bytes is 1536 Kb and reports as 1 Mb,
     * while anything under 1024 Kb stays in Kb.
     */
    public static String getFolderSizeLabel(File f) {

        long size = getFolderSize(f);
        long kb = size / 1024 ;
        if (kb >= 1024) {
            long mb = kb / 1024 ;
            return mb + " Mb";
        }
        return kb + " Kb";
    }

    /**
     * Recurses through every subfolder and sums the file lengths; a plain file contributes its own
     * length.
     */
    public static long getFolderSize(File f) {

        long size = 0;
        if (f.isDirectory()) {
            for (File file : f.listFiles()) {
                size += getFolderSize(file);

            }

        } else {
            size = f.length();

        }
        return size;
    }
    /**
     * path is appended directly to the storage root, so it should begin with a separator, as the
     * Constants folder paths do. Returns the name of the most recently modified entry, or null
     * when the folder cannot be listed or is empty.
     */
    public static String getLastDirectory(String path) {


        String folderPath = Environment.getExternalStorageDirectory().toString() + path;
        File f = new File(folderPath);
        File[] files = f.listFiles();
        if (files != null) {
            File lastModifiedFile = Common.getLatestFile(new ArrayList<File>(Arrays.asList(files)));
            if (lastModifiedFile != null) {
                return lastModifiedFile.getName();
            }
        }
        return null;
    }

    /**
     * Starts from the first entry and switches only to a strictly newer one, so on equal
     * timestamps the earlier entry wins; null or empty input gives null.
     */
    private static File getLatestFile(List<File> folders) {
        File choice = null;
        if (folders != null) {
            if (folders.size() > 0)
                choice = folders.get(0);
            for (File f : folders)
                if (f.lastModified() > choice.lastModified())
                    choice = f;
        }
        return choice;
    }

    /**
     * Builds a 50dp-high com.facebook.ads banner with BANNER_AD_ID and adds it to the layout
     * before loading it; no reference to the view is kept.
     */
    public static void showBannerAd(Context context, LinearLayout adLinearLayout){
        com.facebook.ads.AdView adView = new com.facebook.ads.AdView(context, Constants.BANNER_AD_ID, AdSize.BANNER_HEIGHT_50);
        adLinearLayout.addView(adView);

        adView.loadAd();
    }

}
