/*
 * Shows one discover tab as a three-column grid of liked entries, with pull-to-refresh and
 * load-more. The tab index arrives through the arguments, is read in initData and is copied into
 * the view model in initView before the first loadLikes(1) call. The adapter is built over the
 * view model's likeList itself, so results appear only when that list is updated in place and
 * hasMore fires, which triggers notifyDataSetChanged. Tapping an item opens the person page for
 * its user id.
 */
package com.ralmelia.line.cwbiz.discover;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;

import com.cechat.face.R;
import com.ralmelia.line.BR;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralmelia.line.app.AppViewModelFactory;
import com.ralmelia.line.cwbiz.discover.adapter.FcDiscoverLikeAdapter;
import com.ralmelia.line.cwbiz.user.FcPersonActivity;
import com.ralmelia.line.databinding.FcDiscoverLikeFragmentBinding;
import com.ralmelia.line.view.FcListEmptyView;
import com.mirage.platform.base.BaseApplication;
import com.mirage.platform.base.BaseFragment;
import com.mirage.platform.entity.ErrorItem;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import util.BundleUtils;

/**
 * 发现- 喜欢列表<p/>
 */
public class FcDiscoverLikeFragment extends BaseFragment<FcDiscoverLikeFragmentBinding, FcDiscoverLikeViewModel>
        implements OnRefreshListener, OnLoadMoreListener {

    /**
     * Tab position from the "pageIndex" argument, set in initData.
     */
    public int pageIndex;
    public FcDiscoverLikeAdapter likeAdapter;
    public FcListEmptyView emptyView;


    public static FcDiscoverLikeFragment newInstance(int pageIndex) {

        Bundle args = new Bundle();
        FcDiscoverLikeFragment fragment = new FcDiscoverLikeFragment();
        args.putInt("pageIndex",pageIndex);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Ends both the refresh and load-more indicators, since the same callbacks serve either
     * gesture.
     */
    public void finishLoading() {
        binding.refreshLayout.finishRefresh();
        binding.refreshLayout.finishLoadMore();
    }

    @Override
    public FcDiscoverLikeViewModel initViewModel() {
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(BaseApplication.getInstance()))
                .get(FcDiscoverLikeViewModel.class);
    }


    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        viewModel.refresh(1);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        viewModel.loadMore(2);
    }

    @Override
    public void initView() {
        // Copied before loadLikes so the view model holds the tab index when loading starts.
        viewModel.pageIndex = pageIndex;
        binding.refreshLayout.setOnRefreshListener(this); //智能刷新、加载
        binding.refreshLayout.setOnLoadMoreListener(this);
        binding.recyclerView.setLayoutManager(new GridLayoutManager(getContext(),3));
        likeAdapter = new FcDiscoverLikeAdapter(viewModel.likeList);
        likeAdapter.setOnItemClickListener(this::onItemClick);
        emptyView = new FcListEmptyView(getActivity());
        // The empty view shows whenever the shared list has no items.
        likeAdapter.setEmptyView(emptyView);
        binding.recyclerView.setAdapter(likeAdapter);
        viewModel.loadLikes(1);
    }

    @Override
    public void initData() {
        pageIndex = BundleUtils.getInt(getArguments(),"pageIndex");
    }

    @Override
    public int initVariableId() {
        return BR.discoverLikeViewModel;
    }

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fc_discover_like_fragment;
    }

    @Override
    public void initViewObservable() {
        // Any hasMore value, true or false, is treated as a finished load; the flag itself is not
        // read.
        viewModel.hasMore.observe(this, this::onDataRefreshed);
        viewModel.errorEvent.observe(this, this::onDataError);
    }

    private void onDataError(ErrorItem errorItem) {
        dismissLoading();
        finishLoading();
        // Errors stop the spinners too, so a failed refresh or load-more does not leave them
        // running.
        showToast(errorItem.getErrorMessage());
    }

    private void onDataRefreshed(Boolean hasMore) {
        dismissLoading();
        finishLoading();
        likeAdapter.notifyDataSetChanged();

    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes the adapter's data, which is the view model's likeList.
        FcPersonActivity.start(getContext(), likeAdapter.getData().get(position).getUserId());
    }
}
