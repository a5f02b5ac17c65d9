package com.mirage.platform.base;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProviders;

import java.lang.reflect.ParameterizedType;
import java.util.HashMap;

import analytics.Analytics;
import util.JsonUtils;

/**
 * Base screen: binds the layout from initContentView, sets up the view model and runs the hooks in
 * the order initParam, initData, initView, initViewObservable.
 */
public abstract class BaseActivity<B extends ViewDataBinding, VM extends BaseViewModel> extends AppCompatActivity {

    protected B binding;
    protected VM viewModel;
    private Dialog loadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupWindow();
        initParam();
        binding = DataBindingUtil.setContentView(this, initContentView(savedInstanceState));
        viewModel = initViewModel();
        if (viewModel == null) {
            viewModel = (VM) ViewModelProviders.of(this).get(viewModelClass(getClass()));
        }
        binding.setVariable(initVariableId(), viewModel);
        getLifecycle().addObserver(viewModel);
        observeUiEvents(this, viewModel);
        initData();
        initView();
        initViewObservable();
        viewModel.registerRxBus();
    }

    /** The VM type argument of the first generic base class of the screen. */
    static Class<? extends BaseViewModel> viewModelClass(Class<?> clz) {
        while (!(clz.getGenericSuperclass() instanceof ParameterizedType)) {
            clz = clz.getSuperclass();
        }
        return (Class<? extends BaseViewModel>) ((ParameterizedType) clz.getGenericSuperclass()).getActualTypeArguments()[1];
    }

    void observeUiEvents(androidx.lifecycle.LifecycleOwner owner, BaseViewModel<?> vm) {
        vm.loadingEvent.observe(owner, show -> {
            if (show) showLoading();
            else dismissLoading();
        });
        vm.finishEvent.observe(owner, b -> finish());
        vm.startActivityEvent.observe(owner, this::launchActivity);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissLoading();
        if (viewModel != null) {
            viewModel.removeRxBus();
        }
    }

    @Override
    public void onBackPressed() {
        onBackKey();
    }

    public abstract int initContentView(Bundle savedInstanceState);

    public abstract int initVariableId();

    /** The screen's view model; null makes the base create it with the default factory. */
    public VM initViewModel() {
        return null;
    }

    /** Window and status bar styling, before the layout is set. */
    public void setupWindow() {
    }

    /** Reads the intent extras. */
    public void initParam() {
    }

    public void initData() {
    }

    public void initView() {
    }

    public void initViewObservable() {
    }

    /** The back key. */
    public void onBackKey() {
        super.onBackPressed();
    }

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void showToastRes(int resId) {
        showToast(getString(resId));
    }

    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new Dialog(this);
            loadingDialog.setContentView(new ProgressBar(this));
            loadingDialog.setCancelable(false);
        }
        if (!isFinishing() && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void launchActivity(Class<?> clz) {
        launchActivity(clz, null);
    }

    /** Starts clz with the bundle's entries as the intent's extras. */
    public void launchActivity(Class<?> clz, Bundle bundle) {
        Intent intent = new Intent(this, clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public Intent wrapIntent(Intent intent) {
        return intent;
    }

    public void onEvent(String eventId) {
        Analytics.getInstance().onEvent(eventId, "click", null);
    }

    public void trackEvent(String eventId, String value) {
        Analytics.getInstance().onEvent(eventId, "click", value);
    }

    public void trackEventWithValue(String eventId, String action, String value) {
        Analytics.getInstance().onEvent(eventId, action, value);
    }

    public void onPageStart(String pageId) {
        Analytics.getInstance().onEvent(pageId, "start", null);
    }

    public void onPageEnd(String pageId) {
        Analytics.getInstance().onEvent(pageId, "end", null);
    }

    public void onPageStart(String pageId, HashMap<String, Object> params) {
        Analytics.getInstance().onEvent(pageId, "start", JsonUtils.toJson(params));
    }

    public void onPageEnd(String pageId, HashMap<String, Object> params) {
        Analytics.getInstance().onEvent(pageId, "end", JsonUtils.toJson(params));
    }
}
