/*
 * Loads the personal-center profile and menu through ApiService and relays system unread-count
 * events, exposing each result as an event stream the fragment observes. Both requests do their
 * work on an IO thread and deliver on the main thread. On success each request posts its entity to
 * its own stream; on failure either one posts a code and message to the shared error stream. The
 * unread subscription lasts from registerRxBus until removeRxBus.
 */
package com.ralmelia.line.cwbiz.user;

import android.app.Application;

import androidx.annotation.NonNull;

import com.ralmelia.line.model.chat.SystemUnreadCountEventInfo;
import com.ralmelia.line.model.user.UserCenterInfo;
import com.ralmelia.line.model.user.UserFunctionInfo;
import com.mirage.platform.base.BaseViewModel;
import com.mirage.platform.bus.event.SingleLiveEvent;
import com.mirage.platform.entity.ErrorItem;

import api.ApiService;

import bus.DisposableUtils;
import bus.RxBus;

import io.reactivex.disposables.Disposable;

import net.ApiCallback;
import net.Schedulers;

/**
 * 个人中心ViewModel
 **/
public class FcMineViewModel extends BaseViewModel<ApiService> {

    /**
     * Holds the last profile; besides observing it, the fragment reads getValue directly on a
     * header click and after a menu update.
     */
    public SingleLiveEvent<UserCenterInfo> userCenterLiveData = new SingleLiveEvent<>();
    public SingleLiveEvent<UserFunctionInfo> functionLiveData = new SingleLiveEvent<>();
    public SingleLiveEvent<ErrorItem> errorLiveData = new SingleLiveEvent<>();
    public SingleLiveEvent<SystemUnreadCountEventInfo> unreadCountLiveData = new SingleLiveEvent<>();

    /**
     * Kept so that removeRxBus can drop the same subscription that registerRxBus added.
     */
    public Disposable disposable;

    public FcMineViewModel(@NonNull Application application, ApiService apiService) {
        super(application, apiService);
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // Every SystemUnreadCountEventInfo published on the bus is forwarded to
        // unreadCountLiveData.
        disposable = RxBus.getInstance().toObservable(SystemUnreadCountEventInfo.class).subscribe(this::postUnreadCount);
        DisposableUtils.add(disposable);
    }

    private void postUnreadCount(SystemUnreadCountEventInfo systemUnreadCountEventInfo) {
        // postValue is used so the value reaches observers on the main thread, whatever thread the
        // bus emits on.
        unreadCountLiveData.postValue(systemUnreadCountEventInfo);
    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();
        DisposableUtils.remove(disposable);
    }

    public void loadUserCenter() {
        // No content check is made here; the fragment ignores an empty profile.
        repository.getUserCenter().compose(Schedulers.ioToMain()).subscribe(new ApiCallback<UserCenterInfo>() {
            @Override
            public void onSuccess(UserCenterInfo entry) {
                userCenterLiveData.postValue(entry);
            }

            @Override
            public void onFailure(int code, String msg) {
                errorLiveData.postValue(new ErrorItem(code, msg));
            }
        });
    }

    public void loadUserFunctions(String code) {
        // The code selects which menu group the server returns; it comes from the fragment's
        // arguments.
        repository.getUserFunction(code).compose(Schedulers.ioToMain()).subscribe(new ApiCallback<UserFunctionInfo>() {
            @Override
            public void onSuccess(UserFunctionInfo entry) {
                functionLiveData.postValue(entry);
            }

            @Override
            public void onFailure(int code, String msg) {
                errorLiveData.postValue(new ErrorItem(code, msg));
            }
        });
    }
}
