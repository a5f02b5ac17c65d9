/*
 * Wraps the remote route interface in one method per call: each builds a fresh request map from
 * its arguments, or passes a caller's map through, and returns the route's Observable unchanged,
 * so subscribing, threading and error handling stay with the caller. A single instance is made
 * lazily from the route object that ServiceLocator supplies, while the constructor accepts any
 * route object directly. The shared Gson is used only to turn a RegisterInfo into a map for login.
 */
package api;

import com.ralmelia.line.model.discover.DiscoverInfo;
import com.ralmelia.line.model.discover.DiscoverMenuInfo;
import com.ralmelia.line.model.discover.FilterInfo;
import com.ralmelia.line.model.discover.LikeInfo;
import com.ralmelia.line.model.discover.PopularInfo;
import com.ralmelia.line.model.init.InitInfo;
import com.ralmelia.line.model.login.DictionaryInfo;
import com.ralmelia.line.model.login.LoginInfo;
import com.ralmelia.line.model.login.RegisterInfo;
import com.ralmelia.line.model.login.RtmLoginInfo;
import com.ralmelia.line.model.login.UserInfo;
import com.ralmelia.line.model.main.MainInfo;
import com.ralmelia.line.model.match.MatchQueueInfo;
import com.ralmelia.line.model.match.SpeedHeadInfo;
import com.ralmelia.line.model.user.FansInfo;
import com.ralmelia.line.model.user.FollowInfo;
import com.ralmelia.line.model.user.SelfUserInfo;
import com.ralmelia.line.model.user.SettingInfo;
import com.ralmelia.line.model.user.UserCenterInfo;
import com.ralmelia.line.model.user.UserFunctionInfo;
import com.mirage.platform.entity.BaseResponse;
import com.mirage.platform.entity.NullResult;
import com.mirage.platform.entity.PageListInfo;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import manager.AccountManager;

import network.ServiceLocator;

/**
 * Typed repository over the remote routes: each method builds its request body and calls its
 * route of app.api.ApiService.
 */
public class ApiService {
    /**
     * Read into an untyped Map, Gson's default makes every JSON number a Double; LONG_OR_DOUBLE
     * keeps whole numbers as Long, so an int field of 3 enters the login map as 3L rather than
     * 3.0D.
     */
    private static final Gson GSON = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();
    /**
     * volatile so a thread that reads instance outside the lock in getInstance sees a fully built
     * object.
     */
    private static volatile ApiService instance;
    /**
     * Every method calls this; it is public, so callers can also reach routes that have no wrapper
     * here.
     */
    public final app.api.ApiService remote;

    public ApiService(app.api.ApiService remote) {
        this.remote = remote;
    }

    public static ApiService getInstance() {
        // Double-checked locking: the unlocked test keeps later calls lock-free, and the second
        // test inside the lock stops two threads that both saw null from building two instances.
        if (instance == null) {
            synchronized (ApiService.class) {
                if (instance == null) {
                    instance = new ApiService(ServiceLocator.getInstance().getService(app.api.ApiService.class));
                }
            }
        }
        return instance;
    }

    /**
     * The stored login token; empty or null before login.
     */
    public static String getToken() {
        // Read anew from AccountManager on every call; no copy of the token is kept here.
        return AccountManager.getInstance().getLoginInfo().getToken();
    }

    /**
     * The body holds RegisterInfo's fields under their own names; unset ones are left out.
     */
    public Observable<BaseResponse<LoginInfo>> login(RegisterInfo info) {
        // Serialises info to a JSON tree, then reads the tree back as a Map; the anonymous
        // TypeToken subclass carries the generic Map<String, Object> type that erasure would
        // otherwise lose.
        Map<String, Object> param = GSON.fromJson(GSON.toJsonTree(info), new TypeToken<Map<String, Object>>() {
        }.getType());
        return remote.login(param);
    }

    public Observable<BaseResponse<LoginInfo>> thirdPartyLogin(int type, String token, String face, String nickName, String name) {
        // Each value is put as given, so a null argument stays in the map as a null entry.
        Map<String, Object> param = new HashMap<>();
        param.put("loginType", type);
        param.put("token", token);
        param.put("face", face);
        param.put("nickName", nickName);
        param.put("name", name);
        return remote.bindAccount(param);
    }

    public Observable<BaseResponse<NullResult>> submitFirebaseToken(String firebaseToken, String appsFlyerId) {
        Map<String, Object> param = new HashMap<>();
        param.put("firebaseToken", firebaseToken);
        param.put("appsFlyerId", appsFlyerId);
        return remote.submitFirebaseToken(param);
    }

    public Observable<BaseResponse<InitInfo>> appInit() {
        // Passes a new empty map rather than null.
        return remote.initApp(new HashMap<>());
    }

    public Observable<BaseResponse<UserInfo>> getLoginUserInfo() {
        return remote.getUserInfo();
    }

    public Observable<BaseResponse<SelfUserInfo>> getUserInfo(String userId) {
        Map<String, Object> param = new HashMap<>();
        param.put("userId", userId);
        return remote.getSelfUser(param);
    }

    public Observable<BaseResponse<NullResult>> logout() {
        return remote.logout();
    }

    public Observable<BaseResponse<RtmLoginInfo>> getRtmToken() {
        return remote.getRtmToken();
    }

    public Observable<BaseResponse<MainInfo>> getMainMenuList() {
        return remote.getHomePage();
    }

    public Observable<BaseResponse<UserCenterInfo>> getUserCenter() {
        return remote.getUserCenter();
    }

    public Observable<BaseResponse<UserCenterInfo>> getUserCenterInfo() {
        return remote.getUserCenter();
    }

    public Observable<BaseResponse<UserFunctionInfo>> getUserFunction(String code) {
        Map<String, String> param = new HashMap<>();
        param.put("code", code);
        return remote.getUserFunctions(param);
    }

    public Observable<BaseResponse<SettingInfo>> getSettings(String code) {
        Map<String, Object> param = new HashMap<>();
        param.put("code", code);
        return remote.getSettings(param);
    }

    public Observable<BaseResponse<DiscoverMenuInfo>> getDiscoverMenuList(Map<String, String> param) {
        // The caller's map goes through untouched, so its keys must already be the route's
        // parameter names; the same holds for the other pass-through methods.
        return remote.getDiscoverMenu(param);
    }

    public Observable<BaseResponse<List<DictionaryInfo>>> getDictionaryList(Map<String, String> param) {
        return remote.getDictionaries(param);
    }

    public Observable<BaseResponse<List<DictionaryInfo>>> getDictionary(Map<String, String> param) {
        return remote.getDictionaries(param);
    }

    public Observable<BaseResponse<List<SpeedHeadInfo>>> getDictList(String dictType, int size) {
        Map<String, Object> param = new HashMap<>();
        param.put("dictType", dictType);
        param.put("size", size);
        return remote.getRandomSpeedHeads(param);
    }

    /**
     * Either language may be null and is then kept as a null entry.
     */
    public Observable<BaseResponse<NullResult>> saveNativeLanguage(String nativeLanguage1, String nativeLanguage2) {
        Map<String, Object> param = new HashMap<>();
        param.put("nativeLanguage1", nativeLanguage1);
        param.put("nativeLanguage2", nativeLanguage2);
        return remote.completeUserInfo(param);
    }

    public Observable<BaseResponse<FilterInfo>> getFilterInfo() {
        // A new empty map again, not null.
        return remote.getTagFilter(new HashMap<>());
    }

    public Observable<BaseResponse<PageListInfo<DiscoverInfo>>> getDiscoverList(Map<String, Object> param) {
        return remote.getDiscoverPage(param);
    }

    public Observable<BaseResponse<PageListInfo<LikeInfo>>> getLikeList(Map<String, Object> param) {
        return remote.getLikePage(param);
    }

    public Observable<BaseResponse<PageListInfo<PopularInfo>>> getPopularList(Map<String, Object> param) {
        return remote.getPopularPage(param);
    }

    public Observable<BaseResponse<NullResult>> followUser(String userId, int type) {
        Map<String, Object> param = new HashMap<>();
        param.put("toUserId", userId);
        param.put("type", type);
        return remote.followUser(param);
    }

    /**
     * Both list routes share page(); e.g. pageNum 2 with pageSize 20 gives {pageNum=2,
     * pageSize=20}.
     */
    public Observable<BaseResponse<PageListInfo<FansInfo>>> getFansList(int pageNum, int pageSize) {
        return remote.getFansList(page(pageNum, pageSize));
    }

    public Observable<BaseResponse<PageListInfo<FollowInfo>>> getFollowList(int pageNum, int pageSize) {
        return remote.getFollowList(page(pageNum, pageSize));
    }

    /**
     * Builds the paging body for the fan and follow lists; values are boxed Integers and are not
     * checked, so zero or negative numbers go through as given.
     */
    private static Map<String, Object> page(int pageNum, int pageSize) {
        Map<String, Object> param = new HashMap<>();
        param.put("pageNum", pageNum);
        param.put("pageSize", pageSize);
        return param;
    }

    public Observable<BaseResponse<NullResult>> cancelMatch(String matchId) {
        Map<String, Object> param = new HashMap<>();
        param.put("matchId", matchId);
        return remote.cancelMatch(param);
    }

    public Observable<BaseResponse<NullResult>> endTalk(String talkId) {
        return cancelMatch(talkId);
    }

    public Observable<BaseResponse<MatchQueueInfo>> getMatchQueue() {
        return remote.getMatchQueueIndex();
    }

    public Observable<BaseResponse<NullResult>> rejectInvite(String id, String reason) {
        Map<String, Object> param = new HashMap<>();
        param.put("id", id);
        param.put("reason", reason);
        return remote.rejectInvite(param);
    }

    public Observable<BaseResponse<NullResult>> updateChannelStatus(String channelId, String status) {
        return rejectInvite(channelId, status);
    }

    /**
     * Both strings go to the Google Pay notify route as they are; the receipt is not parsed here.
     */
    public Observable<BaseResponse<NullResult>> notifyPurchase(String rcOrderId, String receiptObj) {
        Map<String, Object> param = new HashMap<>();
        param.put("rcOrderId", rcOrderId);
        param.put("receiptObj", receiptObj);
        return remote.notifyGooglePay(param);
    }

    /**
     * All five fields go to the channel-event push route as given; type is a String here, unlike
     * the int type of followUser.
     */
    public Observable<BaseResponse<NullResult>> rtmPush(String userId, String channelName, String title, String message, String type) {
        Map<String, Object> param = new HashMap<>();
        param.put("userId", userId);
        param.put("channelName", channelName);
        param.put("title", title);
        param.put("message", message);
        param.put("type", type);
        return remote.pushChannelEvent(param);
    }
}
