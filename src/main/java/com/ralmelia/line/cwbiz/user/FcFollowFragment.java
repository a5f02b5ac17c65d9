/*
 * Shows the paged list of users being followed, with pull-to-refresh and load-more driven by
 * FcFollowViewModel. Rows open FcPersonActivity through an activity-result launcher. When that
 * screen returns RESULT_OK, the list is reloaded from page 1 so changes made there show here.
 * Loaded and error events both stop the loading indicator and the refresh and load-more animations
 * before the list is redrawn or a toast is shown.
 */
package com.ralmelia.line.cwbiz.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.cechat.face.R;
import com.ralmelia.line.BR;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralmelia.line.app.AppViewModelFactory;
import com.ralmelia.line.cwbiz.user.adapter.FcFollowAdapter;
import com.ralmelia.line.databinding.FcUserFollowFragmentBinding;
import com.ralmelia.line.view.FcListEmptyView;
import com.mirage.platform.base.BaseApplication;
import com.mirage.platform.base.BaseFragment;
import com.mirage.platform.entity.ErrorItem;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import utils.CollectionUtils;

import ui.StatusBarUtils;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class FcFollowFragment extends BaseFragment<FcUserFollowFragmentBinding, FcFollowViewModel>
        implements View.OnClickListener,
        OnRefreshLoadMoreListener,
        OnItemClickListener {

    public FcListEmptyView emptyView;
    private FcUserFollowFragmentBinding fcViewBinding;
    public FcFollowAdapter adapter;
    /**
     * Created in initData; openPerson passes it on so the person screen's result comes back to
     * onPersonResult.
     */
    public ActivityResultLauncher<Intent> personResultLauncher;

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fc_user_follow_fragment;
    }

    @Override
    public void initData() {
        fcViewBinding = binding;
        this.fcViewBinding.titleBar.ivBack.setOnClickListener(this);
        this.fcViewBinding.titleBar.tvTitle.setText(R.string.fc_user_following);

        this.fcViewBinding.refreshLayout.setOnRefreshListener(this);
        this.fcViewBinding.refreshLayout.setOnLoadMoreListener(this);

        this.fcViewBinding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter gets the view model's follows list. The view model clears or appends to that
        // list, and onDataChanged then redraws.
        adapter = new FcFollowAdapter(viewModel.follows);
        adapter.setOnItemClickListener(this);
        emptyView = new FcListEmptyView(getContext());
        // The adapter shows this view when the list has no rows, for example after a refresh that
        // returns nothing.
        adapter.setEmptyView(emptyView);
        this.fcViewBinding.recyclerView.setAdapter(adapter);

        // registerForActivityResult must be called before the fragment is started, so it runs
        // during setup and not when a row is tapped.
        initPersonResultLauncher();

        showLoading();
        // Type 1 on the first load clears the list when the answer arrives; pageIndex already
        // starts at 1.
        this.viewModel.requestFollows(1);
    }

    @Override
    public void initViewObservable() {
        viewModel.loadedEvent.observe(this, loaded -> FcFollowFragment.this.onDataChanged(loaded));

        viewModel.errorEvent.observe(this, errorItem -> onLoadError(errorItem));
    }

    @Override
    public FcFollowViewModel initViewModel() {
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(BaseApplication.getInstance())).get(FcFollowViewModel.class);
    }

    @Override
    public int initVariableId() {
        return BR.followViewModel;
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

    public void initPersonResultLauncher() {
        personResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> FcFollowFragment.this.onPersonResult(result));
    }

    private void onPersonResult(ActivityResult result) {
        // Only RESULT_OK triggers a reload; any other result leaves the list and page as they are.
        // The reload shows the loading indicator and replaces the list with page 1, dropping any
        // later pages loaded before.
        if (result.getResultCode() == Activity.RESULT_OK) {
            showLoading();
            viewModel.refresh(1);
        }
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
        // The guard means the list is only indexed when it has rows.
        if (CollectionUtils.isNotEmpty(adapter.getData())) {
            openPerson(position);
        }
    }

    public void openPerson(int position) {
        // The row is read from the view model's follows list. The followed user's ID (getToUserId)
        // is passed together with the launcher, so the result returns here.
        FcPersonActivity.startForResult(getContext(), viewModel.follows.get(position).getToUserId(), personResultLauncher);
    }

    @Override
    public void onClick(View v) {
        if (v == this.fcViewBinding.titleBar.ivBack) {
            // Back closes the whole hosting activity, not just this fragment.
            getActivity().finish();
        }
    }
}
