/*
 * Shows the personal-center screen: a pull-to-refresh list whose header shows the user's profile
 * and whose rows are menu entries fetched from the server. Loading is chained: onResume or a pull
 * calls loadUserCenter, the profile result updates the account, the header, the adapter and the
 * main tab, and then requests the menu for this fragment's code. The menu result, or any error,
 * ends the refresh spinner. Unread counts pushed by the view model update the adapter separately.
 * Taps on rows and on the header route to other screens, the browser or chat.
 */
package com.ralmelia.line.cwbiz.user;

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
import com.ralmelia.line.cwbiz.chat.FcChatActivity;
import com.ralmelia.line.cwbiz.main.FcMainActivity;
import com.ralmelia.line.cwbiz.user.adapter.FcMineFunctionAdapter;
import com.ralmelia.line.cwbiz.user.view.FcUserHeaderView;
import com.ralmelia.line.databinding.FcUserMineFragmentBinding;
import com.ralmelia.line.model.chat.SystemUnreadCountEventInfo;
import com.ralmelia.line.model.common.MenuInfo;
import com.ralmelia.line.model.user.UserCenterInfo;
import com.ralmelia.line.model.user.UserFunctionInfo;
import com.mirage.platform.base.BaseApplication;
import com.mirage.platform.base.BaseFragment;
import com.mirage.platform.entity.ErrorItem;

import manager.AccountManager;
import config.AppConfigManager;

import java.util.ArrayList;
import java.util.List;

import toast.ToastUtil;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import browser.BrowserLauncher;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import utils.CollectionUtils;

import com.chad.library.adapter.base.listener.OnItemClickListener;

/**
 * 个人中心fragment
 **/
public class FcMineFragment extends BaseFragment<FcUserMineFragmentBinding, FcMineViewModel> implements OnRefreshListener, OnItemClickListener {

    /**
     * Menu group code read from the arguments; it is passed to loadUserFunctions each time profile
     * data arrives.
     */
    public String code;
    public FcMineFunctionAdapter functionAdapter;
    public FcUserHeaderView headerView;

    /**
     * Stores code in the arguments bundle so that initParam can read it back, including after the
     * fragment is recreated.
     */
    public static FcMineFragment newInstance(String code) {
        FcMineFragment fragment = new FcMineFragment();
        Bundle args = new Bundle();
        args.putString("code", code);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle saveInstanceState) {
        return R.layout.fc_user_mine_fragment;
    }

    @Override
    public void initParam() {
        // Requires arguments set through newInstance; a fragment created without them has null
        // arguments and this line throws.
        code = getArguments().getString("code");
    }

    @Override
    public void initData() {
        binding.refreshLayout.setOnRefreshListener(this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        functionAdapter = new FcMineFunctionAdapter();
        functionAdapter.setOnItemClickListener(this);
        binding.recyclerView.setAdapter(functionAdapter);

        // The header is added to the adapter rather than the layout, so it scrolls together with
        // the menu rows.
        headerView = new FcUserHeaderView(getContext());
        headerView.setClickListener(new FcUserHeaderView.HeaderClickListener() {
            @Override
            public void onHeaderClick() {
                onEvent("E00089");
                // Accounts whose login way is 5 get no profile screen from a header tap, but the
                // analytics event above is still sent.
                if (AccountManager.getInstance().getUserInfo().getLoginWay() == 5) return;
                // Stops the profile screen from opening before loadUserCenter has delivered
                // anything; the userId comes from the last value received.
                if (CollectionUtils.isEmpty(viewModel.userCenterLiveData.getValue())) {
                    showToastRes(R.string.fc_base_no_data);
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("userId", viewModel.userCenterLiveData.getValue().getUserId());
                launchActivity(FcUserCenterActivity.class, bundle);
            }

            @Override
            public void onFollowClick() {
                onEvent("E00090");
                startContainerActivity(FcFollowFragment.class.getCanonicalName());
            }

            @Override
            public void onFansClick() {
                onEvent("E00091");
                startContainerActivity(FcFansFragment.class.getCanonicalName());
            }
        });
        functionAdapter.addHeaderView(headerView);
        // Whether this button shows is decided by setBindLoginVisible; here only its click action
        // is wired.
        binding.layoutBindLogin.bindLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startContainerActivity(FcBindLoginFragment.class.getCanonicalName());
            }
        });
    }

    @Override
    public void initViewObservable() {
        // Each view model stream maps to one handler; with the fragment as lifecycle owner,
        // delivery stops once the fragment is destroyed.
        viewModel.userCenterLiveData.observe(this, this::applyUserCenterInfo);
        viewModel.functionLiveData.observe(this, this::applyFunctionList);
        viewModel.errorLiveData.observe(this, this::showError);
        viewModel.unreadCountLiveData.observe(this, this::updateUnreadCount);
    }

    private void applyUserCenterInfo(UserCenterInfo userCenterInfo) {
        // An empty result is ignored, so the header, adapter and menu keep their previous state
        // and no menu request is made.
        if (CollectionUtils.isEmpty(userCenterInfo)) return;
        AccountManager.getInstance().updateUserInfo(userCenterInfo.getFace(), userCenterInfo.getNickName(), userCenterInfo.getLanguage());
        headerView.setUserCenterInfo(userCenterInfo);
        headerView.bindTags(getContext(), userCenterInfo);
        functionAdapter.setUserInfo(userCenterInfo);
        refreshMainTab();
        // The menu is requested only here, so it always follows a successful profile load; a
        // pull-to-refresh spinner keeps running until this request answers.
        viewModel.loadUserFunctions(code);
    }

    private void applyFunctionList(UserFunctionInfo userFunctionInfo) {
        // Stops the spinner before filtering, whether or not the list has entries.
        finishRefresh();
        //过滤已隐藏功能
        if (CollectionUtils.isNotEmpty(userFunctionInfo.getFuncList())) {
            List<MenuInfo> menuInfos = new ArrayList<>();

            for (MenuInfo menuInfo : userFunctionInfo.getFuncList()) {
                // Only entries with hide status 0 survive; for example, entries A (status 0), B
                // (status 1) and C (code 21413, status 0) leave just A for a login-way-5 account
                // and A and C otherwise.
                if (menuInfo.getHideStatus() != 0) continue;

                //登录方式为5时隐藏21413菜单
                if (AccountManager.getInstance().getUserInfo().getLoginWay() == 5
                        && "21413".equals(menuInfo.getCode())) {
                    continue;
                }

                menuInfos.add(menuInfo);
            }

            // When the server list is empty this is skipped, so the adapter keeps the rows it
            // already had.
            functionAdapter.setList(menuInfos);
        }
        // Re-applies the latest profile to the adapter after its rows may have been replaced.
        functionAdapter.setUserInfo(viewModel.userCenterLiveData.getValue());
    }

    private void showError(ErrorItem errorItem) {
        // Failures of either request end the spinner and show the server's message.
        finishRefresh();
        showToast(errorItem.getErrorMessage());
    }

    private void updateUnreadCount(SystemUnreadCountEventInfo systemUnreadCountEventInfo) {
        // The adapter is created in initData; this check covers a count delivered while it does
        // not exist yet.
        if (functionAdapter != null) {
            functionAdapter.setUnreadCount(systemUnreadCountEventInfo.getCount());
        }
    }

    @Override
    public int initVariableId() {
        return BR.mineViewModel;
    }

    @Override
    public FcMineViewModel initViewModel() {
        // Built through the app factory, so the view model is constructed with its Application and
        // ApiService.
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(BaseApplication.getInstance())).get(FcMineViewModel.class);
    }

    public void finishRefresh() {
        binding.refreshLayout.finishRefresh();
    }

    public void refreshMainTab() {
        // Assumes the host is FcMainActivity; any other host makes this cast fail. Null, finishing
        // or destroyed activities are skipped because the profile can arrive after the screen has
        // gone.
        FcMainActivity mainActivity = (FcMainActivity) getActivity();
        if (mainActivity == null || mainActivity.isFinishing() || mainActivity.isDestroyed()) return;
        mainActivity.refreshMatchFace();
    }

    public void refreshLoginState() {
        // When logged out, the button's visibility is left as it was; otherwise it shows only for
        // login way 5.
        if (!AccountManager.getInstance().isLogin()) return;
        setBindLoginVisible(AccountManager.getInstance().getUserInfo().getLoginWay() == 5);
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // The position indexes the adapter's menu data, and the code on that entry picks the
        // action.
        MenuInfo menuInfo = functionAdapter.getData().get(position);
        // Codes 21412, 21413 and any unlisted code open the link in the browser; 21411 only shows
        // the link text as a toast; 21414 opens settings with its code; 21416 opens chat with the
        // configured system notify id. 21413 never appears for login way 5 because
        // applyFunctionList drops it.
        switch (menuInfo.getCode()) {
            case "21411":
                onEvent("E00092");
                ToastUtil.show(getContext(), menuInfo.getLink());
                break;
            case "21412":
                onEvent("E00093");
                BrowserLauncher.open(getContext(), menuInfo.getLink(), null);
                break;
            case "21414":
                onEvent("E00095");
                Bundle bundle = new Bundle();
                bundle.putString("code", menuInfo.getCode());
                startContainerActivity(FcSettingFragment.class.getCanonicalName(), bundle);
                break;
            case "21413":
                onEvent("E00094");
                BrowserLauncher.open(getContext(), menuInfo.getLink(), null);
                break;
            case "21416":
                FcChatActivity.start(getContext(), AppConfigManager.getInstance().getConfig().getSystemNotifyId());
                break;
            default:
                BrowserLauncher.open(getContext(), menuInfo.getLink(), null);
                break;
        }
    }

    public void setBindLoginVisible(boolean visible) {
        binding.layoutBindLogin.bindLogin.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Only the profile is requested here; the menu follows from applyUserCenterInfo.
        viewModel.loadUserCenter();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onPageStart in onResume under the same page id.
        onPageEnd("P00015");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page tracking starts before the login check, so it stays paired with onPageEnd even when
        // the user is logged out.
        onPageStart("P00015");
        if (!AccountManager.getInstance().isLogin()) return;
        viewModel.loadUserCenter();
        refreshLoginState();
    }
}
