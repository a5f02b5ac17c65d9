/*
 * Runs the match tab's server requests and hands each result to the screen through its own
 * SingleLiveEvent: the avatar list, the match card page, the queue info, and the state returned
 * when a match starts. Every failure goes to the shared errorEvent, so an observer sees the code
 * and message but not which request failed. Each public method fires one request and returns at
 * once, and its result arrives later through the events, so any repeated polling is up to the
 * caller.
 */
package com.ralmelia.line.cwbiz.match;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

import api.ApiService;

import com.ralmelia.line.model.match.MatchInfo;
import com.ralmelia.line.model.match.MatchQueueInfo;
import com.ralmelia.line.model.match.MatchStateInfo;
import com.ralmelia.line.model.match.SpeedHeadInfo;
import com.mirage.platform.base.BaseViewModel;
import com.mirage.platform.bus.event.SingleLiveEvent;
import com.mirage.platform.entity.ErrorItem;

import java.util.HashMap;
import java.util.List;

import net.ApiCallback;
import net.Schedulers;

/**
 * Backs the match tab: the avatar list, the card count, the free-provider count and the start of
 * a random match.
 */
public class FcMatchViewModel extends BaseViewModel<ApiService> {

    /**
     * Posted by loadData with the list returned for the speed_match_header_image dictionary.
     */
    public SingleLiveEvent<List<SpeedHeadInfo>> avatarList = new SingleLiveEvent<>();
    public SingleLiveEvent<MatchStateInfo> matchState = new SingleLiveEvent<>();
    public SingleLiveEvent<MatchInfo> matchInfo = new SingleLiveEvent<>();
    public SingleLiveEvent<MatchQueueInfo> queueInfo = new SingleLiveEvent<>();
    public SingleLiveEvent<Integer> loadingState = new SingleLiveEvent<>();
    public SingleLiveEvent<ErrorItem> errorEvent = new SingleLiveEvent<>();

    public FcMatchViewModel(@NonNull Application application, ApiService repo) {
        super(application, repo);
    }

    /**
     * Nothing to keep: every request goes through the repository.
     */
    public void init(Context context) {
    }

    public void loadData() {
        // Unlike the other requests, this one goes through the repository's getDictList rather
        // than model.remote; the dictionary key and the 4 are passed to it as they stand.
        model.getDictList("speed_match_header_image", 4).compose(Schedulers.ioToMain())
                .subscribe(new ApiCallback<List<SpeedHeadInfo>>() {
                    @Override
                    public void onFailure(int code, String msg) {
                        // Code and message are wrapped as received, so the screen can show the
                        // server's own message.
                        errorEvent.postValue(new ErrorItem(code, msg));
                    }

                    @Override
                    public void onSuccess(List<SpeedHeadInfo> speedHeadInfos) {
                        avatarList.postValue(speedHeadInfos);
                    }
                });
    }

    public void refreshMatchInfo() {
        // Each call replaces matchInfo with the latest card page; nothing is cached between calls.
        model.remote.getMatchCardPage().compose(Schedulers.ioToMain())
                .subscribe(new ApiCallback<MatchInfo>() {
                    @Override
                    public void onFailure(int code, String msg) {
                        errorEvent.postValue(new ErrorItem(code, msg));
                    }

                    @Override
                    public void onSuccess(MatchInfo info) {
                        matchInfo.postValue(info);
                    }
                });
    }

    public void pollQueue() {
        // One queue snapshot per call; a screen that needs a fresh view must call this again.
        model.remote.getMatchQueueInfo().compose(Schedulers.ioToMain())
                .subscribe(new ApiCallback<MatchQueueInfo>() {
                    @Override
                    public void onFailure(int code, String msg) {
                        errorEvent.postValue(new ErrorItem(code, msg));
                    }

                    @Override
                    public void onSuccess(MatchQueueInfo info) {
                        queueInfo.postValue(info);
                    }
                });
    }

    public void startMatch() {
        // Starts a match with an empty request body; the screen learns the outcome only from the
        // returned state.
        model.remote.startMatch(new HashMap<>()).compose(Schedulers.ioToMain())
                .subscribe(new ApiCallback<MatchStateInfo>() {
                    @Override
                    public void onFailure(int code, String msg) {
                        errorEvent.postValue(new ErrorItem(code, msg));
                    }

                    @Override
                    public void onSuccess(MatchStateInfo info) {
                        matchState.postValue(info);
                    }
                });
    }
}
