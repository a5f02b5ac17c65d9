/*
 * Holds the match screen's server calls and real-time notifications, and hands each result to the
 * activity through a one-shot live event. onCreate registers for RTM notifications and marks the
 * activity visible; onDestroy undoes both. Only match notifications are passed on, and empty queue
 * or avatar results are dropped. A cancel always ends in matchDoneEvent, with errorEvent posted
 * first when it fails.
 */
package com.ralmelia.line.cwbiz.match;

import android.app.Application;

import androidx.annotation.NonNull;

import api.ApiService;

import com.ralmelia.line.model.match.MatchQueueInfo;
import com.ralmelia.line.model.match.RtmNotifyInfo;
import com.ralmelia.line.model.match.SpeedHeadInfo;
import com.mirage.platform.base.BaseViewModel;
import com.mirage.platform.bus.event.SingleLiveEvent;
import com.mirage.platform.entity.ErrorItem;
import com.mirage.platform.entity.NullResult;

import java.util.List;

import net.ApiCallback;
import net.Schedulers;

import app.rtm.RtmManager;
import app.rtm.RtmNotifyListener;

import utils.CollectionUtils;

public class FcMatchRandomViewModel extends BaseViewModel<ApiService> implements RtmNotifyListener {

    /**
     * Poll period in ms for the activity's queue timer; initData overwrites it with the server
     * setting when that is positive.
     */
    public int queryIntervalMs = 10000;

    /**
     * The activity's avatar slots read values posted here back with getValue, and the call
     * hand-off reads rtmNotifyEvent in the same way.
     */
    public SingleLiveEvent<List<SpeedHeadInfo>> speedHeadsEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Boolean> matchDoneEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<RtmNotifyInfo> rtmNotifyEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<MatchQueueInfo> queueEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<ErrorItem> errorEvent = new SingleLiveEvent<>();

    public FcMatchRandomViewModel(@NonNull Application application, ApiService repo) {
        super(application, repo);
    }

    @Override
    public void onNotify(RtmNotifyInfo notifyInfo) {
        // Empty notifications and any other event type are ignored; the type match ignores case.
        if (CollectionUtils.isEmpty(notifyInfo))
            return;
        if ("RTC_MATCH_NOTIFY".equalsIgnoreCase(notifyInfo.getEventType())) {
            // postValue can be called from any thread, and the observer receives the value on the
            // main thread.
            rtmNotifyEvent.postValue(notifyInfo);
        }
    }

    @Override
    public void onCreate() {
        // Paired with onDestroy, which removes the listener and clears the flag.
        RtmManager.getInstance().addListener(this);
        FcMatchRandomActivity.isVisible = true;
    }

    @Override
    public void onDestroy() {
        RtmManager.getInstance().removeListener(this);
        FcMatchRandomActivity.isVisible = false;
    }

    public void cancelMatch(String matchId) {
        model.cancelMatch(matchId).compose(Schedulers.ioToMain())
                .subscribe(new ApiCallback<NullResult>() {
                    @Override
                    public void onFailure(int code, String msg) {
                        // The error goes out first, then matchDoneEvent, so the activity shows the
                        // error and still closes.
                        errorEvent.postValue(new ErrorItem(code, msg));
                        matchDoneEvent.postValue(Boolean.TRUE);
                    }

                    @Override
                    public void onSuccess(NullResult nullResult) {
                        matchDoneEvent.postValue(Boolean.TRUE);
                    }
                });
    }

    public void requestQueue() {
        model.getMatchQueue().compose(Schedulers.ioToMain())
                .subscribe(new ApiCallback<MatchQueueInfo>() {
                    @Override
                    public void onFailure(int code, String msg) {
                        errorEvent.postValue(new ErrorItem(code, msg));
                    }

                    @Override
                    public void onSuccess(MatchQueueInfo matchQueueInfo) {
                        // Empty results post nothing, so the shown position stays as it was.
                        if (CollectionUtils.isEmpty(matchQueueInfo))
                            return;
                        queueEvent.postValue(matchQueueInfo);
                    }
                });
    }

    public void loadSpeedHeads() {
        // Fetches the speed-head dictionary list; a non-empty list starts the avatar slots in the
        // activity.
        model.getDictList(
                "speed_match_header_image", 4)
                .compose(Schedulers.ioToMain())
                .subscribe(new ApiCallback<List<SpeedHeadInfo>>() {
                    @Override
                    public void onFailure(int code, String msg) {
                        errorEvent.postValue(new ErrorItem(code, msg));
                    }

                    @Override
                    public void onSuccess(List<SpeedHeadInfo> speedHeadInfos) {
                        if (CollectionUtils.isEmpty(speedHeadInfos))
                            return;
                        speedHeadsEvent.postValue(speedHeadInfos);
                    }
                });
    }
}
