/*
 * Backs one chat screen. initChatPanel builds the ChatPanel on the given list and starts loading
 * the contact's IM info, which queryImUser turns into userInfo and callUserInfo. Text goes through
 * the server, while images go straight through NIM and into the panel, so initChatPanel has to run
 * before sendImageMessage, sendReplyMessage and setEmptyView, which reads the stored list.
 * updateBlackStatus and sendGift take the peer's user id from userInfo, so they depend on a
 * successful IM info load. Errors from every user-facing request land in errorLiveData, while the
 * marketing reply and recharge report drop their results.
 */
package com.ralmelia.line.cwbiz.chat;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.ralmelia.line.model.chat.ChargeStatusInfo;
import com.ralmelia.line.model.chat.TranslationInfo;
import com.ralmelia.line.model.gift.GiftInfo;
import com.ralmelia.line.model.im.ImUserInfo;
import com.ralmelia.line.model.im.NimUserInfo;
import com.ralmelia.line.model.user.ChannelUserInfo;
import com.ralmelia.line.model.user.UserBalanceInfo;
import com.ralmelia.line.view.FcListEmptyView;
import com.mirage.nim.holder.ChatViewHolderBase;
import com.mirage.nim.panel.ChatPanel;
import com.mirage.platform.base.BaseViewModel;
import com.mirage.platform.bus.event.SingleLiveEvent;
import com.mirage.platform.entity.ErrorItem;
import com.mirage.platform.entity.NullResult;
import com.mirage.platform.entity.PageListInfo;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import api.ApiService;
import bus.DisposableUtils;
import bus.RxBus;
import io.reactivex.disposables.Disposable;
import net.Schedulers;
import net.ApiCallback;
import util.JsonUtils;

/**
 * ViewModel of the chat screen: the NIM chat panel of one contact, the peer's info, text and image
 * messages, gifts, blocking and translation.
 */
public class FcChatViewModel extends BaseViewModel<ApiService> {
    /**
     * IM id of the peer; text and image messages are addressed to it, so setContactId must run
     * before sending.
     */
    public String contactId;
    /**
     * Created only by initChatPanel; sendReplyMessage hands each sent message to it.
     */
    public ChatPanel chatPanel;
    /**
     * Stored by initChatPanel so that setEmptyView can reach the adapter later.
     */
    public RecyclerView listView;
    /**
     * The peer as the chat shows it, and its call profile; both come from the peer's IM info.
     */
    public NimUserInfo userInfo;
    public ChannelUserInfo callUserInfo;
    public boolean chatVisible;
    /**
     * Kept so that removeRxBus removes the same charge-status subscription that registerRxBus
     * added.
     */
    public Disposable chargeDisposable;

    /**
     * A plain MutableLiveData, unlike the events below, so it keeps the latest peer info and hands
     * it to observers that attach later.
     */
    public MutableLiveData<NimUserInfo> nimUserInfoLiveData = new MutableLiveData<>();
    public SingleLiveEvent<ErrorItem> errorLiveData = new SingleLiveEvent<>();
    public SingleLiveEvent<ImUserInfo> imUserInfoLiveData = new SingleLiveEvent<>();
    public SingleLiveEvent<Boolean> clearInputLiveData = new SingleLiveEvent<>();
    public SingleLiveEvent<Boolean> keyboardVisibleLiveData = new SingleLiveEvent<>();
    public SingleLiveEvent<List<GiftInfo>> giftListLiveData = new SingleLiveEvent<>();
    public SingleLiveEvent<Double> balanceLiveData = new SingleLiveEvent<>();
    public SingleLiveEvent<URL> giftAnimationLiveData = new SingleLiveEvent<>();
    public SingleLiveEvent<Boolean> refreshGiftLiveData = new SingleLiveEvent<>();
    /**
     * Echoes the status passed to updateBlackStatus once the server accepts it.
     */
    public SingleLiveEvent<Integer> blockResultLiveData = new SingleLiveEvent<>();
    public SingleLiveEvent<ChargeStatusInfo> chargeStatusLiveData = new SingleLiveEvent<>();

    public FcChatViewModel(@NonNull Application application, ApiService apiService) {
        super(application, apiService);
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // postValue may be called from any thread and is delivered on the main thread; if several
        // statuses arrive before delivery, only the last reaches observers.
        chargeDisposable = RxBus.getInstance().toObservable(ChargeStatusInfo.class).subscribe(chargeStatusLiveData::postValue);
        DisposableUtils.add(chargeDisposable);
    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();
        DisposableUtils.remove(chargeDisposable);
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public void setChatVisible(boolean chatVisible) {
        this.chatVisible = chatVisible;
    }

    /**
     * Also loads the contact as the chat shows it (title, portrait target), the system account too.
     */
    public void initChatPanel(Activity activity, RecyclerView listView, ImageView loadingIcon, String contactId) {
        this.listView = listView;
        // Each call replaces any earlier panel with a new one.
        chatPanel = new ChatPanel(activity, listView, loadingIcon, contactId);
        // notify is false, so only nimUserInfoLiveData fires, not imUserInfoLiveData.
        queryImUser(contactId, false);
    }

    /**
     * The empty view shows while the message list has no rows.
     */
    public void setEmptyView(FcListEmptyView emptyView) {
        // An adapter must already be set on the stored list, so this only works after
        // initChatPanel and after the list has its adapter.
        RecyclerView.Adapter<?> adapter = listView.getAdapter();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // Visibility is decided only when the adapter reports a change: 0 items shows the
                // view and 3 items hide it. Before the first notification, nothing changes.
                emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                // Insertions reuse the same count check, since the default onItemRangeInserted
                // does nothing and does not call onChanged.
                onChanged();
            }
        });
    }

    /**
     * Loads the peer's IM info into userInfo, callUserInfo and the title.
     */
    public void loadChatInfo(String contactId, boolean showLoading) {
        if (showLoading) {
            // The caller decides whether a loading indicator shows; otherwise this is queryImUser
            // without notifying the screen.
            showLoading();
        }
        queryImUser(contactId, false);
    }

    /**
     * As loadChatInfo, and hands the info (black status) to the screen.
     */
    public void loadUserInfo(String contactId) {
        showLoading();
        queryImUser(contactId, true);
    }

    private void queryImUser(String contactId, boolean notify) {
        Map<String, Object> param = new HashMap<>();
        param.put("imId", contactId);
        // Each call starts an independent request; if two overlap, whichever answers last decides
        // userInfo.
        model.remote.getImUser(param).compose(Schedulers.ioToMain()).subscribe(new ApiCallback<ImUserInfo>() {
            @Override
            public void onSuccess(ImUserInfo info) {
                // The ext map nests under userExtInfo, which is where updateBlackStatus and
                // sendGift read the peer's user id.
                Map<String, Object> ext = new HashMap<>();
                ext.put("userId", info.getUserId());
                ext.put("regSource", info.getRegSource());
                Map<String, Object> user = new HashMap<>();
                user.put("name", info.getNickName());
                user.put("avatar", info.getFace());
                user.put("userExtInfo", ext);
                userInfo = JsonUtils.convert(user, NimUserInfo.class);
                // The call profile is converted from the full IM info, not from the trimmed map
                // above.
                callUserInfo = JsonUtils.convert(info, ChannelUserInfo.class);
                // Both fields are written before observers hear of the change, so a reaction to
                // this value already sees them set.
                nimUserInfoLiveData.setValue(userInfo);
                if (notify) {
                    imUserInfoLiveData.setValue(info);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // On failure, userInfo and callUserInfo keep their previous values.
                errorLiveData.setValue(new ErrorItem(code, msg));
            }
        });
    }

    public void sendTextMessage(String text) {
        Map<String, Object> param = new HashMap<>();
        param.put("toImId", contactId);
        param.put("content", text);
        model.remote.sendMessage(param).compose(Schedulers.ioToMain()).subscribe(new ApiCallback<NullResult>() {
            @Override
            public void onSuccess(NullResult data) {
                // Only success clears the input, so the typed text stays for another try after a
                // failure.
                clearInputLiveData.setValue(true);
            }

            @Override
            public void onFailure(int code, String msg) {
                errorLiveData.setValue(new ErrorItem(code, msg));
            }
        });
    }

    public void sendImageMessage(String path) {
        File file = new File(path);
        // The file's name is given as the image's display name; the file is not checked for
        // existence here.
        IMMessage message = MessageBuilder.createImageMessage(contactId, SessionTypeEnum.P2P, file, file.getName());
        sendReplyMessage(message);
        // The keyboard is hidden as soon as the send is handed to NIM, without waiting for its
        // outcome.
        keyboardVisibleLiveData.setValue(false);
    }

    /**
     * Sends the message through NIM and shows it in the chat.
     */
    public void sendReplyMessage(IMMessage message) {
        // false marks a first send, not a resend; the panel shows the message at once, before NIM
        // reports its status.
        NIMClient.getService(MsgService.class).sendMessage(message, false);
        chatPanel.onMsgSend(message);
    }

    public void sendMarketReply(String recordDetailId, String id, IMMessage message) {
        Map<String, Object> param = new HashMap<>();
        param.put("recordDetailId", recordDetailId);
        param.put("id", id);
        // The account comes from the message's sender rather than from contactId; success does
        // nothing further.
        param.put("imId", message.getFromAccount());
        model.remote.replyStrategyMessage(param).compose(Schedulers.ioToMain()).subscribe(new ApiCallback<NullResult>() {
            @Override
            public void onSuccess(NullResult data) {
            }

            @Override
            public void onFailure(int code, String msg) {
                errorLiveData.setValue(new ErrorItem(code, msg));
            }
        });
    }

    /**
     * Records that the user went to the recharge page from this chat.
     */
    public void reportRecharge(String contactId, int type) {
        Map<String, Object> param = new HashMap<>();
        param.put("imId", contactId);
        param.put("type", type);
        // Both outcomes are ignored, so the page is never told whether the record was made.
        model.remote.createStrategyMessage(param).compose(Schedulers.ioToMain()).subscribe(new ApiCallback<NullResult>() {
            @Override
            public void onSuccess(NullResult data) {
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }

    public void translateMessage(ChatViewHolderBase holder) {
        Map<String, String> param = new HashMap<>();
        // The holder is captured so that the translation is written back to the row that asked for
        // it.
        param.put("content", holder.getMessage().getContent());
        model.remote.translateMessage(param).compose(Schedulers.ioToMain()).subscribe(new ApiCallback<TranslationInfo>() {
            @Override
            public void onSuccess(TranslationInfo info) {
                holder.setTranslation(info.getTranslationMsg());
            }

            @Override
            public void onFailure(int code, String msg) {
                errorLiveData.setValue(new ErrorItem(code, msg));
            }
        });
    }

    /**
     * 1 blocks the peer, 0 unblocks it.
     */
    public void updateBlackStatus(int status) {
        Map<String, String> param = new HashMap<>();
        // Any status other than 1 unblocks, so 2 would unblock too; both calls use userInfo's ext
        // user id and need a finished IM info load.
        param.put("toUserId", userInfo.getUserExtInfo().getUserId());
        (status == 1 ? model.remote.blockUser(param) : model.remote.unblockUser(param)).compose(Schedulers.ioToMain())
                .subscribe(new ApiCallback<NullResult>() {
                    @Override
                    public void onSuccess(NullResult data) {
                        blockResultLiveData.setValue(status);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        errorLiveData.setValue(new ErrorItem(code, msg));
                    }
                });
    }

    public void loadGiftList() {
        Map<String, Object> param = new HashMap<>();
        param.put("pageNum", 1);
        // Only the first 100 gifts are requested.
        param.put("pageSize", 100);
        model.remote.getGiftPage(param).compose(Schedulers.ioToMain()).subscribe(new ApiCallback<PageListInfo<GiftInfo>>() {
            @Override
            public void onSuccess(PageListInfo<GiftInfo> page) {
                giftListLiveData.setValue(page.getList());
            }

            @Override
            public void onFailure(int code, String msg) {
                errorLiveData.setValue(new ErrorItem(code, msg));
            }
        });
    }

    public void loadBalance() {
        model.remote.getUserBalance().compose(Schedulers.ioToMain()).subscribe(new ApiCallback<UserBalanceInfo>() {
            @Override
            public void onSuccess(UserBalanceInfo info) {
                balanceLiveData.setValue(info.getBalance());
            }

            @Override
            public void onFailure(int code, String msg) {
                errorLiveData.setValue(new ErrorItem(code, msg));
            }
        });
    }

    /**
     * On success the gift's effect is queued for playing and the panel refreshes its balance.
     */
    public void sendGift(GiftInfo gift) {
        Map<String, Object> param = new HashMap<>();
        // The recipient comes from userInfo, so a gift can only be sent after queryImUser has
        // succeeded.
        param.put("toUserId", userInfo.getUserExtInfo().getUserId());
        param.put("itemId", gift.getId());
        model.remote.giveGift(param).compose(Schedulers.ioToMain()).subscribe(new ApiCallback<NullResult>() {
            @Override
            public void onSuccess(NullResult data) {
                // Set on success and on failure alike, so the panel reloads its balance whichever
                // way the send ended.
                refreshGiftLiveData.setValue(true);
                try {
                    // An effect that is not a valid URL is dropped silently: the gift counts as
                    // sent, but no animation plays.
                    giftAnimationLiveData.setValue(new URL(gift.getEffect()));
                } catch (MalformedURLException ignored) {
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                refreshGiftLiveData.setValue(true);
                errorLiveData.setValue(new ErrorItem(code, msg));
            }
        });
    }
}
