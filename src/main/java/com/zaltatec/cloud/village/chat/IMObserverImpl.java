/*
 * RxJava Observer that ignores subscription, items and completion and reacts only to errors,
 * showing a short toast with the failure message on the context it was built with.
 */
package com.zaltatec.cloud.village.chat;

import android.content.Context;
import android.widget.Toast;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

public class IMObserverImpl<T> implements Observer<T> {

    Context context;
    public IMObserverImpl(Context context){
        this.context = context;
    }
    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(T t) {

    }

    @Override
    public void onError(Throwable throwable) {
        // The throwable's message is appended to a fixed prefix; a null message appears as the
        // text null through string concatenation.
        Toast.makeText(context,"请求失败="+throwable.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onComplete() {

    }
}
