/*
 * Shows the paged list of followers, with pull-to-refresh and load-more. FcFansViewModel owns the
 * list and the page counter, and this fragment gives that list to its adapter and requests page 1
 * on start. Every loaded or error event stops the loading indicator and both refresh animations
 * before the list is redrawn or a toast is shown. Tapping a row opens FcPersonActivity for that
 * follower's user ID.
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
import com.ralmelia.line.cwbiz.user.adapter.FcFansAdapter;
import com.ralmelia.line.databinding.FcUserFansFragmentBinding;
import com.ralmelia.line.view.FcListEmptyView;
import com.mirage.platform.base.BaseApplication;
import com.mirage.platform.base.BaseFragment;
import com.mirage.platform.entity.ErrorItem;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import utils.CollectionUtils;

import ui.StatusBarUtils;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class FcFansFragment extends BaseFragment<FcUserFansFragmentBinding, FcFansViewModel>
        implements View.OnClickListener,
        OnRefreshLoadMoreListener,
        OnItemClickListener {

    public FcListEmptyView emptyView;
    private FcUserFansFragmentBinding fcViewBinding;
    public FcFansAdapter adapter;

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fc_user_fans_fragment;
    }

    @Override
    public void initData() {
        fcViewBinding = binding;
        this.fcViewBinding.titleBar.ivBack.setOnClickListener(this);
        this.fcViewBinding.titleBar.tvTitle.setText(R.string.fc_user_followers);

        this.fcViewBinding.refreshLayout.setOnRefreshListener(this);
        this.fcViewBinding.refreshLayout.setOnLoadMoreListener(this);

        this.fcViewBinding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter gets the view model's fans list. The view model clears or appends to that
        // list, and onDataChanged then redraws.
        adapter = new FcFansAdapter(viewModel.fans);
        adapter.setOnItemClickListener(this);
        emptyView = new FcListEmptyView(getContext());
        // The adapter shows this view when the list has no rows, for example after a refresh that
        // returns nothing.
        adapter.setEmptyView(emptyView);
        this.fcViewBinding.recyclerView.setAdapter(adapter);

        showLoading();
        // The first load calls requestFans directly with type 1. No page reset is needed because
        // pageIndex starts at 1, and the list is cleared when the answer arrives.
        this.viewModel.requestFans(1);
    }

    @Override
    public void initViewObservable() {
        viewModel.loadedEvent.observe(this, loaded -> FcFansFragment.this.onDataChanged(loaded));

        viewModel.errorEvent.observe(this, errorItem -> onLoadError(errorItem));
    }

    @Override
    public FcFansViewModel initViewModel() {
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(BaseApplication.getInstance())).get(FcFansViewModel.class);
    }

    @Override
    public int initVariableId() {
        return BR.fansViewModel;
    }

    /**
     * The Boolean is not read: an empty page and a filled page both stop the animations and
     * redraw.
     */
    private void onDataChanged(Boolean loaded) {
        dismissLoading();
        this.finishRefresh();
        adapter.notifyDataSetChanged();
    }

    private void onLoadError(ErrorItem errorItem) {
        dismissLoading();
        this.finishRefresh();
        showToast(errorItem.getErrorMessage());
    }

    @Override
    public void setupWindow() {
        StatusBarUtils.setup(getActivity());
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Type 1 resets to page 1 and replaces the list once the server answers; if the request
        // fails, the old rows stay.
        viewModel.refresh(1);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Load type 2 appends, and rolls the page back if the request fails or the page comes back
        // empty.
        viewModel.loadMore(2);
    }

    /**
     * Both finish calls are made because the same handlers serve pull-to-refresh and load-more,
     * and this class does not track which one is running.
     */
    public void finishRefresh() {
        this.fcViewBinding.refreshLayout.finishRefresh();
        this.fcViewBinding.refreshLayout.finishLoadMore();
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
        // The guard means the data list is only indexed when it has rows.
        if (CollectionUtils.isNotEmpty(adapter.getData())) {
            Bundle bundle = new Bundle();
            // The follower's user ID is passed to the person screen under the "userId" key.
            bundle.putString("userId", adapter.getData().get(position).getFromUserId());
            launchActivity(FcPersonActivity.class, bundle);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == this.fcViewBinding.titleBar.ivBack) {
            // Back closes the whole hosting activity, not just this fragment.
            getActivity().finish();
        }
    }
}
