// Stand-in for RxLife (com.rxjava.rxlife.ObservableLife): an Observable bound to a lifecycle
// owner; subscribing disposes the stream when the owner reaches ON_DESTROY.
package com.rxjava.rxlife;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

public class ObservableLife<T> {

    private final Observable<T> upstream;
    private final LifecycleOwner owner;

    ObservableLife(Observable<T> upstream, LifecycleOwner owner) {
        this.upstream = upstream;
        this.owner = owner;
    }

    public Disposable subscribe(Consumer<? super T> onNext, Consumer<? super Throwable> onError) {
        Lifecycle lifecycle = owner.getLifecycle();
        AtomicReference<Disposable> disposable = new AtomicReference<>();
        LifecycleEventObserver observer = (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                disposable.get().dispose();
            }
        };
        // The observer is dropped once the stream ends or is disposed.
        disposable.set(upstream
                .doFinally(() -> onMain(() -> lifecycle.removeObserver(observer)))
                .subscribe(onNext, onError));
        onMain(() -> {
            if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
                disposable.get().dispose();
            } else if (!disposable.get().isDisposed()) {
                lifecycle.addObserver(observer);
            }
        });
        return disposable.get();
    }

    /** Lifecycle observers may only be changed on the main thread. */
    private static void onMain(Runnable action) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run();
        } else {
            new Handler(Looper.getMainLooper()).post(action);
        }
    }
}
