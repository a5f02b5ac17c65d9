/*
 * Drives the login screen: it shows the login buttons that the init config enables, requires the
 * agreement box to be ticked, and starts Google, Facebook, named-account or visitor login. The
 * Google and Facebook helpers return tokens through callbacks that hand them to the view model.
 * The activity observes the view model's loginSuccess, userInfoLoaded and loginError events. A
 * successful login stores the login info and requests user info, then opens either the language
 * selection screen or the main screen and finishes. The agreement state and the last login type
 * are kept in KeyValueStore and read back on start to restore the tick and mark the last-used
 * button.
 */
package com.ralmelia.line.cwbiz.login;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;

import com.cechat.face.R;
import android.graphics.Color;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.ralmelia.line.BR;
import com.ralmelia.line.app.AppViewModelFactory;
import com.ralmelia.line.cwbiz.main.FcMainActivity;
import com.ralmelia.line.databinding.FcLoginActivityBinding;
import com.ralmelia.line.model.init.InitInfo;
import com.ralmelia.line.model.init.LoginBtnInfo;
import com.ralmelia.line.model.login.FBUserInfo;
import com.ralmelia.line.model.login.LoginInfo;
import com.ralmelia.line.model.login.UserInfo;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.mirage.platform.base.BaseActivity;
import com.mirage.platform.entity.ErrorItem;

import manager.AccountManager;
import config.AppConfigManager;

import browser.BrowserLauncher;

import sociallogin.FacebookLoginHelper;
import sociallogin.GoogleLoginHelper;

import dialog.AccountDialog;
import dialog.MessageDialog;

import store.KeyValueStore;
import store.StoreKeys;

import utils.CollectionUtils;
import util.LogUtils;

import ui.StatusBarUtils;
import widget.ConfirmDialog;
import ui.DrawableUtils;

/**
 * 登录页面
 */
public class FcLoginActivity extends BaseActivity<FcLoginActivityBinding, FcLoginViewModel> implements View.OnClickListener {

    public String tag = getClass().getSimpleName();

    /**
     * Both helpers are created in initLogin; onActivityResult and cancelLogin call into them.
     */
    public GoogleLoginHelper googleLogin;
    public FacebookLoginHelper facebookLogin;
    private FcLoginActivityBinding mBinding;

    //登录方式
    public int loginType = 0;

    @Override
    public int initContentView(Bundle bundle) {
        return R.layout.fc_login_activity;
    }

    @Override
    public FcLoginViewModel initViewModel() {
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(getApplication())).get(FcLoginViewModel.class);
    }

    @Override
    public void initViewObservable() {
        viewModel.loginSuccess.observe(this, this::onLoginSuccess);
        viewModel.userInfoLoaded.observe(this, this::onUserInfoLoaded);
        viewModel.loginError.observe(this, this::showLoginError);
    }

    // data binding variable id of the view model
    @Override
    public int initVariableId() {
        return BR.loginViewModel;
    }

    @Override
    public void initData() {
        // Copied first because every later step reads mBinding.
        mBinding = binding;
        bindClickListeners();
        initLogin();
        loadInitData();
    }

    @Override
    public void onClick(View v) {
        // The clicked view is matched by identity against the bound views; each login branch
        // checks isAgreed and returns early when the box is unticked.
        if (v == mBinding.btnFacebook) {
            onEvent("E00003");
            if (!isAgreed()) return;
            showLoading();
            facebookLogin.login(this);
            // Recorded after the helper starts so cancelLogin later knows which provider to sign
            // out of.
            loginType = 2;
        } else if (v == mBinding.btnGoogle) {
            onEvent("E00004");
            if (!isAgreed()) return;
            showLoading();
            googleLogin.signIn();
            loginType = 1;
        } else if (v == mBinding.btnAccount) {//命名账号登录
            onEvent("E00104");
            if (!isAgreed()) return;
            // The submit lambda captures the dialog so onAccountSubmitted can dismiss it;
            // dismissing also hides the keyboard through onAccountDialogDismissed.
            AccountDialog dialog = new AccountDialog(this);
            dialog.setOnDismissListener(this::onAccountDialogDismissed);
            dialog.setOnSubmitListener((name, pwd) -> onAccountSubmitted(dialog, name, pwd));
            dialog.show();
        } else if (v == mBinding.btnVisitor) {//游客登录
            if (!isAgreed()) return;
            showLoading();
            // No analytics event and no activity loginType here; the view model records type 5
            // itself.
            viewModel.loginAsVisitor();
        } else if (v == mBinding.btnShowAccount) {//需要注册的账密
            // Swaps the reveal button for the account login button; updateLoginButtons does the
            // same when the last login was by account.
            mBinding.btnShowAccount.setVisibility(View.GONE);
            mBinding.btnAccount.setVisibility(View.VISIBLE);
        } else if (v == mBinding.ivAgree) {
            onEvent("E00005");
            // The new agreement state is persisted through KeyValueStore, and loadInitData reads
            // it back on the next start.
            viewModel.agreed.set(!viewModel.agreed.get());
            mBinding.ivAgree.setSelected(viewModel.agreed.get());
            KeyValueStore.put(StoreKeys.agreementKey().withValue(viewModel.agreed.get()));
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        onPageEnd("P00003");
    }

    @Override
    public void onResume() {
        super.onResume();
        onPageStart("P00003");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 is handled as the Google sign-in result; every other result is passed
        // to the Facebook callback manager.
        if (requestCode == 100) {
            googleLogin.handleSignInResult(data);
        } else {
            facebookLogin.callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 登陆取消时调用
     */
    public void cancelLogin() {
        // Only the provider recorded in loginType is signed out; 0 or any other value does
        // nothing.
        switch (loginType) {
            case 1:
                if (googleLogin != null)
                    googleLogin.signOut();
                break;
            case 2:
                if (facebookLogin != null)
                    facebookLogin.logout();
                break;
            default:
                break;
        }
    }

    /**
     * 返回键
     */
    @Override
    public void onBackKey() {
        StatusBarUtils.handleBack(this, null);
    }

    public boolean isAgreed() {
        // On false a toast is shown and the caller abandons the click.
        if (viewModel.agreed.get()) {
            return true;
        } else {
            showToastRes(R.string.fc_login_agree_tip);
            return false;
        }
    }


    private void onLoginSuccess(LoginInfo loginInfo) {
        // Login info goes into AccountManager, then user info is requested; its result comes back
        // through userInfoLoaded.
        AccountManager.getInstance().saveLoginInfo(loginInfo);
        viewModel.fetchUserInfo();
        // A type of 0 is not stored, so the previously saved type is kept.
        if (viewModel.loginType.get() != 0) {
            //登录类型上报
            KeyValueStore.put(StoreKeys.loginTypeKey().withValue(viewModel.loginType.get()));
        }
    }

    private void onUserInfoLoaded(UserInfo userInfo) {
        dismissLoading();
        Intent intent;
        // The status is read from AccountManager, which fetchUserInfo updates only for a non-empty
        // result, not from the userInfo argument.
        int status = AccountManager.getInstance().getUserInfo().getStatusCode();
        // Status 6007 leads to language selection; any other status goes to the main screen.
        if (status == 6007) {
            intent = new Intent(this, FcSelectLanguageActivity.class);
        } else {
            intent = new Intent(this, FcMainActivity.class);
        }
        startActivity(wrapIntent(intent));
        // Finishing removes the login screen, so back does not return to it.
        finish();
    }

    private void onAccountSubmitted(AccountDialog dialog, String name, String pwd) {
        dialog.dismiss();
        showLoading();
        viewModel.loginWithAccount(name, pwd);
    }

    private void onVisitorConfirmed(ConfirmDialog dialog, View v) {
        dialog.dismiss();
        showLoading();
        // resetLogin resends the last attempt with reset status 1.
        viewModel.resetLogin();
    }

    private void dismissAndCancelLogin(ConfirmDialog dialog, View v) {
        dialog.dismiss();
        cancelLogin();
    }

    private void onAccountDialogDismissed(DialogInterface dialog) {
        DrawableUtils.hideKeyboard(this);
    }


    /**
     * 显示错误提示
     */
    private void showLoginError(ErrorItem errorItem) {
        //弹窗消失
        dismissLoading();
        // Codes 6100 and 6102 show a message dialog whose click listener is cancelLogin, one with
        // the server message and one with a fixed string. Code 6104 asks a question: YES replays
        // the login through resetLogin, NO dismisses and cancels. Every other code becomes a
        // toast.
        switch (errorItem.getErrorCode()) {
            case 6100:
                //弹窗提示 并取消登录
                MessageDialog errorDialog = new MessageDialog(this);
                errorDialog.setOnClickListener(this::cancelLogin);
                errorDialog.setMessage(errorItem.getErrorMessage());
                errorDialog.show();
                break;
            case 6102:
                //设备 同时存在正式账号
                MessageDialog dialog = new MessageDialog(this);
                dialog.setOnClickListener(this::cancelLogin);
                dialog.setMessage(getString(R.string.fc_register_device_tips_account));
                dialog.show();
                break;
            case 6104:
                //当前设备有未绑定账号的游客身份
                ConfirmDialog deviceDialog = new ConfirmDialog(this);
                deviceDialog.setMessage(getString(R.string.fc_register_device_tips_visitors));
                deviceDialog.setPositiveButton("YES", v -> onVisitorConfirmed(deviceDialog, v));
                deviceDialog.setNegativeButton("NO", v -> dismissAndCancelLogin(deviceDialog, v));
                deviceDialog.show();
                break;
            default:
                showToast(errorItem.getErrorMessage());
                break;
        }
    }

    /**
     * 根据类型 更新显示登录按钮
     */
    public void updateLoginButtons() {
        // Shows only the marker for the stored type: 2 Facebook, 1 Google, 4 account (which also
        // reveals the account button), 5 visitor. Any other value, 0 included, puts the
        // quick-login text in the Google marker and shows that one.
        if (viewModel.loginType.get() == 2) {
            showOnly(mBinding.tvFacebookLast, mBinding.tvGoogleLast, mBinding.tvAccountLast, mBinding.tvVisitorLast);
        } else if (viewModel.loginType.get() == 1) {
            showOnly(mBinding.tvGoogleLast, mBinding.tvFacebookLast, mBinding.tvAccountLast, mBinding.tvVisitorLast);
        } else if (viewModel.loginType.get() == 4) {
            mBinding.btnShowAccount.setVisibility(View.GONE);
            mBinding.btnAccount.setVisibility(View.VISIBLE);
            showOnly(mBinding.tvAccountLast, mBinding.tvGoogleLast, mBinding.tvFacebookLast, mBinding.tvVisitorLast);
        } else if (viewModel.loginType.get() == 5) {
            showOnly(mBinding.tvVisitorLast, mBinding.tvAccountLast, mBinding.tvGoogleLast, mBinding.tvFacebookLast);
        } else {
            mBinding.tvGoogleLast.setText(R.string.fc_login_quick);
            showOnly(mBinding.tvGoogleLast, mBinding.tvFacebookLast, mBinding.tvAccountLast, mBinding.tvVisitorLast);
        }
    }

    /**
     * The first view becomes visible and every view in hides is set to GONE.
     */
    public void showOnly(View show, View... hides) {
        show.setVisibility(View.VISIBLE);
        for (View hide : hides) {
            hide.setVisibility(View.GONE);
        }
    }

    public void initAgreementText() {
        // The text is assembled as agree-to text, user agreement link, joining word, privacy
        // policy link; each link is a ClickableSpan covering its whole segment.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        SpannableString agreeTo = new SpannableString(getResources().getString(R.string.fc_login_agree_to));
        //用户协议
        SpannableStringBuilder userAgreement = new SpannableStringBuilder(getResources().getString(R.string.fc_login_user_agreement));
        ClickableSpan clickableUserAgreement = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                onEvent("E00006");
                // The link is read from the init config at tap time, not when the text is built.
                BrowserLauncher.open(FcLoginActivity.this, AppConfigManager.getInstance().getConfig().getInitConfig().getAppUmsProtocol(), null);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Both links use this color without underline.
                ds.setColor(ContextCompat.getColor(FcLoginActivity.this, R.color.color_ffbb6b));
                ds.setUnderlineText(false);
            }
        };
        // The span runs from 0 to the segment length, so the whole segment is clickable.
        userAgreement.setSpan(clickableUserAgreement, 0, userAgreement.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableString and = new SpannableString(getResources().getString(R.string.fc_login_and));
        //收集信息政策
        SpannableStringBuilder privacyPolicy = new SpannableStringBuilder(getResources().getString(R.string.fc_login_privacy_policy));
        ClickableSpan clickablePrivacyPolicy = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                onEvent("E00006");
                BrowserLauncher.open(FcLoginActivity.this, AppConfigManager.getInstance().getConfig().getInitConfig().getAppUmsPrivateProtocol(), null);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ContextCompat.getColor(FcLoginActivity.this, R.color.color_ffbb6b));
                ds.setUnderlineText(false);
            }
        };
        privacyPolicy.setSpan(clickablePrivacyPolicy, 0, privacyPolicy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //拼文字
        spannableStringBuilder.append(agreeTo).append(userAgreement).append(and).append(privacyPolicy);
        mBinding.tvAgreement.setText(spannableStringBuilder);
        //监听超链接
        mBinding.tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        //去除点击后出现的背景
        mBinding.tvAgreement.setHighlightColor(Color.TRANSPARENT);
    }

    public void bindClickListeners() {
        mBinding.btnFacebook.setOnClickListener(this);
        mBinding.btnGoogle.setOnClickListener(this);
        mBinding.btnAccount.setOnClickListener(this);
        mBinding.btnVisitor.setOnClickListener(this);
        mBinding.ivAgree.setOnClickListener(this);
        mBinding.btnShowAccount.setOnClickListener(this);
    }

    public void initFacebookLogin() {
        facebookLogin = new FacebookLoginHelper(this);
        facebookLogin.setCallback(new FacebookLoginHelper.FacebookLoginCallback() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                dismissLoading();
                // 80001 gives the cancel toast and 80002 a failure toast with the message
                // appended; other codes only close the loading.
                switch (errorCode) {
                    case 80001:
                        showToast(getString(R.string.fc_login_cancel));
                        break;
                    case 80002:
                        showToast(getString(R.string.fc_login_failed).concat(":").concat(errorMsg));
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onSuccess(com.facebook.login.LoginResult loginResult, FBUserInfo fbUserInfo) {
                dismissLoading();
                // The name is passed only when CollectionUtils finds fbUserInfo non-empty;
                // otherwise null reaches the view model.
                String displayName = CollectionUtils.isNotEmpty(fbUserInfo) ? fbUserInfo.getName() : null;
                viewModel.loginWithFacebook(loginResult.getAccessToken().getToken(), displayName);
            }
        });
    }

    public void initGoogleLogin() {
        googleLogin = new GoogleLoginHelper(this);
        googleLogin.setCallback(new GoogleLoginHelper.GoogleLoginCallback() {

            @Override
            public void onSuccess(@Nullable GoogleSignInAccount account) {
                // A null account is logged, the loading is closed and no login request is made.
                if (account == null) {
                    LogUtils.error(tag, "-->google login GoogleSignInAccount is null");
                    dismissLoading();
                    return;
                }
                // The ID token is what the server login receives for Google.
                viewModel.loginWithGoogle(account.getIdToken());
            }

            @Override
            public void onFailed(int status) {
                LogUtils.error(tag, "-->google login onFailed reasonCode = " + status);
                dismissLoading();
                // Google's sign-in status codes choose the toast: failed, cancelled, or a generic
                // message with the numeric code.
                if (status == GoogleSignInStatusCodes.SIGN_IN_FAILED) {
                    showToast("Service unavailable");
                } else if (status == GoogleSignInStatusCodes.SIGN_IN_CANCELLED) {
                    showToast(getString(R.string.fc_login_cancel));
                } else {
                    showToast("google login error code:" + status);
                }
            }
        });
    }

    //初始化三方登录参数
    public void initLogin() {
        initGoogleLogin();
        initFacebookLogin();
    }

    public void setupLoginButtons(InitInfo initInfo) {
        // The stored last login type is loaded before the button loop so updateLoginButtons can
        // mark it.
        viewModel.loginType.set(KeyValueStore.get(StoreKeys.loginTypeKey()));
        // An entry with hideStatus 0 makes its button visible; the Mobile code is matched but
        // changes nothing, unknown codes are ignored, and no button is hidden here.
        if (initInfo.getListBtn() != null && !CollectionUtils.isEmpty(initInfo.getListBtn())) {
            for (LoginBtnInfo loginBtnInfo : initInfo.getListBtn()) {
                if (loginBtnInfo.getCode().equals("Facebook") && loginBtnInfo.getHideStatus() == 0) {
                    mBinding.btnFacebook.setVisibility(View.VISIBLE);
                } else if (loginBtnInfo.getCode().equals("Google") && loginBtnInfo.getHideStatus() == 0) {
                    mBinding.btnGoogle.setVisibility(View.VISIBLE);
                } else if (loginBtnInfo.getCode().equals("Mobile") && loginBtnInfo.getHideStatus() == 0) {

                } else if (loginBtnInfo.getCode().equals("Visitor") && loginBtnInfo.getHideStatus() == 0) {
                    mBinding.btnVisitor.setVisibility(View.VISIBLE);
                }
            }
            // Markers are only updated when the button list is non-empty.
            updateLoginButtons();
        }

    }

    public void loadInitData() {
        // Restores the tick saved by the agreement branch of onClick.
        viewModel.agreed.set(KeyValueStore.get(StoreKeys.agreementKey()));
        mBinding.ivAgree.setSelected(viewModel.agreed.get());
        InitInfo initInfo = AppConfigManager.getInstance().getConfig();
        // Without init config the buttons and app name keep their layout state, but the agreement
        // text is still built.
        if (initInfo != null && initInfo.getInitConfig() != null) {
            setupLoginButtons(initInfo);
            mBinding.tvAppName.setText(initInfo.getInitConfig().getAppProductName());
        }
        initAgreementText();
    }

}
