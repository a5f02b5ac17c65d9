package com.mirage.platform.base;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import analytics.Analytics;

/**
 * Base page fragment: same hooks and order as BaseActivity, run once its view exists.
 */
public abstract class BaseFragment<B extends ViewDataBinding, VM extends BaseViewModel> extends Fragment {

    protected B binding;
    protected VM viewModel;
    private Dialog loadingDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initParam();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, initContentView(inflater, container, savedInstanceState), container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel = initViewModel();
        if (viewModel == null) {
            viewModel = (VM) ViewModelProviders.of(this).get(BaseActivity.viewModelClass(getClass()));
        }
        binding.setVariable(initVariableId(), viewModel);
        getLifecycle().addObserver(viewModel);
        viewModel.loadingEvent.observe(getViewLifecycleOwner(), show -> {
            if ((Boolean) show) showLoading();
            else dismissLoading();
        });
        viewModel.finishEvent.observe(getViewLifecycleOwner(), b -> requireActivity().finish());
        viewModel.startActivityEvent.observe(getViewLifecycleOwner(), clz -> launchActivity((Class<?>) clz));
        setupWindow();
        initData();
        initView();
        initViewObservable();
        viewModel.registerRxBus();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissLoading();
        if (viewModel != null) {
            viewModel.removeRxBus();
        }
    }

    public abstract int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    public abstract int initVariableId();

    /** The page's view model; null makes the base create it with the default factory. */
    public VM initViewModel() {
        return null;
    }

    /** Reads the arguments. */
    public void initParam() {
    }

    /** Styles the host activity's window. */
    public void setupWindow() {
    }

    public void initData() {
    }

    public void initView() {
    }

    public void initViewObservable() {
    }

    public void showToast(String text) {
        Toast.makeText(BaseApplication.getInstance(), text, Toast.LENGTH_SHORT).show();
    }

    public void showToastRes(int resId) {
        showToast(BaseApplication.getInstance().getString(resId));
    }

    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new Dialog(requireActivity());
            loadingDialog.setContentView(new ProgressBar(getActivity()));
            loadingDialog.setCancelable(false);
        }
        if (!loadingDialog.isShowing()) {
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
        Intent intent = new Intent(getActivity(), clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void startContainerActivity(String canonicalName) {
        startContainerActivity(canonicalName, null);
    }

    /** Opens the fragment class canonicalName in a ContainerActivity, bundle as its arguments. */
    public void startContainerActivity(String canonicalName, Bundle bundle) {
        startActivity(ContainerActivity.intent(getActivity(), canonicalName, bundle));
    }

    /** As startContainerActivity; the result comes back to this fragment's onActivityResult. */
    public void startContainerActivityForResult(String canonicalName, Bundle bundle, int requestCode) {
        startActivityForResult(ContainerActivity.intent(getActivity(), canonicalName, bundle), requestCode);
    }

    public void onEvent(String eventId) {
        Analytics.getInstance().onEvent(eventId, "click", null);
    }

    public void trackEvent(String eventId, String value) {
        Analytics.getInstance().onEvent(eventId, "click", value);
    }

    public void onPageStart(String pageId) {
        Analytics.getInstance().onEvent(pageId, "start", null);
    }

    public void onPageEnd(String pageId) {
        Analytics.getInstance().onEvent(pageId, "end", null);
    }
}
