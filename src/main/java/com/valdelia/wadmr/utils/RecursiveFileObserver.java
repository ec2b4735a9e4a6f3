/*
 * Watches a directory tree by creating one inner FileObserver per directory, found by a
 * depth-first walk in startWatching, and forwarding their events with full paths to the outer
 * onEvent, which subclasses override. The outer observer is built on the root path, but its
 * overridden startWatching never starts it, so only the per-directory observers run. The walk
 * happens once per start: directories created later get no observer until stopWatching and
 * startWatching are called again.
 */
package com.valdelia.wadmr.utils;

import android.os.FileObserver;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * Monitor file system changes in the specified directory and its subdirectories
 */
public abstract class RecursiveFileObserver extends FileObserver {
    /**
     * File system events to listen here
     */
    public static int CHANGES_ONLY = CLOSE_WRITE | MOVED_FROM | MOVE_SELF;
    private static final String TAG = "MainActivity.java";
    /**
     * Root path and event mask kept for the walk; every per-directory observer is created with the
     * same mask.
     */
    String mPath;
    public String path;
    int mMask;

    List<SingleFileObserver> mObservers;

    /**
     * Start monitoring
     */
    public void startWatching() {
        // An existing list means watching is active, so a second call returns instead of building
        // duplicate observers.
        if (mObservers != null)
            return;
        mObservers = new ArrayList<SingleFileObserver>();
        // The stack gives depth-first order: if root /a lists x then y, observers are made for /a,
        // then /a/y, then /a/x.
        Stack<String> stack = new Stack<String>();
        stack.push(mPath);

        while (!stack.empty()) {
            String parent = stack.pop();
            // The observer is added before listing, so a directory that can't be listed (listFiles
            // returns null) is still watched but not descended.
            mObservers.add(new SingleFileObserver(parent, mMask));
            File path = new File(parent);
            File[] files = path.listFiles();
            if (files == null)
                continue;
            for (int i = 0; i < files.length; ++i) {
                if (files[i].isDirectory()
                        && !files[i].getName().equals(".")
                        && !files[i].getName().equals("..")) {
                    stack.push(files[i].getPath());
                }
            }
        }
        // Observers start only after the whole walk finishes.
        for (int i = 0; i < mObservers.size(); i++)
            mObservers.get(i).startWatching();
    }

    /**
     * Stop monitoring
     */
    public void stopWatching() {
        if (mObservers == null)
            return;

        for (int i = 0; i < mObservers.size(); ++i)
            mObservers.get(i).stopWatching();

        mObservers.clear();
        // Nulling the list lets the next startWatching rebuild it from a fresh walk.
        mObservers = null;
    }

    public RecursiveFileObserver(String path, int mask) {
        super(path, mask);
        mPath = path;
        mMask = mask;
    }

    public RecursiveFileObserver(String path) {
        super(path, ALL_EVENTS);
        mPath = path;
        mMask = ALL_EVENTS;
    }

    /**
     * Callback for a created file
     */
    public abstract void onCreateFile(String path);

    /**
     * Callback for a deleted file
     */
    public abstract void onDeleteFile(String path);

    /**
     * The callback function of the file system events for monitoring
     */
    @Override
    public void onEvent(int event, String path) {
    }

    private class SingleFileObserver extends FileObserver {
        private String msPath;

        public SingleFileObserver(String path, int mask) {
            super(path, mask);
            msPath = path;
        }

        /**
         * Only the tested bits plus MODIFY are forwarded; events such as ACCESS, OPEN or MOVE_SELF
         * are dropped even if the mask includes them.
         */
        @Override
        public void onEvent(int event, String file) {
            // Creations, deletions, moves and writes that were closed are forwarded with MODIFY;
            // the mask decides which of them are watched.
            if ((event & (FileObserver.CREATE | FileObserver.DELETE | FileObserver.MOVED_FROM
                    | FileObserver.MOVED_TO | FileObserver.CLOSE_WRITE)) != 0) {
                // FileObserver reports a name relative to the watched directory, so it is joined
                // to msPath, e.g. /a/x plus note.txt gives /a/x/note.txt.
                String newPath = msPath + "/" + file;
                Log.v(TAG, msPath + "/" + file);
                RecursiveFileObserver.this.onEvent(event, newPath);
            } else if ((event & FileObserver.MODIFY) != 0) {
                String newPath = msPath + "/" + file;
                Log.v(TAG, msPath + "/" + file);
                RecursiveFileObserver.this.onEvent(event, newPath);
            }
        }
    }

}
