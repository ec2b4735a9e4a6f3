/*
 * Wraps an android FileObserver in an RxJava 1 OnSubscribe. Each subscription gets its own
 * observer on path, started at once, and every event is passed to that subscriber as a FileEvent.
 * Unsubscribing stops that observer, and no onCompleted or onError is ever sent.
 */
package com.github.fenlaro.rxfileobserver;

import android.os.FileObserver;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;
import rx.subscriptions.Subscriptions;

/**
 * Emits the events of a FileObserver on path; the observer stops when the subscriber
 * unsubscribes.
 */
public class FileObservable implements Observable.OnSubscribe<FileEvent> {

    private final String path;

    public FileObservable(String path) {
        this.path = path;
    }

    @Override
    public void call(final Subscriber<? super FileEvent> subscriber) {
        final FileObserver observer = new FileObserver(path) {
            @Override
            public void onEvent(int event, String file) {
                // Events can still arrive between unsubscribing and stopWatching taking effect, so
                // they are dropped here.
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onNext(new FileEvent(event, file));
                }
            }
        };
        observer.startWatching();
        subscriber.add(Subscriptions.create(new Action0() {
            @Override
            public void call() {
                observer.stopWatching();
            }
        }));
    }
}
