/*
 * Shows the discover feed as a vertical, page-by-page list in which the selected item's video
 * plays muted and loops. Pull-to-refresh and load-more call the view model with load type 1 or 2,
 * and the fragment records the same type so the pager's init callback knows whether to start at
 * the top or replay the current item. Playback state lives in playingPosition and resumePosition:
 * onPause saves the offset through pauseVideoAt, and onResume restarts through playAt. View-model
 * events end the loading state, rebind rows after a follow, and send error codes to a browser
 * page, a dialog or a toast.
 */
package com.ralmelia.line.cwbiz.discover;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.cechat.face.R;
import com.ralmelia.line.BR;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralmelia.line.app.AppViewModelFactory;
import com.ralmelia.line.cwbiz.chat.FcChatVideoActivity;
import com.ralmelia.line.cwbiz.discover.adapter.FcDiscoverListAdapter;
import com.ralmelia.line.cwbiz.discover.view.FcViewPagerLayoutManager;
import com.ralmelia.line.cwbiz.user.FcPersonActivity;
import com.ralmelia.line.databinding.FcDiscoverListFragmentBinding;
import com.ralmelia.line.model.chat.ReqCallInfo;
import com.ralmelia.line.model.discover.DiscoverInfo;
import com.ralmelia.line.view.FcListEmptyView;
import com.mirage.platform.base.BaseApplication;
import com.mirage.platform.base.BaseFragment;
import com.mirage.platform.entity.ErrorItem;
import com.mirage.platform.view.SpacesItemDecoration;
import com.mirage.platform.view.video.VideoActivity;
import com.opensource.svgaplayer.SVGAImageView;

import config.AppConfigManager;

import dialog.UserDialog;

import pager.ViewPagerListener;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import ui.DensityUtils;
import ui.ToastUtils;

import util.BundleUtils;
import utils.CollectionUtils;
import util.LogUtils;
import util.NetworkUtils;
import util.ResourceTextUtil;
import utils.StringUtils;
import utils.VideoPlayerUtils;

import browser.BrowserLauncher;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;

public class FcDiscoverListFragment
        extends BaseFragment<FcDiscoverListFragmentBinding, FcDiscoverListViewModel>
        implements OnRefreshListener, OnLoadMoreListener, View.OnClickListener,
        OnItemChildClickListener {

    /**
     * Read from the fragment arguments. pauseVideoAt acts only when this is 1.
     */
    public int pageIndex;
    public FcViewPagerLayoutManager layoutManager;
    public FcDiscoverListAdapter adapter;
    /**
     * Stays -1 until a page is selected; onPause and onResume skip all video work while it is -1.
     */
    public int playingPosition = -1;
    /**
     * Playback offset saved by pauseVideoAt. When it is above 0, playAt seeks to it, and selecting
     * a page resets it to 0.
     */
    public int resumePosition = 0;
    public FcListEmptyView emptyView;

    /**
     * The kind of the last request (1 for refresh, 2 for load more), which onInitComplete reads to
     * pick the video to start.
     */
    public int loadType = 1;//加载类型
    /**
     * Updated on each page selection. While it is true, onPageRelease leaves the released video
     * running.
     */
    public boolean atBottom = false;

    /**
     * The page index goes into the arguments bundle so that initData can read it back.
     */
    public static FcDiscoverListFragment newInstance(int pageIndex) {
        FcDiscoverListFragment fragment = new FcDiscoverListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("pageIndex", pageIndex);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData() {
        pageIndex = BundleUtils.getInt(getArguments(), "pageIndex");
    }

    @Override
    public void initView() {
        viewModel.pageIndex = pageIndex;
        binding.refreshLayout.setOnRefreshListener(this);
        binding.refreshLayout.setOnLoadMoreListener(this);

        layoutManager = new FcViewPagerLayoutManager(getContext(), LinearLayoutManager.VERTICAL);
        layoutManager.setOnViewPagerListener(new ViewPagerListener() {
            @Override
            public void onInitComplete() {

                LogUtils.debug("CwDiscoverListFragment", "onInitComplete:");

                // After a refresh, playback starts from the first item; after a load more, the
                // item that was already playing starts again.
                if (loadType == 1) {
                    playingPosition = 0;
                    resumePosition = 0;
                    playAt(0);
                } else if (loadType == 2) {
                    playAt(playingPosition);
                }
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                LogUtils.debug("CwDiscoverListFragment", "onPageRelease: isNext： " + isNext + ", position: " + position);
                // Stops the released video only when scrolling forward, never for position 0, and
                // not while the list is at its bottom.
                if (isNext && position > 0 && !atBottom) {
                    stopVideoAt(position);
                }
            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                LogUtils.debug("CwDiscoverListFragment", "onPageSelected: position " + position + ", isBottom: " + isBottom + ", currentPlayPosition: " + playingPosition);

                // Resetting the offset makes a newly selected video start from the beginning.
                // playAt is skipped when the same page is selected again.
                resumePosition = 0;
                if (playingPosition != position) {
                    playAt(position);
                }
                playingPosition = position;
                atBottom = isBottom;
            }
        });
        binding.recyclerView.setLayoutManager(layoutManager);

        // 设置页面内容
        adapter = new FcDiscoverListAdapter(getActivity(), viewModel.discoverList);
        emptyView = new FcListEmptyView(getActivity());
        emptyView.setBackgroundResource(R.drawable.fc_base_bg_white_top_circle_16);
        adapter.setEmptyView(emptyView);
        // Taps on these child views go to onItemChildClick, and taps elsewhere on a row open the
        // user profile.
        adapter.addChildClickViewIds(R.id.iv_focus_on, R.id.iv_video_call, R.id.video_cardView);
        adapter.setOnItemChildClickListener(this);

        adapter.setOnItemClickListener((adapter, view, position) -> openUserProfile(adapter, view, position));

        binding.recyclerView.setAdapter(adapter);

        binding.recyclerView.addItemDecoration(
                new SpacesItemDecoration(DensityUtils.dp2px(getContext(), 15), DensityUtils.dp2px(getContext(), 10)));

        // The first load uses type 1, which matches loadType's default, so onInitComplete plays
        // item 0.
        viewModel.loadDiscoverList(1);
    }

    /**
     * Stores the tapped position as playingPosition, so onResume restarts that row's video on
     * return from the profile.
     */
    private void openUserProfile(BaseQuickAdapter adapter, View view, int position) {
        trackEvent("E00044", this.adapter.getData().get(position).getUserId());
        FcPersonActivity.start(getContext(), this.adapter.getData().get(position).getUserId());
        playingPosition = position;
    }

    /**
     * Fragment 显示隐藏监听
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtils.debug("CwDiscoverListFragment", "hidden : -->" + hidden);
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        viewModel.refresh(1);
        loadType = 1;
    }

    /**
     * 上拉加载
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        viewModel.loadMore(2);
        loadType = 2;
    }

    /**
     * Ends both the refresh and the load-more indicator, because either one may be the active
     * request.
     */
    public void finishRefresh() {
        binding.refreshLayout.finishRefresh();
        binding.refreshLayout.finishLoadMore();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {

        switch (view.getId()) {
            case R.id.iv_focus_on:
                // 关注 进行关注操作
                onEvent("E00045");
                // The position is passed along so the follow result can rebind just that row.
                viewModel.followUser(this.adapter.getData().get(position), position);
                break;
            case R.id.iv_video_call:
                // 视频通话
                trackEvent("E00047", this.adapter.getData().get(position).getUserId());
                startVideoCall(position);
                break;
            case R.id.video_cardView:
                trackEvent("E00046", this.adapter.getData().get(position).getUserId());
                // 打开视频
                stopVideoAt(position);
                openVideoPage(position);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public int initVariableId() {
        return BR.discoverListViewModel;
    }

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fc_discover_list_fragment;
    }

    @Override
    public FcDiscoverListViewModel initViewModel() {
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(BaseApplication.getInstance())).get(FcDiscoverListViewModel.class);
    }

    @Override
    public void initViewObservable() {

        // 观察关注用户发送的数据
        viewModel.loadResultEvent.observe(this, loadResult -> onLoadResult(loadResult));

        viewModel.followEvent.observe(this, info -> onFollowSuccess(info));

        viewModel.errorEvent.observe(this, error -> onLoadError(error));

    }

    /**
     * Runs the same way for true and false: it ends the loading state and rebinds the whole list.
     */
    private void onLoadResult(final Boolean loadResult) {

        dismissLoading();
        finishRefresh();

        adapter.notifyDataSetChanged();
    }

    private void onFollowSuccess(final DiscoverInfo info) {
        // The payload 1 asks for a partial rebind of the followed row rather than a full redraw.
        adapter.notifyItemChanged(info.getCurPosition(), 1);
        showToast(getString(R.string.fc_user_follow_success));
    }

    private void onLoadError(final ErrorItem error) {
        dismissLoading();
        finishRefresh();

        // Code 4002 opens the URL from the config's insufficient-balance entry in a browser, 4003
        // shows the user dialog, and every other code is shown as a toast.
        if (error.getErrorCode() == 4002) {
            String url = ResourceTextUtil.resolve(AppConfigManager.getInstance().getConfig().getInitConfig().getInsufficientBalance());
            BrowserLauncher.open(getContext(), url, null);
        } else if (error.getErrorCode() == 4003) {
            showUserDialog();
        } else {
            showToast(error.getErrorMessage());
        }
    }

    /**
     * Called when a video completes: the same URL is set again and restarted, which makes each
     * video loop.
     */
    private void startVideo(VideoView videoView, String videoUrl, MediaPlayer mp) {
        VideoPlayerUtils.setVideo(getContext(), videoView, videoUrl);
        videoView.start();
    }

    /**
     * Runs once the player is prepared. It hides the loading animation and sets both channels to
     * volume 0, so autoplay is silent.
     */
    public static void hideLoadingAndMute(SVGAImageView svgaImageView, MediaPlayer mp) {
        svgaImageView.stopAnimation();
        svgaImageView.setVisibility(View.GONE);
        mp.setVolume(0, 0);
    }


    /**
     * Does nothing when the list is empty, the position is past the end, the item has no video, or
     * its view is not laid out. The loading animation is shown only when the video is not already
     * playing.
     */
    public void playAt(int position) {

        if (CollectionUtils.isEmpty(adapter.getData())) {
            return;
        }
        if (position >= adapter.getData().size()) {
            return;
        }
        final String videoUrl = adapter.getData().get(position).getVideoFace();
        if (StringUtils.isEmpty(videoUrl)) {
            return;
        }
        // A missing first child means the list has not been laid out yet, so there are no views to
        // play into.
        if (binding.recyclerView.getChildAt(0) == null) {
            return;
        }
        if (layoutManager == null || layoutManager.findViewByPosition(position) == null) {
            return;
        }


        SVGAImageView svgaImageView = layoutManager.findViewByPosition(position).findViewById(R.id.svg_video_loading);
        if (svgaImageView == null) {
            return;
        }

        final VideoView videoView = layoutManager.findViewByPosition(position).findViewById(R.id.video_player);
        if (videoView == null) {
            return;
        }

        // A video that is already playing is left alone, which keeps repeated calls from onResume
        // or page selection from restarting it.
        if (videoView.isPlaying()) {
            return;
        }
        svgaImageView.setVisibility(View.VISIBLE);
        svgaImageView.startAnimation();

        VideoPlayerUtils.setVideo(getContext(), videoView, videoUrl);
        VideoPlayerUtils.configure(videoView);

        videoView.setOnCompletionListener(mp -> {
            /**
             * 当执行到视频尾部
             * 即执行完毕
             */
            startVideo(videoView, videoUrl, mp);
        });

        // With a saved offset, playback continues from that point; otherwise a prepared listener
        // is set that hides the loading animation and mutes the player.
        if (resumePosition > 0) {
            videoView.seekTo(resumePosition);
        } else {
            videoView.setOnPreparedListener((mp) -> {
                /**
                 * 当视频加载完毕 准备执行
                 */
                hideLoadingAndMute(svgaImageView, mp);
            });
        }

        videoView.start();

    }

    /**
     * Uses the same data and view checks as playAt, except the laid-out check, and then fully
     * stops playback at that position.
     */
    public void stopVideoAt(int position) {

        if (CollectionUtils.isEmpty(adapter.getData())) {
            return;
        }
        if (position >= adapter.getData().size()) {
            return;
        }
        if (StringUtils.isEmpty(adapter.getData().get(position).getVideoFace())) {
            return;
        }

        if (layoutManager == null || layoutManager.findViewByPosition(position) == null) {
            return;
        }

        final VideoView videoView = layoutManager.findViewByPosition(position).findViewById(R.id.video_player);
        if (videoView == null) {
            return;
        }

        videoView.stopPlayback();
    }

    /**
     * Only the feed with page index 1 pauses here. For example, a video paused at 12500 ms stores
     * 12500 in resumePosition, and the next playAt seeks there.
     */
    public void pauseVideoAt(int position) {

        if (pageIndex != 1) {
            return;
        }

        if (CollectionUtils.isEmpty(adapter.getData())) {
            return;
        }
        if (position >= adapter.getData().size()) {
            return;
        }
        if (binding.recyclerView.getChildAt(0) == null) {
            return;
        }
        if (layoutManager == null || layoutManager.findViewByPosition(position) == null) {
            return;
        }
        final String videoUrl = adapter.getData().get(position).getVideoFace();
        if (StringUtils.isEmpty(videoUrl)) {
            return;
        }
        final VideoView videoView = layoutManager.findViewByPosition(position).findViewById(R.id.video_player);
        // The offset is saved only if the video is actually playing, so pausing a stopped video
        // keeps the earlier resumePosition.
        if (videoView != null && videoView.isPlaying()) {
            resumePosition = videoView.getCurrentPosition();
            videoView.pause();
        }
    }

    /**
     * 打开视频通话页面
     */
    public void startVideoCall(int position) {

        // Without a network connection a toast is shown and no call screen opens.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.show(ToastUtils.getString(R.string.fc_base_net_error));
            return;
        }

        // The call details are read from the view model's list rather than from the adapter data.
        DiscoverInfo curInfo = viewModel.discoverList.get(position);

        ReqCallInfo callInfo = new ReqCallInfo(curInfo.getUserId(), curInfo.getImId(), curInfo.getRegSource());
        callInfo.setCallInfo(curInfo.getNickName(), curInfo.getFace(), curInfo.getTagList());
        callInfo.setPageSource("P00008");
        FcChatVideoActivity.startWithReqInfo(getContext(), callInfo);
    }

    /**
     * 打开视频页面
     */
    public void openVideoPage(int position) {
        VideoActivity.start(getContext(), adapter.getData().get(position).getVideoFace(), AppConfigManager.getInstance().getConfig().getInitConfig().getReport(), adapter.getData().get(position).getUserId());
    }

    public void showUserDialog() {
        UserDialog userDialog = new UserDialog(getContext());
        // The name and avatar are filled in only when the current item passes the
        // CollectionUtils.isNotEmpty check; otherwise the dialog is shown without them.
        DiscoverInfo currentInfo = viewModel.getCurrentDiscover();
        if (CollectionUtils.isNotEmpty(currentInfo)) {
            userDialog.setUserInfo(currentInfo.getNickName(), currentInfo.getFace());
        }
        userDialog.show();
    }

    @Override
    public void onPause() {
        super.onPause();

        // onPause can run before initView has created the adapter, so nothing is done until it
        // exists.
        if (adapter == null) {
            return;
        }

        if (playingPosition == -1) {
            return;
        }

        LogUtils.debug("CwDiscoverListFragment", "-->onVideoPause");
        // Saves the playback offset so onResume can continue from the same point.
        pauseVideoAt(playingPosition);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (adapter == null) {
            return;
        }

        if (playingPosition == -1) {
            return;
        }

        LogUtils.debug("CwDiscoverListFragment", "-->onVideoResume");
        // Replays the remembered item; playAt seeks to resumePosition if one was saved.
        playAt(playingPosition);
    }
}
