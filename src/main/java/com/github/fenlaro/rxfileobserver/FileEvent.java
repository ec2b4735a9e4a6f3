package com.github.fenlaro.rxfileobserver;

/**
 * One FileObserver event: its event flags and the name of the file it concerns, relative to the
 * observed folder.
 */
public class FileEvent {

    private final int event;
    private final String path;

    public FileEvent(int event, String path) {
        this.event = event;
        this.path = path;
    }

    public int getEvent() {
        return event;
    }

    public String getPath() {
        return path;
    }
}
