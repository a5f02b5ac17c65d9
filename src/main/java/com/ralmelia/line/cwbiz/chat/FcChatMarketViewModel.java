/*
 * The view model of the incoming sales-call screen: it rings and vibrates, sends the user's
 * confirm, refuse or accept reply to the server, and reports a visit to the charge page. Requests
 * go through model.remote with ApiCallback and ioToMain, so their callbacks run on the main
 * thread, where the SingleLiveEvent fields are set for the activity to observe. Accepting posts
 * the charge status, and failed accept or charge-report calls post an ErrorItem with the server's
 * code and message.
 */
package com.ralmelia.line.cwbiz.chat;

import android.app.Application;
import android.media.AsyncPlayer;
import android.media.AudioManager;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.cechat.face.R;
import com.ralmelia.line.model.chat.ChargeStatusInfo;
import com.ralmelia.line.model.chat.TalkChannelInfo;
import com.mirage.platform.base.BaseViewModel;
import com.mirage.platform.bus.event.SingleLiveEvent;
import com.mirage.platform.entity.ErrorItem;
import com.mirage.platform.entity.NullResult;

import java.util.HashMap;
import java.util.Map;

import api.ApiService;
import net.Schedulers;
import net.ApiCallback;
import util.AppUtils;

/**
 * ViewModel of the sales (market) call page. The activity sets channelInfo and calls setUp before
 * any other member runs.
 */
public class FcChatMarketViewModel extends BaseViewModel<ApiService> {
    public static final String TAG = "FcChatMarketViewModel";
    public TalkChannelInfo channelInfo;
    public Uri alertUri;
    /**
     * AsyncPlayer plays on its own thread, and a new play stops the sound already playing, so
     * repeated startAlert calls do not layer rings.
     */
    public AsyncPlayer alertPlayer = new AsyncPlayer(TAG);

    public SingleLiveEvent<ErrorItem> errorEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<ChargeStatusInfo> chargeStatusEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Integer> callResultEvent = new SingleLiveEvent<>();

    public FcChatMarketViewModel(@NonNull Application application, ApiService apiService) {
        super(application, apiService);
    }

    public void setUp() {
        // Builds an android.resource URI from the package name and the raw ring resource id;
        // startAlert plays this URI, so it depends on setUp having run.
        alertUri = Uri.parse("android.resource://" + getApplication().getPackageName() + "/" + R.raw.fc_call_ring);
    }

    /**
     * Rings and vibrates in a loop until stopAlert.
     */
    public void startAlert() {
        alertPlayer.play(getApplication(), alertUri, true, AudioManager.STREAM_RING);
        // The pattern lists off and on times in milliseconds (wait 200, vibrate 400, wait 600,
        // vibrate 800), and repeat index 0 starts it over from the beginning until cancel.
        AppUtils.getVibrator().vibrate(new long[]{200, 400, 600, 800}, 0);
    }

    public void stopAlert() {
        alertPlayer.stop();
        AppUtils.getVibrator().cancel();
    }

    /**
     * Reply "1" confirms the sales call, "0" refuses it and closes the page.
     */
    public void replyCall(String reply, String type) {
        // Any reply other than "1" goes to refuseSalesCall, but only "0" closes the page
        // afterwards.
        Map<String, Object> param = new HashMap<>();
        param.put("id", channelInfo.getId());
        param.put("type", type);
        ("1".equals(reply) ? model.remote.confirmSalesCall(param) : model.remote.refuseSalesCall(param))
                .compose(Schedulers.ioToMain()).subscribe(new ApiCallback<NullResult>() {
                    @Override
                    public void onSuccess(NullResult data) {
                        onReplied(reply);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // A failed request is handled like a successful one, so a refusal closes
                        // the page even when the server call fails.
                        onReplied(reply);
                    }
                });
    }

    private void onReplied(String reply) {
        if ("0".equals(reply)) {
            finish();
        }
    }

    public void answerCall() {
        // The loading indicator shows before the request; the charge status or error event tells
        // the activity that the answer came back.
        showLoading();
        Map<String, Object> param = new HashMap<>();
        param.put("id", channelInfo.getId());
        model.remote.acceptSalesCall(param).compose(Schedulers.ioToMain()).subscribe(new ApiCallback<ChargeStatusInfo>() {
            @Override
            public void onSuccess(ChargeStatusInfo info) {
                chargeStatusEvent.setValue(info);
            }

            @Override
            public void onFailure(int code, String msg) {
                errorEvent.setValue(new ErrorItem(code, msg));
            }
        });
    }

    /**
     * Records that the user went to the charge page from this call; success reports 200 to the page.
     */
    public void reportCharge(String toUserId, String pageSource) {
        // toUserId and pageSource are sent unchanged as the request's only fields.
        Map<String, Object> param = new HashMap<>();
        param.put("toUserId", toUserId);
        param.put("pageSource", pageSource);
        model.remote.createStrategyMessage(param).compose(Schedulers.ioToMain()).subscribe(new ApiCallback<NullResult>() {
            @Override
            public void onSuccess(NullResult data) {
                callResultEvent.setValue(200);
            }

            @Override
            public void onFailure(int code, String msg) {
                errorEvent.setValue(new ErrorItem(code, msg));
            }
        });
    }
}
