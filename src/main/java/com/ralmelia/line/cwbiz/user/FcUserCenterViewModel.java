/*
 * Backs the user profile screen: fetchUserInfo loads a user by id and posts either the user or an
 * error item to one of two SingleLiveEvents that the activity observes. It also holds the video
 * list that the activity clears and rebuilds on each bind, and it builds the flexbox layout used
 * for the tag chips.
 */
package com.ralmelia.line.cwbiz.user;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

import com.ralmelia.line.model.user.SelfUserInfo;
import com.ralmelia.line.model.user.VideoInfo;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.mirage.platform.base.BaseViewModel;
import com.mirage.platform.bus.event.SingleLiveEvent;
import com.mirage.platform.entity.ErrorItem;

import java.util.ArrayList;
import java.util.List;

import api.ApiService;
import net.ApiCallback;
import net.Schedulers;

public class FcUserCenterViewModel extends BaseViewModel<ApiService> {
    public SingleLiveEvent<SelfUserInfo> userInfoLiveData = new SingleLiveEvent<>();
    public SingleLiveEvent<ErrorItem> errorLiveData = new SingleLiveEvent<>();
    /**
     * Owned by this view model but filled by the activity's bindVideoInfo, which clears it before
     * adding to it.
     */
    public List<VideoInfo> videoList = new ArrayList<>();

    public FcUserCenterViewModel(@NonNull Application application, ApiService apiService) {
        super(application, apiService);
    }

    /**
     * Items go in rows that wrap onto new lines, start at the left edge and are stretched to the
     * height of their row.
     */
    public FlexboxLayoutManager createTagLayoutManager(Context context) {
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(context);
        layoutManager.setFlexDirection(FlexDirection.ROW);
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        layoutManager.setAlignItems(AlignItems.STRETCH);
        layoutManager.setJustifyContent(JustifyContent.FLEX_START);
        return layoutManager;
    }

    public void fetchUserInfo(String uid) {
        // The request runs through the ioToMain transformer, and each call posts exactly one
        // outcome to one of the two events; there is no guard against overlapping calls.
        apiService.getUserInfo(uid)
            .compose(Schedulers.ioToMain())
            .subscribe(new ApiCallback<SelfUserInfo>() {

                @Override
                public void onFailure(int errorCode, String errorMessage) {
                    errorLiveData.postValue(new ErrorItem(errorCode, errorMessage));
                }

                @Override
                public void onSuccess(SelfUserInfo userInfo) {
                    userInfoLiveData.postValue(userInfo);
                }
            });
    }

}
