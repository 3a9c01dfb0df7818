package com.talviren.ttzc.api;

import com.talviren.commonlib.rx.SchedulersHelper;

import io.reactivex.Observable;
import io.reactivex.Observer;

/**
 * Runs the request on the io scheduler and delivers to the observer on the main thread.
 */
public class RxHelper {
    public static <T> void subscribe(Observable<T> observable, Observer<? super T> observer) {
        observable.compose(SchedulersHelper.INSTANCE.<T>ioMain()).subscribe(observer);
    }
}
