package com.mirage.platform.base;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.mirage.platform.bus.event.SingleLiveEvent;

/**
 * View model of a BaseActivity or BaseFragment, which adds it as a lifecycle observer and carries
 * out the UI requests it posts (loading, finish, start an activity).
 */
public class BaseViewModel<M> extends AndroidViewModel implements DefaultLifecycleObserver {

    protected M model;
    protected M apiService;
    protected M repository;

    public final SingleLiveEvent<Boolean> loadingEvent = new SingleLiveEvent<>();
    public final SingleLiveEvent<Boolean> finishEvent = new SingleLiveEvent<>();
    public final SingleLiveEvent<Class<?>> startActivityEvent = new SingleLiveEvent<>();

    public BaseViewModel(@NonNull Application application, M model) {
        super(application);
        this.model = model;
        this.apiService = model;
        this.repository = model;
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        onCreate();
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        onDestroy();
    }

    public void onCreate() {
    }

    public void onDestroy() {
    }

    /** Subscribes to the event bus; the view calls it once its observers are set. */
    public void registerRxBus() {
    }

    /** Undoes registerRxBus; the view calls it when it is destroyed. */
    public void removeRxBus() {
    }

    public void showLoading() {
        loadingEvent.postValue(true);
    }

    public void dismissLoading() {
        loadingEvent.postValue(false);
    }

    public void finish() {
        finishEvent.postValue(true);
    }

    public void startActivity(Class<?> clz) {
        startActivityEvent.postValue(clz);
    }
}
