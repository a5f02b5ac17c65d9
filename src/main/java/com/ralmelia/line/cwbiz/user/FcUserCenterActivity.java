/*
 * Shows one user's profile screen: the user id comes from the launching intent, loadUserInfo shows
 * a spinner and asks the view model to fetch, and the two LiveData observers hide the spinner and
 * either bind the result or toast the error. Binding fills the poster, avatar, name, introduction,
 * tag chips, album strip and a one-item video strip, and each list's adapter is created the first
 * time it has data. The edit button opens a configured web page and sets needReload, so onResume
 * fetches and binds again when the user comes back. Tapping an album image opens a full-screen
 * viewer, and tapping the video starts a video player.
 */
package com.ralmelia.line.cwbiz.user;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.cechat.face.R;
import com.ralmelia.line.BR;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralmelia.line.app.AppViewModelFactory;
import com.ralmelia.line.cwbiz.user.adapter.FcLabelAdapter;
import com.ralmelia.line.cwbiz.user.adapter.FcPersonAlbumAdapter;
import com.ralmelia.line.cwbiz.user.adapter.FcPersonVideoAdapter;
import com.ralmelia.line.databinding.FcUserCenterActivityBinding;
import com.ralmelia.line.model.init.InitInfo;
import com.ralmelia.line.model.user.SelfUserInfo;
import com.ralmelia.line.model.user.VideoInfo;
import com.mirage.platform.base.BaseActivity;
import com.mirage.platform.base.BaseApplication;
import com.mirage.platform.entity.ErrorItem;
import com.mirage.platform.view.SpacesItemDecoration;
import com.mirage.platform.view.dragdropview.DiootoBuilder;
import com.mirage.platform.view.dragdropview.config.DiootoConfig;
import com.mirage.platform.view.dragdropview.config.ImageModel;
import com.mirage.platform.view.video.VideoActivity;

import browser.BrowserLauncher;
import config.AppConfigManager;
import ui.DensityUtils;
import ui.StatusBarUtils;
import image.ImageLoader;
import com.bumptech.glide.request.RequestOptions;
import utils.CollectionUtils;
import utils.StringUtils;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.panpf.sketch.SketchImageView;

public class FcUserCenterActivity extends BaseActivity<FcUserCenterActivityBinding, FcUserCenterViewModel> implements View.OnClickListener {

    /**
     * Read once from the "userId" intent extra; used both for the fetch and as "toUserId" in the
     * page start and end events.
     */
    public String userId;
    public FcPersonAlbumAdapter albumAdapter;
    public FcPersonVideoAdapter videoAdapter;
    public FcLabelAdapter labelAdapter;
    /**
     * Set only by the edit click and cleared by onResume, so returning from the edit page causes
     * exactly one reload.
     */
    public boolean needReload;

    @Override
    public void initParam() {
        userId = getIntent().getStringExtra("userId");
    }

    @Override
    public void initViewObservable() {
        viewModel.userInfoLiveData.observe(this, this::showUserInfo);
        viewModel.errorLiveData.observe(this, this::showError);
    }

    @Override
    public void setupWindow() {
        super.setupWindow();
        StatusBarUtils.setup(this, null);
    }

    private void showUserInfo(SelfUserInfo selfUserInfo) {
        // Dismissed before the early return so the spinner from loadUserInfo goes away even when
        // the result is empty.
        dismissLoading();
        if(CollectionUtils.isEmpty(selfUserInfo)) {
            return;
        }
        loadPosterAndAvatar(selfUserInfo);
        bindUserDetails(selfUserInfo);
    }

    private void showError(ErrorItem errorItem) {
        dismissLoading();
        showToast(errorItem.getErrorMessage());
    }

    /**
     * Creates the adapter, layout manager and spacing decoration only once; bindUserDetails runs
     * again on every reload, and without the null check each reload would stack another item
     * decoration and replace the adapter.
     */
    public void initAlbumList() {
        if(albumAdapter == null) {
            binding.rvAlbum.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            albumAdapter = new FcPersonAlbumAdapter();
            albumAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                    previewAlbum(albumAdapter.getData(),  position);
                }
            });
            binding.rvAlbum.addItemDecoration(new SpacesItemDecoration(DensityUtils.dp2px(this, 5.0F), DensityUtils.dp2px(this, 5.0F)));
            binding.rvAlbum.setAdapter(albumAdapter);
        }
    }

    /**
     * Used as the viewer's per-page callback: it loads the URL of the model at that page into the
     * viewer's image view, e.g. page 2 of three models shows the third URL.
     */
    public static void loadAlbumImage(List<ImageModel> datas, SketchImageView imageView, int position) {
        imageView.displayImage(datas.get(position).getUrl());
    }

    public void initLabelList() {
        if(labelAdapter == null) {
            // The view model supplies a wrapping flexbox layout, so tags flow left to right and
            // move onto new rows.
            binding.rvLabel.setLayoutManager(viewModel.createTagLayoutManager(this));
            // R.color.white is passed as a resource id; the adapter resolves it to a color when it
            // binds each tag.
            labelAdapter = new FcLabelAdapter(this, R.color.white);
            binding.rvLabel.setAdapter(labelAdapter);
        }
    }

    public void initVideoList() {
        if(videoAdapter == null) {
            binding.rvVideo.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            videoAdapter = new FcPersonVideoAdapter();
            videoAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                    // The single video item carries only the face video URL, which is handed to
                    // the player as is.
                    openVideo(videoAdapter.getData().get(position).getVideoFace());
                }
            });
            binding.rvVideo.addItemDecoration(new SpacesItemDecoration(DensityUtils.dp2px(this, 5.0F), DensityUtils.dp2px(this, 5.0F)));
            binding.rvVideo.setAdapter(videoAdapter);
        }
    }

    @Override
    public int initVariableId() {
        return BR.userCenterViewModel;
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.fc_user_center_activity;
    }

    @Override
    public FcUserCenterViewModel initViewModel() {
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(BaseApplication.getInstance()))
                .get(FcUserCenterViewModel.class);
    }

    @Override
    public void initView() {
        bindClickListeners();
        // Listeners are bound before the first fetch, so back and edit work while the spinner is
        // showing.
        loadUserInfo();
    }

    public void openVideo(String videoUrl) {
        VideoActivity.start(this, videoUrl);
    }

    public void bindClickListeners() {
        binding.backView.setOnClickListener(this);
        binding.editView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == binding.backView) {
            finish();
        } else if (v == binding.editView) {
            InitInfo initInfo = AppConfigManager.getInstance().getConfig();
            // The edit page opens only when the config, its init config and the edit URL are all
            // non-empty; otherwise the tap does nothing and needReload stays false.
            if (CollectionUtils.isNotEmpty(initInfo) &&
                    CollectionUtils.isNotEmpty(initInfo.getInitConfig()) &&
                    CollectionUtils.isNotEmpty(initInfo.getInitConfig().getUserInfoEdit())) {
                needReload = true;
                BrowserLauncher.open(this, initInfo.getInitConfig().getUserInfoEdit(), null);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        HashMap<String, Object> extMap = new HashMap<>();
        extMap.put("toUserId", userId);
        // Pairs with the onPageStart call in onResume under the same page id and the same
        // toUserId, so each visible span is reported as a start and an end.
        onPageEnd("P00023", extMap);
    }

    @Override
    public void onResume() {
        super.onResume();
        HashMap<String, Object> extMap = new HashMap<>();
        extMap.put("toUserId", userId);
        onPageStart("P00023", extMap);

        if (needReload) {
            // Cleared before the fetch, so a later resume with no edit in between does not fetch
            // again.
            needReload = false;
            loadUserInfo();
        }
    }

    public void loadUserInfo() {
        // Each fetch shows a spinner that is hidden only by one of the two observers, so both the
        // success and the failure path must post a value.
        showLoading();
        viewModel.fetchUserInfo(userId);
    }

    public void previewAlbum(List<String> imgList, int position) {
        if(CollectionUtils.isNotEmpty(imgList)) {
            if(imgList.size() > 0) {
                List<ImageModel> models = new ArrayList<>();
                for(String item : imgList) {
                    // Each URL becomes an ImageModel with the same fixed first argument, in list
                    // order, so viewer page i matches album position i.
                    models.add(new ImageModel(5, item));
                }

                if(models.size() <= 0) {
                    return;
                }

                // The viewer starts at the tapped position, e.g. tapping the second of three
                // images opens it on page 1. It uses rvAlbum and its iv_album_cover children as
                // the views to animate from.
                new DiootoBuilder(this)
                        .setIndex(0)
                        .setImages(models)
                        .setConfig(DiootoConfig.PHOTO)
                        .setShowIndicator(true)
                        .setStartPosition(position, 0)
                        .setTargetView(binding.rvAlbum, R.id.iv_album_cover) //目标原的父布局，以及目标图片
                        .setOnItemClickListener((v, i) -> loadAlbumImage(models, v, i)).show();
            }
        }
    }

    public void loadPosterAndAvatar(SelfUserInfo selfUserInfo) {
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.fc_person_ic_poster_holder)
                .error(R.mipmap.fc_person_ic_poster_holder);
        // When the poster is empty, the avatar image is used as the poster, with the same
        // placeholder and error image.
        if(StringUtils.isNotEmpty(selfUserInfo.getPoster())) {
            ImageLoader.load(binding.ivPoster, selfUserInfo.getPoster(), options);
        }else {
            ImageLoader.load(binding.ivPoster, selfUserInfo.getFace(), options);
        }

        // The avatar is circle-cropped and falls back to the default avatar while loading or on
        // error.
        RequestOptions avatarOptions = RequestOptions.circleCropTransform()
                .placeholder(R.mipmap.fc_user_ic_def_avatar)
                .error(R.mipmap.fc_user_ic_def_avatar);
        ImageLoader.load(binding.ivAvatar, selfUserInfo.getFace(), avatarOptions);

    }

    public void bindUserDetails(SelfUserInfo selfUserInfo) {
        binding.tvNickname.setText(selfUserInfo.getNickName());

        // An empty introduction leaves the view's current text unchanged.
        if (!StringUtils.isEmpty(selfUserInfo.getSelfIntroduction())) {
            binding.tvIntroduction.setText(selfUserInfo.getSelfIntroduction());
        }

        bindVideoInfo(selfUserInfo);

        //初始化标签列表
        if(CollectionUtils.isNotEmpty(selfUserInfo.getTagList())) {
            initLabelList();
            labelAdapter.setList(selfUserInfo.getTagList());
        }

        //初始化相册列表
        if(CollectionUtils.isNotEmpty(selfUserInfo.getAlbum())) {
            initAlbumList();
            albumAdapter.setList(selfUserInfo.getAlbum());
            binding.rvAlbum.setVisibility(View.VISIBLE);
            binding.albumEmpty.setVisibility(View.GONE);
        }else {
            binding.rvAlbum.setVisibility(View.GONE);
            binding.albumEmpty.setVisibility(View.VISIBLE);
        }
    }

    public void bindVideoInfo(SelfUserInfo selfUserInfo) {
        // The shared list is cleared first so a reload does not add a second copy of the video
        // item; it then holds at most one item.
        viewModel.videoList.clear();
        if (StringUtils.isNotEmpty(selfUserInfo.getVideoFace())) {
            VideoInfo videoInfo = new VideoInfo();
            videoInfo.setVideoFace(selfUserInfo.getVideoFace());
            videoInfo.setVideoFaceCover(selfUserInfo.getVideoFaceCover());
            viewModel.videoList.add(videoInfo);
        }

        //初始化视频列表
        if(CollectionUtils.isNotEmpty(viewModel.videoList)) {
            initVideoList();
            binding.rvVideo.setVisibility(View.VISIBLE);
            binding.videoTitle.setVisibility(View.VISIBLE);
            videoAdapter.setList(viewModel.videoList);
        }else {
            binding.videoTitle.setVisibility(View.GONE);
            binding.rvVideo.setVisibility(View.GONE);
        }
    }


}
