/*
 * Serves both the message tab and the call-history screen. Recent contacts come from the IM SDK's
 * MsgService, the red dot state comes from UserRtcCallRecordsInfo events on RxBus, and call
 * records come from the server one page at a time. registerRxBus and removeRxBus must stay paired:
 * the first adds the RxBus subscription and the IM recent-contact observer, and the second removes
 * both. Without removeRxBus, the IM SDK keeps the observer and keeps calling back into this view
 * model.
 */
package com.ralmelia.line.cwbiz.message;

import android.annotation.SuppressLint;
import android.app.Application;

import androidx.annotation.NonNull;

import com.mirage.platform.base.BaseViewModel;
import com.mirage.platform.bus.event.SingleLiveEvent;
import com.mirage.platform.entity.ErrorItem;
import com.mirage.platform.entity.PageListInfo;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.ralmelia.line.model.chat.UserRtcCallRecordsInfo;
import com.ralmelia.line.model.im.VideoRecordInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import api.ApiService;
import bus.DisposableUtils;
import bus.RxBus;
import io.reactivex.disposables.Disposable;
import net.Schedulers;
import net.ApiCallback;

/**
 * Message tab and call history: the IM recent contacts, the call-records red dot and the call records.
 */
public class FcMessageViewModel extends BaseViewModel<ApiService> {
    public SingleLiveEvent<List<RecentContact>> contactsEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Boolean> callRecordsEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<List<VideoRecordInfo>> recordsEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<ErrorItem> errorEvent = new SingleLiveEvent<>();
    /**
     * Held so removeRxBus can take the same subscription out of DisposableUtils.
     */
    public Disposable callRecordsSub;
    /**
     * Ignores the changed contacts it is given and re-queries the full list, so contactsEvent
     * always carries the whole list rather than a delta.
     */
    public Observer<List<RecentContact>> recentObserver = contacts -> loadRecentContacts();

    public FcMessageViewModel(@NonNull Application application, ApiService apiService) {
        super(application, apiService);
    }

    @Override
    public void registerRxBus() {
        // Each event posts only its unread flag: true shows the dot and false hides it.
        callRecordsSub = RxBus.getInstance().toObservable(UserRtcCallRecordsInfo.class).subscribe(info -> callRecordsEvent.postValue(info.isShowUnread()));
        DisposableUtils.add(callRecordsSub);
        // true registers the observer; removeRxBus makes the same call with false and the same
        // instance, which is why the observer is held in a field.
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentObserver, true);
    }

    @Override
    public void removeRxBus() {
        DisposableUtils.remove(callRecordsSub);
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentObserver, false);
    }

    public void loadRecentContacts() {
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallback<List<RecentContact>>() {
            @Override
            public void onSuccess(List<RecentContact> contacts) {
                // postValue delivers the list on the main thread whatever thread this callback
                // runs on.
                contactsEvent.postValue(contacts);
            }

            // Failures and exceptions post nothing, so the screen keeps the list it last showed.
            @Override
            public void onFailed(int code) {
            }

            @Override
            public void onException(Throwable exception) {
            }
        });
    }

    @SuppressLint("CheckResult")
    public void loadRecords(int pageNum) {
        Map<String, Object> param = new HashMap<>();
        param.put("pageNum", pageNum);
        // Fixed page size of 20, so page 1 asks for the first 20 records.
        param.put("pageSize", 20);
        apiService.remote.getVideoRecordPage(param)
                .compose(Schedulers.ioToMain())
                .subscribe(new ApiCallback<PageListInfo<VideoRecordInfo>>() {
                    @Override
                    public void onSuccess(PageListInfo<VideoRecordInfo> info) {
                        // Only the page's list is posted; any paging fields in PageListInfo are
                        // not passed on.
                        recordsEvent.postValue(info.getList());
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        errorEvent.postValue(new ErrorItem(code, msg));
                    }
                });
    }
}
