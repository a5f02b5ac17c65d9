/*
 * Declares the app's HTTP API as a Retrofit interface, so the implementation is generated at
 * runtime from these annotations. Every method is a POST to a fixed path and returns an RxJava
 * Observable of a BaseResponse that wraps the decoded result type. With Retrofit's RxJava adapter,
 * a request is sent only when the returned Observable is subscribed to. Paths begin with a slash,
 * so each is resolved against the host of the base URL, and any path the base URL has is replaced.
 */
package app.api;

import com.ralmelia.line.model.chat.AnswerCallInfo;
import com.ralmelia.line.model.chat.ChargeStatusInfo;
import com.ralmelia.line.model.chat.TalkChannelInfo;
import com.ralmelia.line.model.chat.TranslationInfo;
import com.ralmelia.line.model.discover.DiscoverInfo;
import com.ralmelia.line.model.discover.DiscoverMenuInfo;
import com.ralmelia.line.model.discover.FilterInfo;
import com.ralmelia.line.model.discover.LikeInfo;
import com.ralmelia.line.model.discover.PopularInfo;
import com.ralmelia.line.model.gift.GiftInfo;
import com.ralmelia.line.model.im.ImUserInfo;
import com.ralmelia.line.model.im.VideoRecordInfo;
import com.ralmelia.line.model.init.AppUpgradeInfo;
import com.ralmelia.line.model.init.InitInfo;
import com.ralmelia.line.model.login.DictionaryInfo;
import com.ralmelia.line.model.login.LoginInfo;
import com.ralmelia.line.model.login.RtmLoginInfo;
import com.ralmelia.line.model.login.UserInfo;
import com.ralmelia.line.model.main.MainInfo;
import com.ralmelia.line.model.match.MatchInfo;
import com.ralmelia.line.model.match.MatchQueueInfo;
import com.ralmelia.line.model.match.MatchStateInfo;
import com.ralmelia.line.model.match.SpeedHeadInfo;
import com.ralmelia.line.model.user.ChannelUserInfo;
import com.ralmelia.line.model.user.FansInfo;
import com.ralmelia.line.model.user.FollowInfo;
import com.ralmelia.line.model.user.ProviderInfo;
import com.ralmelia.line.model.user.SelfUserInfo;
import com.ralmelia.line.model.user.SettingInfo;
import com.ralmelia.line.model.user.UserBalanceInfo;
import com.ralmelia.line.model.user.UserCenterInfo;
import com.ralmelia.line.model.user.UserFunctionInfo;
import com.mirage.platform.entity.BaseResponse;
import com.mirage.platform.entity.NullResult;
import com.mirage.platform.entity.PageListInfo;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ApiService {
    /**
     * initApp takes a String-only map, so numbers, booleans or nested objects cannot go into this
     * body as they can for the Map<String, Object> endpoints.
     */
    @POST("/api/v1/app/frame/appInit")
    Observable<BaseResponse<InitInfo>> initApp(@Body Map<String, String> param);

    /**
     * Paged results arrive as PageListInfo of the item type. The interface adds no paging keys of
     * its own, so the caller's map must carry them.
     */
    @POST("/api/v1/up/item/queryByPage")
    Observable<BaseResponse<PageListInfo<GiftInfo>>> getGiftPage(@Body Map<String, Object> param);

    @POST("/api/v1/up/item/giveItem")
    Observable<BaseResponse<NullResult>> giveGift(@Body Map<String, Object> param);

    @POST("/api/v1/app/upInfo/getAppUpInfo")
    Observable<BaseResponse<AppUpgradeInfo>> getAppUpgradeInfo();

    /**
     * This path is declared three times. Retrofit decodes the reply into the type each method
     * declares, so the parameters must ask for a reply of that shape, or the parsed fields will
     * not match.
     */
    @POST("/api/v1/app/menu/queryMenu")
    Observable<BaseResponse<SettingInfo>> getSettings(@Body Map<String, Object> param);

    /**
     * This is the same endpoint as getSettings, but it is typed for UserFunctionInfo and only
     * accepts String values.
     */
    @POST("/api/v1/app/menu/queryMenu")
    Observable<BaseResponse<UserFunctionInfo>> getUserFunctions(@Body Map<String, String> param);

    @POST("/api/v1/app/menu/queryMenu")
    Observable<BaseResponse<DiscoverMenuInfo>> getDiscoverMenu(@Body Map<String, String> param);

    @POST("/api/v1/app/menu/queryHomePage")
    Observable<BaseResponse<MainInfo>> getHomePage();


    // 聊天相关
    @POST("/api/v1/im/message/send")
    Observable<BaseResponse<NullResult>> sendMessage(@Body Map<String, Object> param);

    @POST("/api/v1/im/message/translate")
    Observable<BaseResponse<TranslationInfo>> translateMessage(@Body Map<String, String> param);

    @POST("/api/v1/rtc/channelEvent/push")
    Observable<BaseResponse<NullResult>> pushChannelEvent(@Body Map<String, Object> param);

    @POST("/api/v3/rtm/strategyMessage/create")
    Observable<BaseResponse<NullResult>> createStrategyMessage(@Body Map<String, Object> param);

    @POST("/api/v3/rtm/strategyMessage/reply")
    Observable<BaseResponse<NullResult>> replyStrategyMessage(@Body Map<String, Object> param);

    // 账户相关
    @POST("/api/v1/ums/account/logout")
    Observable<BaseResponse<NullResult>> logout();

    @POST("/api/v2/rtm/token")
    Observable<BaseResponse<RtmLoginInfo>> getRtmToken();

    @POST("/api/v2/sys/dictData/queryDictListByType")
    Observable<BaseResponse<List<DictionaryInfo>>> getDictionaries(@Body Map<String, String> param);

    /**
     * login, renewToken and bindAccount all decode to LoginInfo, so a change to that model affects
     * all three flows at once.
     */
    @POST("/api/v2/ums/account/userLogin")
    Observable<BaseResponse<LoginInfo>> login(@Body Map<String, Object> param);

    @POST("/api/v2/ums/info/getUserSelfIndex")
    Observable<BaseResponse<SelfUserInfo>> getSelfUser(@Body Map<String, Object> param);

    @POST("/api/v1/ums/info/getUserInfo")
    Observable<BaseResponse<UserInfo>> getUserInfo();

    @POST("/api/v2/ums/account/renewToken")
    Observable<BaseResponse<LoginInfo>> renewToken();

    @POST("/api/v3/provider/info/selectProviderIndex")
    Observable<BaseResponse<ProviderInfo>> getProviderIndex(@Body Map<String, String> param);

    @POST("/api/v1/ums/setting/saveSet")
    Observable<BaseResponse<NullResult>> saveSettings(@Body Map<String, Object> param);

    /**
     * This uses a dictionary-data path but decodes each entry as SpeedHeadInfo, unlike
     * getDictionaries, which yields DictionaryInfo. The two results are not interchangeable even
     * though both come from dictionary endpoints.
     */
    @POST("/api/v1/sys/dictData/queryDictDataListByRandom")
    Observable<BaseResponse<List<SpeedHeadInfo>>> getRandomSpeedHeads(@Body Map<String, Object> param);

    @POST("/api/v2/ums/account/bind/accountBind")
    Observable<BaseResponse<LoginInfo>> bindAccount(@Body Map<String, Object> param);

    @POST("/api/v1/ums/info/queryUserInfoOnIm")
    Observable<BaseResponse<ImUserInfo>> getImUser(@Body Map<String, Object> param);

    /**
     * Each subscription sends one keep-alive request. Nothing in this interface repeats it, so a
     * periodic keep-alive has to resubscribe on its own schedule.
     */
    @POST("/api/v3/ums/account/keepalive")
    Observable<BaseResponse<NullResult>> keepAlive(@Body Map<String, Object> param);

    @POST("/api/v2/ums/info/completeUserInfo")
    Observable<BaseResponse<NullResult>> completeUserInfo(@Body Map<String, Object> param);

    @POST("/api/v1/ums/device/submitGoogleFirebaseToken")
    Observable<BaseResponse<NullResult>> submitFirebaseToken(@Body Map<String, Object> param);

    // 推荐页相关
    @POST("/api/v3/provider/info/selectUmsIndexDiscoverPage")
    Observable<BaseResponse<PageListInfo<DiscoverInfo>>> getDiscoverPage(@Body Map<String, Object> param);

    @POST("/api/v1/provider/info/selectUmsIndexLikePage")
    Observable<BaseResponse<PageListInfo<LikeInfo>>> getLikePage(@Body Map<String, Object> param);

    @POST("/api/v3/provider/info/selectUmsIndexPopularPage")
    Observable<BaseResponse<PageListInfo<PopularInfo>>> getPopularPage(@Body Map<String, Object> param);

    // 频道相关
    @POST("/api/v1/rtc/channel/close")
    Observable<BaseResponse<NullResult>> closeChannel(@Body Map<String, Object> param);

    @POST("/api/v2/ums/info/getUmsCenter")
    Observable<BaseResponse<UserCenterInfo>> getUserCenter();

    @POST("/api/v1/ums/info/queryUserInfoOnChannelByAgoraId")
    Observable<BaseResponse<ChannelUserInfo>> getChannelUser(@Body Map<String, Object> param);

    /**
     * Invite, cancel, reject and accept make up one call flow. Only invite and accept return data,
     * TalkChannelInfo and AnswerCallInfo; the other two decode to NullResult.
     */
    @POST("/api/v1/rtc/channel/invite")
    Observable<BaseResponse<TalkChannelInfo>> inviteToChannel(@Body Map<String, Object> param);

    @POST("/api/v1/rtc/channel/cancelInvite")
    Observable<BaseResponse<NullResult>> cancelInvite(@Body Map<String, Object> param);

    @POST("/api/v1/rtc/channel/acceptInvite")
    Observable<BaseResponse<AnswerCallInfo>> acceptInvite(@Body Map<String, Object> param);

    @POST("/api/v1/rtc/channel/rejectInvite")
    Observable<BaseResponse<NullResult>> rejectInvite(@Body Map<String, Object> param);

    // 用户相关
    @POST("/api/v1/ums/relation/userFollowUser")
    Observable<BaseResponse<NullResult>> followUser(@Body Map<String, Object> param);

    @POST("/api/v1/ums/relation/userUnFollowUser")
    Observable<BaseResponse<NullResult>> unfollowUser(@Body Map<String, Object> param);

    /**
     * Block and unblock accept only String-valued maps, while follow and unfollow take Object
     * values. An id held as a number must be converted to a String before it is put in this map.
     */
    @POST("/api/v1/ums/relation/userBlacklistUser")
    Observable<BaseResponse<NullResult>> blockUser(@Body Map<String, String> param);

    @POST("/api/v1/ums/relation/userUnBlacklistUser")
    Observable<BaseResponse<NullResult>> unblockUser(@Body Map<String, String> param);

    @POST("/api/v1/ums/relation/selectFansList")
    Observable<BaseResponse<PageListInfo<FansInfo>>> getFansList(@Body Map<String, Object> param);

    @POST("/api/v1/ums/relation/selectFollowList")
    Observable<BaseResponse<PageListInfo<FollowInfo>>> getFollowList(@Body Map<String, Object> param);

    @POST("/api/v1/ums/tag/queryTagFilter")
    Observable<BaseResponse<FilterInfo>> getTagFilter(@Body Map<String, Object> param);

    @POST("/api/v1/rtc/order/historyByPage")
    Observable<BaseResponse<PageListInfo<VideoRecordInfo>>> getVideoRecordPage(@Body Map<String, Object> param);

    // 钱包相关
    @POST("/api/v1/wallet/info/getUserBalance")
    Observable<BaseResponse<UserBalanceInfo>> getUserBalance();

    /**
     * This reports a Google Play purchase and decodes to NullResult, so no balance comes back. A
     * refreshed balance needs a separate getUserBalance call.
     */
    @POST("/api/v1/wallet/googlePay/googlePayNotify")
    Observable<BaseResponse<NullResult>> notifyGooglePay(@Body Map<String, Object> param);

    // 邀约
    @POST("/api/v3/rtc/salesCall/create")
    Observable<BaseResponse<NullResult>> createSalesCall(@Body Map<String, Object> param);

    @POST("/api/v3/rtc/salesCall/confirmed")
    Observable<BaseResponse<NullResult>> confirmSalesCall(@Body Map<String, Object> param);

    @POST("/api/v3/rtc/salesCall/refuse")
    Observable<BaseResponse<NullResult>> refuseSalesCall(@Body Map<String, Object> param);

    /**
     * Of the four sales-call steps, only accept returns data, a ChargeStatusInfo. Create, confirm
     * and refuse all decode to NullResult.
     */
    @POST("/api/v3/rtc/salesCall/accept")
    Observable<BaseResponse<ChargeStatusInfo>> acceptSalesCall(@Body Map<String, Object> param);

    // 速配相关
    @POST("/api/v1/rtc/queue/match")
    Observable<BaseResponse<MatchStateInfo>> startMatch(@Body Map<String, Object> param);

    @POST("/api/v1/rtc/queue/cancel")
    Observable<BaseResponse<NullResult>> cancelMatch(@Body Map<String, Object> param);

    /**
     * getMatchQueueInfo and getMatchQueueIndex hit different paths but decode to the same
     * MatchQueueInfo type, so the type alone does not show which endpoint produced a value.
     */
    @POST("/api/v1/rtc/queue/getInfo")
    Observable<BaseResponse<MatchQueueInfo>> getMatchQueueInfo();

    @POST("/api/v1/rtc/queue/getIndex")
    Observable<BaseResponse<MatchQueueInfo>> getMatchQueueIndex();

    /**
     * This returns a single MatchInfo rather than a PageListInfo and takes no body, so no page
     * number or size can be passed to it.
     */
    @POST("/api/v1/rtc/card/getMatchCardPage")
    Observable<BaseResponse<MatchInfo>> getMatchCardPage();
}
