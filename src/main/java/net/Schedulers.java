/*
 * Thread helpers for Rx chains, applied with compose() before subscribing.
 */
package net;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class Schedulers {
    /**
     * Runs the request on the io scheduler and delivers its result on the main thread.
     */
    public static <T> ObservableTransformer<T, T> ioToMain() {
        // Written out in full because this class shares RxJava's name Schedulers.
        return upstream -> upstream.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
