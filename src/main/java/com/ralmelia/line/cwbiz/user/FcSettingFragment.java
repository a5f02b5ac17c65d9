/*
 * Shows a settings menu loaded for the page code passed in the fragment arguments, and acts on
 * each tapped row according to its menu code. initParam reads the code, initView builds the list
 * and asks FcSettingViewModel for the settings, and initViewObservable routes the view model's
 * three events to showSettings, logout and showError. The language row opens
 * FcSettingLanguageFragment for a result; an OK result reapplies the locale, closes the other
 * activities and restarts on the main page. Other rows open a link in the browser, clear the
 * cache, or start a logout that ends on the login page.
 */
package com.ralmelia.line.cwbiz.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.cechat.face.R;
import com.ralmelia.line.BR;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralmelia.line.app.AppViewModelFactory;
import com.ralmelia.line.cwbiz.login.FcLoginActivity;
import com.ralmelia.line.cwbiz.main.FcMainActivity;
import com.ralmelia.line.cwbiz.user.adapter.FcSettingAdapter;
import com.ralmelia.line.databinding.FcUserSettingFragmentBinding;
import com.ralmelia.line.model.common.MenuInfo;
import com.ralmelia.line.model.user.SettingInfo;
import com.ralmelia.line.model.user.SettingMenuInfo;
import com.mirage.platform.base.BaseApplication;
import com.mirage.platform.base.BaseFragment;
import com.mirage.platform.base.ContainerActivity;
import com.mirage.platform.entity.ErrorItem;

import stack.ActivityStack;

import config.AppConfig;

import java.util.ArrayList;
import java.util.List;

import utils.CollectionUtils;
import util.JsonUtils;
import util.LocaleUtils;
import util.LogUtils;

import ui.StatusBarUtils;

import browser.BrowserLauncher;

import com.chad.library.adapter.base.listener.OnItemClickListener;

/**
 * Setting page.
 */
public class FcSettingFragment extends BaseFragment<FcUserSettingFragmentBinding, FcSettingViewModel>
        implements View.OnClickListener, OnItemClickListener {
    /**
     * Tag for the log lines written by onActivityResult and showError.
     */
    public static final String TAG = FcSettingFragment.class.getSimpleName();

    //code
    public String pageCode;
    //adapter
    public FcSettingAdapter settingAdapter;

    /************************************** life *****************************************/
    @Override
    public int initVariableId() {
        return BR.settingViewModel;
    }

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fc_user_setting_fragment;
    }

    @Override
    public void initParam() {
        Bundle bundle = getArguments();
        // The "code" argument must be supplied by whoever opens this fragment; initView passes it
        // unchanged to loadSettings.
        pageCode = bundle.getString("code");
    }

    @Override
    public void initView() {
        binding.header.backView.setOnClickListener(this);
        binding.header.titleView.setText(R.string.fc_set_setting);

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        settingAdapter = new FcSettingAdapter();
        binding.recyclerView.setAdapter(settingAdapter);
        settingAdapter.setOnItemClickListener(this);

        // The loading indicator stays up until showSettings or showError dismisses it.
        showLoading();
        //request
        viewModel.loadSettings(pageCode);
    }

    @Override
    public void initViewObservable() {
        // Observers are bound with this fragment as lifecycle owner, so the view model's results
        // reach the UI only while the fragment is active.
        viewModel.settingInfoEvent.observe(this, this::showSettings);
        viewModel.logoutResult.observe(this, this::logout);
        viewModel.errorEvent.observe(this, this::showError);
    }

    @Override
    public FcSettingViewModel initViewModel() {
        // Built through AppViewModelFactory because FcSettingViewModel has no default constructor
        // and needs an Application and an ApiService.
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(BaseApplication.getInstance())).get(FcSettingViewModel.class);
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // Dispatches on the row's code string; a code not listed below does nothing.
        SettingMenuInfo settingMenuInfo = settingAdapter.getItem(position);
        switch (settingMenuInfo.getCode()) {
            case "2141411":
                //language
                onEvent("E00081");
                // The request code is the same menu code parsed to the int 2141411, which
                // onActivityResult compares against to recognise the language page's reply.
                startContainerActivityForResult(FcSettingLanguageFragment.class.getCanonicalName(), null, Integer.parseInt("2141411"));
                break;
            case "2141412":
                onEvent("E00082");
                // Each of the five codes 2141412 to 2141416 only logs its own event id and opens
                // the row's own link in the browser.
                BrowserLauncher.open(getContext(), settingMenuInfo.getLink(), null);
                break;
            case "2141413":
                onEvent("E00083");
                BrowserLauncher.open(getContext(), settingMenuInfo.getLink(), null);
                break;
            case "2141414":
                onEvent("E00084");
                BrowserLauncher.open(getContext(), settingMenuInfo.getLink(), null);
                break;
            case "2141415":
                onEvent("E00085");
                BrowserLauncher.open(getContext(), settingMenuInfo.getLink(), null);
                break;
            case "2141416":
                onEvent("E00086");
                BrowserLauncher.open(getContext(), settingMenuInfo.getLink(), null);
                break;
            case "2141417":
                //clear
                onEvent("E00087");
                // The cache is cleared synchronously before the toast, and the tapped row is then
                // rebound through the adapter.
                viewModel.clearCache();
                showToast(getString(R.string.fc_setting_clear_cache));
                adapter.notifyItemChanged(position);
                break;
            case "2141421":
                //logout
                onEvent("E00088");
                // No dismissLoading here: logout dismisses it, and requestLogout triggers logout
                // on both success and failure.
                showLoading();
                viewModel.requestLogout();
                break;
        }
    }

    /*************************************** event ****************************************/
    @Override
    public void onClick(View v) {
        // Only the header back view is handled; it closes the hosting activity rather than just
        // this fragment.
        if (v == binding.header.backView) {
            onEvent("E00080");
            getActivity().finish();
        }
    }

    @Override
    public void setupWindow() {
        StatusBarUtils.setup(getActivity());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, such as the language page closing without a new choice, leaves
        // this page unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == Integer.parseInt("2141411")) {
                //refresh language
                settingAdapter.notifyItemChanged(0);

                //apply locale
                LocaleUtils.applyLanguage(BaseApplication.getInstance());
                LogUtils.info(TAG, "appLanguage：" + AppConfig.appLanguage);

                //clear stack (except FcSettingFragment)
                for (Activity activity : ActivityStack.getActivities()) {
                    // Every activity on the stack is finished except a ContainerActivity whose
                    // fragment is an FcSettingFragment; null entries are skipped.
                    if (activity instanceof ContainerActivity) {
                        Object fragment = ((ContainerActivity) activity).fragmentRef.get();
                        if (CollectionUtils.isNotEmpty(fragment) && fragment instanceof FcSettingFragment) {
                            continue;
                        }
                    }
                    if (activity != null) {
                        ActivityStack.getInstance().finishActivity(activity);
                    }
                }
                //open main
                launchActivity(FcMainActivity.class);
                // After FcMainActivity is launched, the activity hosting this page is finished
                // too, so the app continues from a new main page started after the locale was
                // reapplied.
                getActivity().finish();
            }
        }
    }

    /**************************************** view *****************************************/
    private void showSettings(SettingInfo settingInfo) {
        dismissLoading();
        // If settingInfo or its funcList is empty, the adapter keeps whatever rows it already had.
        if (!CollectionUtils.isEmpty(settingInfo)
                && !CollectionUtils.isEmpty(settingInfo.getFuncList())) {
            List<SettingMenuInfo> settingMenuInfoList = new ArrayList<>();
            for (MenuInfo menuInfo : settingInfo.getFuncList()) {
                // Only rows with hideStatus 0 are shown; funcList rows get type 0 and btns rows
                // type 1, appended after them. For example, three funcList entries with one hidden
                // plus one visible button give three rows: two of type 0, then one of type 1.
                if (menuInfo.getHideStatus() == 0) {
                    // JsonUtils.convert copies each MenuInfo into a SettingMenuInfo so the row
                    // type can be set on it.
                    SettingMenuInfo settingMenuInfo = JsonUtils.convert(menuInfo,
                            SettingMenuInfo.class);
                    settingMenuInfo.type = 0;
                    settingMenuInfoList.add(settingMenuInfo);
                }
            }

            for (MenuInfo menuInfo : settingInfo.getBtns()) {
                if (menuInfo.getHideStatus() == 0) {
                    SettingMenuInfo settingMenuInfo = JsonUtils.convert(menuInfo,
                            SettingMenuInfo.class);

                    settingMenuInfo.type = 1;
                    settingMenuInfoList.add(settingMenuInfo);
                }
            }

            // setList replaces the adapter's rows with the list built above.
            settingAdapter.setList(settingMenuInfoList);
        }
    }

    /**logout response
     */
    private void logout(Boolean bResult) {
        // Runs for both outcomes of requestLogout, since both post true, so the local session is
        // cleared even when the server call fails. The stack is emptied before the login page is
        // launched, so the new page is not part of the finishAll pass.
        dismissLoading();
        //clear userInfo
        viewModel.clearUserSession();
        //1.clear stack
        ActivityStack.getInstance().finishAll();
        //2.login
        launchActivity(FcLoginActivity.class);
    }

    /**error response
     */
    private void showError(ErrorItem errorItem) {
        // The error is logged with its code, then only its message is shown to the user.
        LogUtils.error(TAG, "-->errorCode：" + errorItem.getErrorCode() + "，msg：" + errorItem.getErrorMessage());
        dismissLoading();
        showToast(errorItem.getErrorMessage());
    }

}
