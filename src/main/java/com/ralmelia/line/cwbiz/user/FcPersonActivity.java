/*
 * Reads the userId extra, shows a loading state and asks FcPersonViewModel for that provider's
 * profile. When the profile arrives, the screen fills the name, region, flag, tags, album strip
 * and media banner, and keeps the loaded ProviderInfo as the source for every action button. The
 * album strip and the banner stay in step both ways: tapping a thumbnail moves the banner, and a
 * banner page change selects the matching thumbnail. A follow tap sends the current status to the
 * view model, and the reply updates both the button text and the stored ProviderInfo.
 */
package com.ralmelia.line.cwbiz.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager2.widget.ViewPager2;

import com.cechat.face.R;
import com.ralmelia.line.BR;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.ralmelia.line.app.AppViewModelFactory;
import com.ralmelia.line.cwbiz.chat.FcChatActivity;
import com.ralmelia.line.cwbiz.chat.FcChatVideoActivity;
import com.ralmelia.line.cwbiz.user.adapter.FcPersonAlbumBannerAdapter;
import com.ralmelia.line.cwbiz.user.adapter.FcPersonMediaAdapter;
import com.ralmelia.line.cwbiz.user.adapter.FcPersonalTagAdapter;
import com.ralmelia.line.databinding.FcUserPersonActivityBinding;
import com.ralmelia.line.model.chat.ReqCallInfo;
import com.ralmelia.line.model.user.ProviderInfo;
import com.mirage.platform.base.BaseActivity;
import com.mirage.platform.base.BaseApplication;
import com.mirage.platform.entity.ErrorItem;

import image.ImageLoader;
import ui.StatusBarUtils;

/**
 * Profile of the provider named by the "userId" extra: media banner with its album strip, name,
 * region, tags, and the follow, chat and video call buttons. A follow change sets RESULT_OK.
 */
public class FcPersonActivity extends BaseActivity<FcUserPersonActivityBinding, FcPersonViewModel> implements View.OnClickListener {

    public String userId;
    /**
     * Stays null until the profile loads; onClick checks this to ignore the action buttons before
     * then.
     */
    public ProviderInfo providerInfo;
    public FcPersonAlbumBannerAdapter albumAdapter;
    public FcPersonalTagAdapter tagAdapter;

    public static void start(Context context, String userId) {
        context.startActivity(createIntent(context, userId));
    }

    /**
     * Same as start.
     */
    public static void startWithUserId(Context context, String userId) {
        start(context, userId);
    }

    /**
     * Launching through an ActivityResultLauncher lets the caller receive the RESULT_OK that is
     * set after a follow change.
     */
    public static void startForResult(Context context, String userId, ActivityResultLauncher<Intent> launcher) {
        launcher.launch(createIntent(context, userId));
    }

    private static Intent createIntent(Context context, String userId) {
        Intent intent = new Intent(context, FcPersonActivity.class);
        intent.putExtra("userId", userId);
        return intent;
    }

    @Override
    public void setupWindow() {
        StatusBarUtils.setup(this);
    }

    @Override
    public void initParam() {
        // Null when the extra is missing; it is sent to the profile request as is.
        userId = getIntent().getStringExtra("userId");
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.fc_user_person_activity;
    }

    @Override
    public int initVariableId() {
        return BR.personViewModel;
    }

    @Override
    public FcPersonViewModel initViewModel() {
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(BaseApplication.getInstance())).get(FcPersonViewModel.class);
    }

    @Override
    public void initView() {
        binding.ivBack.setOnClickListener(this);
        binding.tvFollow.setOnClickListener(this);
        binding.tvChat.setOnClickListener(this);
        binding.tvVideoCall.setOnClickListener(this);

        // Horizontal thumbnail strip under the banner.
        binding.rvAlbum.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Starts empty; showProvider fills it once the profile arrives.
        albumAdapter = new FcPersonAlbumBannerAdapter(null);
        // Tapping a thumbnail moves the banner, and the banner's page callback then selects that
        // thumbnail.
        albumAdapter.setOnItemClickListener((adapter, view, position) -> binding.mediaBanner.setCurrentItem(position));
        binding.rvAlbum.setAdapter(albumAdapter);

        // FlexboxLayoutManager wraps tags onto a new line as the row width runs out.
        binding.rvTag.setLayoutManager(new FlexboxLayoutManager(this));
        tagAdapter = new FcPersonalTagAdapter(this);
        binding.rvTag.setAdapter(tagAdapter);

        // The loading state is cleared by showProvider on success or by showError on failure.
        showLoading();
        viewModel.loadProvider(userId);
    }

    @Override
    public void initViewObservable() {
        viewModel.providerLiveData.observe(this, this::showProvider);
        viewModel.followLiveData.observe(this, followStatus -> {
            // Set on every successful follow or unfollow, so the caller learns that a change
            // happened but not which way it went.
            setResult(Activity.RESULT_OK);
            showFollowStatus(followStatus);
        });
        viewModel.errorLiveData.observe(this, this::showError);
    }

    private void showProvider(ProviderInfo info) {
        dismissLoading();
        providerInfo = info;
        binding.tvNickname.setText(info.getNickName());
        binding.tvCountry.setText(info.getRegion());
        ImageLoader.loadIcon(binding.ivNationalFlag, info.getRegionFlag());
        tagAdapter.setList(info.getTagList());
        albumAdapter.setList(info.getMedias());
        // Marks the first thumbnail to match the banner's starting page.
        albumAdapter.selectItem(0);
        // Without the endless loop the banner position is the album position.
        binding.mediaBanner.isAutoLoop(false).setAdapter(new FcPersonMediaAdapter(this, albumAdapter.getData()), false);
        // Adds a page callback each time showProvider runs; in the shown flow that happens once
        // per profile load.
        binding.mediaBanner.getViewPager2().registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                albumAdapter.selectItem(position);
            }
        });
        showFollowStatus(info.getFollowStatus());
    }

    private void showFollowStatus(int followStatus) {
        // Writing into providerInfo matters, because the next follow tap reads this status to
        // choose between follow and unfollow.
        providerInfo.setFollowStatus(followStatus);
        // Status 1 shows the following text; 0 or any other value shows follow.
        binding.tvFollow.setText(followStatus == 1 ? R.string.fc_user_following : R.string.fc_user_follow);
    }

    private void showError(ErrorItem errorItem) {
        dismissLoading();
        // Follow failures also arrive here, so loading is dismissed even when it was not shown.
        showToast(errorItem.getErrorMessage());
    }

    /**
     * The follow, chat and call buttons act only once the profile has loaded.
     */
    @Override
    public void onClick(View v) {
        if (v == binding.ivBack) {
            finish();
        } else if (providerInfo == null) {
            return;
        } else if (v == binding.tvFollow) {
            // Sends the status shown now; the view model turns 1 into an unfollow and posts the
            // opposite value back.
            viewModel.changeFollow(userId, providerInfo.getFollowStatus());
        } else if (v == binding.tvChat) {
            // Chat is keyed by the provider's IM ID, not by the userId extra.
            FcChatActivity.start(this, providerInfo.getImId());
        } else if (v == binding.tvVideoCall) {
            // The call request carries the user ID, IM ID and regSource, plus the nickname, face
            // and tags for the call screen to display.
            ReqCallInfo callInfo = new ReqCallInfo(providerInfo.getUserId(), providerInfo.getImId(), providerInfo.getRegSource());
            callInfo.setCallInfo(providerInfo.getNickName(), providerInfo.getFace(), providerInfo.getTagList());
            FcChatVideoActivity.startWithReqInfo(this, callInfo);
        }
    }
}
