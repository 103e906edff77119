package com.fenralia.app.user.controller;

import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Base of the user module's controllers and of their request observers.
 */
public class BaseController {

    /** An observer of one request; failures are logged unless a subclass handles them. */
    public abstract class BaseObserver<T> implements Observer<T> {
        /** The request's subscription, for cancelling it. */
        protected Disposable disposable;

        @Override
        public void onSubscribe(Disposable d) {
            disposable = d;
        }

        @Override
        public void onError(Throwable e) {
            Log.w("BaseController", "request failed", e);
        }

        @Override
        public void onComplete() {
        }
    }
}
