/*
 * Shows the launch layout, asks its view model for the app init data and waits for the single
 * result on initDone. It opens the main screen when AccountManager reports a login and the login
 * screen otherwise, whatever that result was. It then closes itself. A failed load only adds a
 * network error toast before the same routing.
 */
package com.ralmelia.line.cwbiz.init;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProviders;

import com.cechat.face.R;
import com.ralmelia.line.BR;
import com.ralmelia.line.app.AppViewModelFactory;
import com.ralmelia.line.cwbiz.login.FcLoginActivity;
import com.ralmelia.line.cwbiz.main.FcMainActivity;
import com.ralmelia.line.databinding.FcLaunchActivityBinding;
import com.mirage.platform.base.BaseActivity;

import manager.AccountManager;

/**
 * Launch screen: loads the init data, then opens the login or the main screen.
 */
public class FcLaunchActivity extends BaseActivity<FcLaunchActivityBinding, FcLaunchViewModel> {

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.fc_launch_activity;
    }

    @Override
    public int initVariableId() {
        return BR.launchViewModel;
    }

    @Override
    public FcLaunchViewModel initViewModel() {
        // Built through AppViewModelFactory so the view model receives its ApiService as well as
        // the Application, a constructor the default provider cannot call.
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(getApplication())).get(FcLaunchViewModel.class);
    }

    @Override
    public void initData() {
        // Only starts the request; the outcome arrives later through initDone and onInitDone.
        viewModel.loadInitData();
    }

    @Override
    public void initViewObservable() {
        viewModel.initDone.observe(this, this::onInitDone);
    }

    /**
     * Routes whether or not the init data came: a failure only shows a toast.
     */
    private void onInitDone(Boolean success) {
        if (!success) {
            showToastRes(R.string.fc_base_net_error);
        }
        if (AccountManager.getInstance().isLogin()) {
            launchActivity(FcMainActivity.class);
        } else {
            launchActivity(FcLoginActivity.class);
        }
        // Finishing removes the launch screen, so back from login or main does not return to it.
        finish();
    }
}
