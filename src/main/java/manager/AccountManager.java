/*
 * Process-wide singleton over KeyValueStore. The login info is a typed key, the user is a JSON
 * string under StoreKeys.getUserKey(), and the match id is plain text. Every read goes to storage,
 * and each updater reads, changes one field and writes the whole user back.
 */
package manager;

import com.ralmelia.line.model.login.LoginInfo;
import com.ralmelia.line.model.login.UserInfo;

import config.AppConfig;
import store.KeyValueStore;
import store.StoreKeys;
import util.JsonUtils;
import utils.StringUtils;

/**
 * The signed-in session (login info) and the current user, kept across restarts.
 */
public class AccountManager {
    private static final AccountManager INSTANCE = new AccountManager();
    private static final StoreKeys.Key<LoginInfo> LOGIN_INFO = new StoreKeys.Key<>("login_info", LoginInfo.class, null);
    /**
     * Has a non-null default, so getMatchInfoId returns that default rather than null after
     * clearUserInfo.
     */
    private static final StoreKeys.Key<String> MATCH_ID = new StoreKeys.Key<>("match_id", String.class, "");

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    /**
     * Never null: an empty LoginInfo when nobody is signed in.
     */
    public LoginInfo getLoginInfo() {
        LoginInfo loginInfo = KeyValueStore.get(LOGIN_INFO);
        return loginInfo == null ? new LoginInfo() : loginInfo;
    }

    public void saveLoginInfo(LoginInfo loginInfo) {
        KeyValueStore.put(LOGIN_INFO.withValue(loginInfo));
    }

    /**
     * Signed in means the stored token is non-empty; the empty LoginInfo returned when nothing is
     * stored counts as signed out.
     */
    public boolean isLogin() {
        return StringUtils.isNotEmpty(getLoginInfo().getToken());
    }

    /**
     * Never null: an empty UserInfo when no user is stored.
     */
    public UserInfo getUserInfo() {
        // The user is stored as JSON text, so it is parsed here rather than by the store.
        UserInfo userInfo = JsonUtils.fromJson(KeyValueStore.get(StoreKeys.getUserKey()), UserInfo.class);
        return userInfo == null ? new UserInfo() : userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        // Null removes the stored user, because KeyValueStore.put deletes a key whose value is
        // null.
        KeyValueStore.put(StoreKeys.getUserKey().withValue(userInfo == null ? null : JsonUtils.toJson(userInfo)));
    }

    public void updateUserInfo(String face, String nickName, String language) {
        // Starts from the stored user, so fields not passed here keep their stored values.
        UserInfo userInfo = getUserInfo();
        userInfo.setFace(face);
        userInfo.setNickName(nickName);
        userInfo.setLanguage(language);
        setUserInfo(userInfo);
    }

    public void setFirstChargeStatus(int status) {
        UserInfo userInfo = getUserInfo();
        userInfo.setUserFirstChargeStatus(status);
        setUserInfo(userInfo);
    }

    /**
     * Stores the language on the user and makes it the app language.
     */
    public void saveLanguage(String dictKey) {
        UserInfo userInfo = getUserInfo();
        userInfo.setLanguage(dictKey);
        setUserInfo(userInfo);
        // Sets the process-wide language at once; the stored user keeps it for later reads.
        AppConfig.appLanguage = dictKey;
    }

    public void setMatchId(String matchId) {
        KeyValueStore.put(MATCH_ID.withValue(matchId));
    }

    public String getMatchInfoId() {
        return KeyValueStore.get(MATCH_ID);
    }

    /**
     * Signs out locally: login info, user and match id are removed.
     */
    public void clearUserInfo() {
        // Null values delete the keys, so later reads fall back to an empty LoginInfo, an empty
        // UserInfo and the match id default.
        KeyValueStore.put(LOGIN_INFO.withValue(null));
        KeyValueStore.put(StoreKeys.getUserKey().withValue(null));
        KeyValueStore.put(MATCH_ID.withValue(null));
    }
}
