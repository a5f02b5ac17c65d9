/*
 * Sends the profile and follow requests for one provider and reports results through three events:
 * the profile, the new follow status, and errors from either request. It keeps no follow state of
 * its own; the activity passes in the current status on every call.
 */
package com.ralmelia.line.cwbiz.user;

import android.app.Application;

import androidx.annotation.NonNull;

import com.ralmelia.line.model.user.ProviderInfo;
import com.mirage.platform.base.BaseViewModel;
import com.mirage.platform.bus.event.SingleLiveEvent;
import com.mirage.platform.entity.ErrorItem;
import com.mirage.platform.entity.NullResult;

import java.util.HashMap;
import java.util.Map;

import api.ApiService;

import net.ApiCallback;
import net.Schedulers;

/**
 * Loads a provider's profile and follows or unfollows that provider.
 */
public class FcPersonViewModel extends BaseViewModel<ApiService> {

    public SingleLiveEvent<ProviderInfo> providerLiveData = new SingleLiveEvent<>();
    public SingleLiveEvent<Integer> followLiveData = new SingleLiveEvent<>();
    public SingleLiveEvent<ErrorItem> errorLiveData = new SingleLiveEvent<>();

    public FcPersonViewModel(@NonNull Application application, ApiService apiService) {
        super(application, apiService);
    }

    public void loadProvider(String userId) {
        Map<String, String> param = new HashMap<>();
        // The profile request names the user under userId, while the follow calls use toUserId.
        param.put("userId", userId);
        model.remote.getProviderIndex(param)
                .compose(Schedulers.ioToMain())
                .subscribe(new ApiCallback<ProviderInfo>() {
                    @Override
                    public void onSuccess(ProviderInfo info) {
                        // The whole ProviderInfo is posted; the activity keeps it as its current
                        // profile.
                        providerLiveData.postValue(info);
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        errorLiveData.postValue(new ErrorItem(errorCode, errorMsg));
                    }
                });
    }

    /**
     * Follow status 1 unfollows, any other follows; the new status is posted on success.
     */
    public void changeFollow(String userId, int followStatus) {
        Map<String, Object> param = new HashMap<>();
        param.put("toUserId", userId);
        (followStatus == 1 ? model.remote.unfollowUser(param) : model.remote.followUser(param))
                .compose(Schedulers.ioToMain())
                .subscribe(new ApiCallback<NullResult>() {
                    @Override
                    public void onSuccess(NullResult result) {
                        // The new status is computed from the value passed in, not read from the
                        // reply: 1 becomes 0, 0 becomes 1, and any other value also becomes 1,
                        // matching the follow request that was sent.
                        followLiveData.postValue(followStatus == 1 ? 0 : 1);
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        // Errors share errorLiveData with the profile load, so the activity
                        // handles both the same way.
                        errorLiveData.postValue(new ErrorItem(errorCode, errorMsg));
                    }
                });
    }
}
