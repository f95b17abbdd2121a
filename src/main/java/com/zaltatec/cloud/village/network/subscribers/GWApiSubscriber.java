package com.zaltatec.cloud.village.network.subscribers;

import io.reactivex.observers.DisposableObserver;

/**
 * Observer of a gateway call; GWApiPresent overrides onNext/onError to reach its listener.
 */
public class GWApiSubscriber<T> extends DisposableObserver<T> {

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }
}
