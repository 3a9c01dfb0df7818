/*
 * An RxJava observer that shows the given dialog on subscribe, passes each value to onData, and
 * closes the dialog on completion or error; errors are only logged.
 */
package com.talviren.ttzc.api;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Shows the dialog while the request runs and hands the response to onData.
 */
public abstract class ResponseObserver<T> implements Observer<T> {
    private final Context context;
    private final Dialog dialog;

    public ResponseObserver(Context context, Dialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }

    protected abstract void onData(T t);

    @Override
    public void onSubscribe(Disposable d) {
        // Either may be null; then no dialog is shown, but the request still runs.
        if (dialog != null && context != null) {
            dialog.show();
        }
    }

    @Override
    public void onNext(T t) {
        onData(t);
    }

    @Override
    public void onError(Throwable e) {
        Log.e("ResponseObserver", "request failed", e);
        dismiss();
    }

    @Override
    public void onComplete() {
        dismiss();
    }

    private void dismiss() {
        // The isShowing check skips a dialog that was never shown or is already closed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
