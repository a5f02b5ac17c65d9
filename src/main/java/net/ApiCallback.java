/*
 * Base RxJava observer for Retrofit calls: subclasses implement only onSuccess and onFailure, and
 * each response or error passes through onNext or onError.
 */
package net;

import com.mirage.platform.entity.BaseResponse;
import com.mirage.platform.entity.LoginStateEvent;

import bus.RxBus;

import io.reactivex.observers.DisposableObserver;

/**
 * Unwraps a BaseResponse: a success code (200) hands its data to onSuccess; any other code, or a network
 * error, goes to onFailure with a code and a message. Code 70010 (token invalid) also posts the sign-out LoginStateEvent.
 */
public abstract class ApiCallback<T> extends DisposableObserver<BaseResponse<T>> {
    /**
     * Code given to onFailure when the request threw instead of returning a response.
     */
    public static final int NETWORK_ERROR = -1;

    public abstract void onSuccess(T data);

    public abstract void onFailure(int code, String msg);

    @Override
    public void onNext(BaseResponse<T> response) {
        if (response.isSuccess()) {
            onSuccess(response.getData());
        } else {
            if (response.getCode() == 70010) {
                // The event is posted before onFailure runs, so sign-out handling starts even if
                // the subclass ignores the failure.
                RxBus.getInstance().post(new LoginStateEvent(70010));
            }
            onFailure(response.getCode(), response.getMsg());
        }
    }

    @Override
    public void onError(Throwable e) {
        onFailure(NETWORK_ERROR, e.getMessage());
    }

    @Override
    public void onComplete() {
    }
}
