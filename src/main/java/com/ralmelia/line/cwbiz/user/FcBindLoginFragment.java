/*
 * Lets a user sign in with Google or Facebook and passes the provider's token to the view model
 * for the server login. A button click records the provider in loginType and starts that
 * provider's helper. The helper callbacks forward the token and profile data to
 * FcBindLoginViewModel, whose loginResult and errorEvent are observed here. On success the login
 * info is stored with the provider as its login way and the screen closes. On error the server's
 * code picks a toast or a dialog, and several of these paths end the Facebook session.
 */
package com.ralmelia.line.cwbiz.user;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.cechat.face.R;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.ralmelia.line.BR;
import com.ralmelia.line.app.AppViewModelFactory;
import com.ralmelia.line.databinding.FcUserBindLoginFragmentBinding;
import com.ralmelia.line.model.init.InitInfo;
import com.ralmelia.line.model.login.FBUserInfo;
import com.ralmelia.line.model.login.LoginInfo;
import com.ralmelia.line.model.login.UserInfo;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.mirage.platform.base.BaseApplication;
import com.mirage.platform.base.BaseFragment;
import com.mirage.platform.entity.ErrorItem;

import sociallogin.FacebookLoginHelper;
import sociallogin.GoogleLoginHelper;

import utils.CollectionUtils;
import util.LogUtils;

import ui.StatusBarUtils;
import widget.ConfirmDialog;
import image.ImageLoader;
import dialog.MessageDialog;

import manager.AccountManager;
import config.AppConfigManager;

/**
 * 登录页面
 */
public class FcBindLoginFragment extends BaseFragment<FcUserBindLoginFragmentBinding, FcBindLoginViewModel>
        implements View.OnClickListener {

    /**
     * Log tag, set to the simple class name.
     */
    public static final String TAG = FcBindLoginFragment.class.getSimpleName();

    // 1 = Google, 2 = Facebook
    public int loginType = 0;

    /**
     * Both helpers are created in initData, and onClick calls them directly, so clicks rely on
     * initData having run.
     */
    public FacebookLoginHelper facebookLoginHelper;
    public GoogleLoginHelper googleLoginHelper;
    /**
     * Set from the base class binding in initData; every view access in this class goes through
     * it.
     */
    private FcUserBindLoginFragmentBinding fcViewBinding;

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fc_user_bind_login_fragment;
    }

    @Override
    public void initData() {
        // Copied first because the click binding, helper setup and logo loading below all read
        // fcViewBinding.
        fcViewBinding = binding;
        bindClickListeners();
        initLoginHelpers();
        loadLogo();
    }

    @Override
    public void initViewObservable() {
        // The view model's login callbacks fill these two events, so a server login reports back
        // through one of these handlers.
        viewModel.loginResult.observe(this, loginInfo -> FcBindLoginFragment.this.onLoginSuccess(loginInfo));

        viewModel.errorEvent.observe(this, errorItem -> onLoginError(errorItem));
    }

    @Override
    public FcBindLoginViewModel initViewModel() {
        // Built through the shared factory, since the view model's constructor needs an
        // Application and an ApiService.
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(BaseApplication.getInstance())).get(FcBindLoginViewModel.class);
    }

    @Override
    public int initVariableId() {
        return BR.bindLoginViewModel;
    }

    @Override
    public void setupWindow() {
        StatusBarUtils.setup(getActivity(), null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Logs out of Facebook only when the current attempt was Facebook (loginType 2) and the helper
     * exists; after a Google attempt it does nothing. The error handling and the dialog buttons
     * call it, so a rejected Facebook login also ends the provider session.
     */
    public void cancelFacebookLogin() {
        if (this.loginType == 2) {
            if (null != facebookLoginHelper) facebookLoginHelper.logout();
        }
    }

    /**
     * The login info and the bound login way are saved before finish(), so Mine hides the bind.
     */
    private void onLoginSuccess(LoginInfo info) {
        // The loading indicator started on the button click is closed before the result is stored.
        dismissLoading();

        // 保存用户信息
        AccountManager.getInstance().saveLoginInfo(info);
        // The stored user info is read back after saveLoginInfo so the login way can be added to
        // it. loginType still holds the provider from the last button click, for example 1 after a
        // Google sign-in.
        UserInfo userInfo = AccountManager.getInstance().getUserInfo();
        userInfo.setLoginWay(loginType);
        AccountManager.getInstance().setUserInfo(userInfo);

        viewModel.finish();

    }

    private void onLoginError(ErrorItem errorItem) {
        dismissLoading();
        // Codes come from the server through ErrorItem. Code 400 ends the Facebook session at once
        // and shows the message as a toast. Codes 6100 and 6102 show a one-button dialog that ends
        // the session when clicked; 6102 uses a fixed local message instead of the server text.
        // Code 6104 asks YES or NO, and only YES ends the session. Any other code only shows a
        // toast.
        switch (errorItem.getErrorCode()) {
            case 400:
                cancelFacebookLogin();
                showToast(errorItem.getErrorMessage());
                break;

            case 6100:
                MessageDialog dialog = new MessageDialog(getContext());
                dialog.setOnClickListener(this::cancelFacebookLogin);
                dialog.setMessage(errorItem.getErrorMessage());
                dialog.show();
                break;

            case 6102:
                MessageDialog exitDialog = new MessageDialog(getContext());
                exitDialog.setOnClickListener(this::cancelFacebookLogin);
                exitDialog.setMessage(getString(R.string.fc_register_device_tips_account));
                exitDialog.show();
                break;

            case 6104:
                ConfirmDialog deviceDialog = new ConfirmDialog(getContext());
                deviceDialog.setMessage(getString(R.string.fc_register_device_tips_visitors));
                // YES closes the dialog and then ends the Facebook session; NO only closes it.
                deviceDialog.setPositiveButton("YES", view -> {
                    deviceDialog.dismiss();

                    cancelFacebookLogin();
                });
                deviceDialog.setNegativeButton("NO", view -> {
                    deviceDialog.dismiss();
                });
                deviceDialog.show();
                break;

            default:
                showToast(errorItem.getErrorMessage());
        }
    }

    @Override
    public void onClick(View v) {
        // Each provider branch sets loginType before starting its helper, because the success and
        // error handlers read it later to store the login way and to decide whether to log out.
        if (v == fcViewBinding.ivClose) {
            viewModel.finish();
        } else if (v == fcViewBinding.btnFacebook) {
            // The loading indicator shown here is dismissed by the helper callback, on success and
            // on failure alike.
            showLoading();
            this.loginType = 2;
            facebookLoginHelper.login(getActivity());
        } else if (v == fcViewBinding.btnGoogle) {
            showLoading();
            this.loginType = 1;
            googleLoginHelper.signIn();
        }
    }

    public void bindClickListeners() {
        fcViewBinding.ivClose.setOnClickListener(this);
        fcViewBinding.btnFacebook.setOnClickListener(this);
        fcViewBinding.btnGoogle.setOnClickListener(this);
    }

    public void initLoginHelpers() {
        initGoogleLogin();
        initFacebookLogin();
    }

    public void initGoogleLogin() {
        googleLoginHelper = new GoogleLoginHelper(getActivity());
        googleLoginHelper.setCallback(new GoogleLoginHelper.GoogleLoginCallback() {
            @Override
            public void onSuccess(GoogleSignInAccount account) {
                dismissLoading();
                // A null account counts as a failure: it is logged, a toast is shown, and no
                // server login is made.
                if (account == null) {
                    LogUtils.error(TAG, "-->google login GoogleSignInAccount is null");
                    showToast("google login failed");
                    return;
                }

                // Only the ID token, photo URL and display name go to the server. The photo Uri is
                // turned into a string only when present; otherwise null is sent.
                viewModel.googleLogin(account.getIdToken(), account.getPhotoUrl() != null ? account.getPhotoUrl().toString() : null, account.getDisplayName());

            }

            @Override
            public void onFailed(int errorCode) {
                LogUtils.error(TAG, "-->google login onFailed reasonCode = " + errorCode);
                dismissLoading();
                // Sign-in failure and user cancellation each get their own message; any other
                // status code is shown as a number in the toast.
                if (errorCode == GoogleSignInStatusCodes.SIGN_IN_FAILED) {
                    FcBindLoginFragment.this.showToast("Service unavailable");
                } else if (errorCode == GoogleSignInStatusCodes.SIGN_IN_CANCELLED) {
                    FcBindLoginFragment.this.showToast(getString(R.string.fc_login_cancel));
                } else {
                    FcBindLoginFragment.this.showToast("google login error code:" + errorCode);
                }
            }
        });
    }

    public void initFacebookLogin() {
        facebookLoginHelper = new FacebookLoginHelper(getContext());
        facebookLoginHelper.setCallback(new FacebookLoginHelper.FacebookLoginCallback() {
            @Override
            public void onError(int loginStatus, String errorMsg) {
                dismissLoading();

                // Status 80001 shows the cancel text. Status 80002 shows the failure text joined
                // with the helper's message, as "<failed text>:<errorMsg>". Any other status only
                // dismisses the loading indicator.
                switch (loginStatus) {
                    case 80001:
                        showToast(getString(R.string.fc_login_cancel));
                        break;
                    case 80002:
                        showToast(getString(R.string.fc_login_failed).concat(":").concat(errorMsg));
                        break;
                }
            }

            @Override
            public void onSuccess(LoginResult loginResult, FBUserInfo fbUserInfo) {
                dismissLoading();
                String userName=null;
                // The name is taken only when the helper returns non-empty user info; otherwise
                // null is sent as the nickname.
                if(CollectionUtils.isNotEmpty(fbUserInfo)){
                    userName=fbUserInfo.getName();
                }
                // The server login receives the Facebook access token string and sends it with
                // type 2, the same value used for loginType.
                viewModel.facebookLogin(loginResult.getAccessToken().getToken(), userName);

            }
        });
    }

    public void loadLogo() {
        InitInfo initInfo = AppConfigManager.getInstance().getConfig();
        // If there is no loaded config or no init section, the logo view keeps its layout content.
        // The title gradient is applied in either case.
        if (null != initInfo && null != initInfo.getInitConfig()) {
            // The configured product logo URL is loaded into the logo view, with the launcher icon
            // resource passed as the third argument.
            ImageLoader.load(fcViewBinding.ivLogo, initInfo.getInitConfig().getAppProductLogo(), R.mipmap.ic_launcher);
        }
        applyGradientText(fcViewBinding.tvTitle);
    }

    public final void applyGradientText(final TextView tv) {
        // Builds a vertical gradient between the two colors from y 0 to y 100 pixels. REPEAT tiles
        // it again below 100, so a title taller than 100 pixels restarts the gradient.
        final LinearGradient gradient = new LinearGradient(0, 0, 0, 100, Color.parseColor("#FFFF889A"), Color.parseColor("#FFFFFFFF"), Shader.TileMode.REPEAT);
        tv.getPaint().setShader(gradient);
        // Changing the paint does not redraw the view, so invalidate forces the redraw.
        tv.invalidate();
    }

}
