/*
 * Shows a paged four-column grid of popular users and lets the viewer open a profile or start a
 * video call from a card. initParam reads pageIndex from the arguments, and initView builds the
 * adapter and asks FcDiscoverPopularViewModel for page 1. Results come back through pageListEvent
 * and errorEvent. Those handlers stop the loading and refresh indicators and, going by the view
 * model's loadType, either replace the list or append to it. Pull-to-refresh and load-more
 * gestures call loadFirstPage(1) and loadNextPage(2).
 */
package com.ralmelia.line.cwbiz.discover;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.cechat.face.R;
import com.ralmelia.line.BR;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralmelia.line.app.AppViewModelFactory;
import com.ralmelia.line.cwbiz.chat.FcChatVideoActivity;
import com.ralmelia.line.cwbiz.discover.adapter.FcDiscoverPopularAdapter;
import com.ralmelia.line.cwbiz.user.FcPersonActivity;
import com.ralmelia.line.databinding.FcDiscoverPopularFragmentBinding;
import com.ralmelia.line.model.chat.ReqCallInfo;
import com.ralmelia.line.model.discover.PopularInfo;
import com.ralmelia.line.view.FcListEmptyView;
import com.mirage.nim.helper.WrapContentGridLayoutManager;
import com.mirage.platform.base.BaseApplication;
import com.mirage.platform.base.BaseFragment;
import com.mirage.platform.entity.ErrorItem;
import com.mirage.platform.entity.PageListInfo;
import com.mirage.platform.view.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.List;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import util.BundleUtils;
import utils.CollectionUtils;
import util.NetworkUtils;

import ui.DensityUtils;
import ui.ToastUtils;

public class FcDiscoverPopularFragment extends BaseFragment<FcDiscoverPopularFragmentBinding, FcDiscoverPopularViewModel> implements OnRefreshLoadMoreListener, OnItemChildClickListener {
    /**
     * The adapter is built with items; appendItems and replaceItems change this list and then
     * notify the adapter of the changed range.
     */
    public FcDiscoverPopularAdapter adapter;
    public FcListEmptyView emptyView;
    public List<PopularInfo> items;
    public int pageIndex;

    /**
     * The value stored under "pageIndex" is read back by initParam with the same key.
     */
    public static FcDiscoverPopularFragment newInstance(int pageIndex) {
        FcDiscoverPopularFragment fragment = new FcDiscoverPopularFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("pageIndex", pageIndex);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int initVariableId() {
        return BR.discoverPopularViewModel;
    }

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fc_discover_popular_fragment;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void initView() {
        // This relies on initParam having already filled pageIndex; otherwise the view model gets
        // 0.
        viewModel.pageIndex = pageIndex;

        binding.refreshLayout.setOnRefreshListener(this);
        binding.refreshLayout.setOnLoadMoreListener(this);
        // With four columns, span sizes of 2 and 4 give two cards per row or one full-width row.
        binding.recyclerView.setLayoutManager(new WrapContentGridLayoutManager(getActivity(), 4));
        items = new ArrayList<>();
        adapter = new FcDiscoverPopularAdapter(getActivity(), items);
        // Type 1 spans half of the 4-column row, type 2 the whole row.
        adapter.setGridSpanSizeLookup((layoutManager, viewType, position) -> {
            switch (adapter.getData().get(position).getItemType()) {
                case 1:
                    return 2;
                case 2:
                    return 4;
                default:
                    return 0;
            }
        });
        // Only the video-call view is registered, so onItemChildClick is reached only for that
        // button; a tap elsewhere on the card goes to the item click listener.
        adapter.addChildClickViewIds(R.id.iv_video_call);
        adapter.setOnItemChildClickListener(this);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            PopularInfo info = adapter.getData().get(position);
            FcPersonActivity.startWithUserId(getContext(), info.getUserId());
        });
        // The adapter shows this view whenever its data is empty, including after a refresh that
        // returns no users.
        emptyView = new FcListEmptyView(getActivity());
        emptyView.setBackgroundResource(R.drawable.fc_base_bg_white_top_circle_16);
        adapter.setEmptyView(emptyView);
        binding.recyclerView.setAdapter(adapter);
        // The same 10dp value, converted to pixels for the device density, is used for both gaps.
        int horizontalSpacing = DensityUtils.dp2px(getContext(), 10f);
        int verticalSpacing = DensityUtils.dp2px(getContext(), 10f);
        binding.recyclerView.addItemDecoration(new SpacesItemDecoration(horizontalSpacing, verticalSpacing));
        // The first load calls requestPageList directly with loadType 1, so pageNum keeps its
        // default of 1 and the result replaces the still-empty list.
        viewModel.requestPageList(1);
    }

    @Override
    public void initParam() {
        pageIndex = BundleUtils.getInt(getArguments(), "pageIndex");
    }

    @Override
    public void initViewObservable() {
        viewModel.pageListEvent.observe(this, info -> {
            onPageListLoaded(info);
        });
        viewModel.errorEvent.observe(this, item -> {
            onPageError(item);
        });
    }

    @Override
    public FcDiscoverPopularViewModel initViewModel() {
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(BaseApplication.getInstance())).get(FcDiscoverPopularViewModel.class);
    }

    /**
     * For a load-more (loadType 2) that comes back empty, pageNum is stepped back so the next
     * load-more asks for the same page again. For example, loadNextPage raises pageNum from 2 to
     * 3, page 3 is empty, so pageNum returns to 2 and the next scroll requests 3 again.
     */
    private void onPageListLoaded(PageListInfo info) {
        dismissLoading();
        finishRefreshing();
        if (CollectionUtils.isEmpty(info.getList())) {
            if (viewModel.loadType == 2) {
                viewModel.pageNum--;
            }
        }
        // An empty list still flows on: with loadType 1 it clears the grid so the empty view
        // appears, and with loadType 2 it appends nothing.
        List<PopularInfo> list = info.getList();
        if (viewModel.loadType == 1) {
            replaceItems(list);
        } else {
            appendItems(list);
        }
    }

    private void onPageError(ErrorItem item) {
        // The loading and refresh indicators are ended on failure too, then the server message is
        // shown. A failed load-more rolls pageNum back as an empty one does.
        if (viewModel.loadType == 2) {
            viewModel.pageNum--;
        }
        dismissLoading();
        finishRefreshing();
        showToast(item.getErrorMessage());
    }

    /**
     * Both are finished because the same result handler serves pull-to-refresh and load-more, so
     * whichever indicator is running gets stopped.
     */
    public void finishRefreshing() {
        binding.refreshLayout.finishRefresh();
        binding.refreshLayout.finishLoadMore();
    }

    /**
     * The network check comes first, so nothing is built or started while offline. The call
     * request is built from the card at position: ids, registration source, nickname, face and
     * tags.
     */
    public void startVideoCall(int position) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.show(ToastUtils.getString(R.string.fc_base_net_error));
            return;
        }
        PopularInfo info = items.get(position);
        ReqCallInfo reqCallInfo = new ReqCallInfo(info.getUserId(), info.getImId(), info.getRegSource());
        reqCallInfo.setCallInfo(info.getNickName(), info.getFace(), info.getTagList());
        reqCallInfo.setPageSource("P00009");
        FcChatVideoActivity.startWithReqInfo(getContext(), reqCallInfo);
    }

    /**
     * Insertion is reported from the old size, e.g. 20 shown plus 20 new notifies positions 20 to
     * 39.
     */
    public void appendItems(List<PopularInfo> items) {
        int oldCount = this.items.size();
        this.items.addAll(items);
        adapter.notifyItemRangeInserted(oldCount, items.size());
    }

    /**
     * The removal of the old rows is reported before the new rows are added, and then the whole
     * data set is refreshed.
     */
    public void replaceItems(List<PopularInfo> items) {
        int count = this.items.size();
        if (this.items.size() > 0) {
            this.items.clear();
            adapter.notifyItemRangeRemoved(0, count);
        }
        this.items.addAll(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Type 2 makes the view model advance pageNum and makes the fragment append the result.
        viewModel.loadNextPage(2);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Type 1 resets pageNum to 1 and makes the fragment replace the list.
        viewModel.loadFirstPage(1);
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        if (view.getId() == R.id.iv_video_call) {
            // The event is tracked before startVideoCall, so it is recorded even when the network
            // check stops the call.
            trackEvent("E00130", items.get(position).getUserId());
            startVideoCall(position);
        }
    }
}
