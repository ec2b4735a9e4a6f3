/*
 * Two factory entry points wrap a FileObservable, built from a path string or from a File's
 * absolute path, in an RxJava Observable of FileEvent.
 */
package com.github.fenlaro.rxfileobserver;

import java.io.File;

import rx.Observable;

public class RxFileObserver {

    public static Observable<FileEvent> create(String path) {
        return Observable.create(new FileObservable(path));
    }

    public static Observable<FileEvent> create(File file) {
        return Observable.create(new FileObservable(file.getAbsolutePath()));
    }
}
