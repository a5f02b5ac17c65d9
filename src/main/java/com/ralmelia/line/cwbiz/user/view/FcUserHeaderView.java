/*
 * A profile header that inflates its layout into itself and shows the avatar, nickname, following
 * and follower counts, and a wrapping list of tags. setUserCenterInfo fills the text and avatar,
 * and bindTags builds the tag list. The two are called separately, and bindTags needs the views
 * that the constructor creates. Taps on the fans area, the follow area and the rest of the header
 * go to one HeaderClickListener. Each tap checks for the listener when it happens, so the listener
 * can be set at any time after construction.
 */
package com.ralmelia.line.cwbiz.user.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cechat.face.R;
import com.ralmelia.line.cwbiz.user.adapter.FcLabelAdapter;
import com.ralmelia.line.model.user.UserCenterInfo;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.mirage.platform.view.RoundImageView;

import com.bumptech.glide.request.RequestOptions;

import utils.CollectionUtils;
import utils.StringUtils;

import image.ImageLoader;

/**
 * <p>文件描述：个人主页ListViewheader<p>
 *
 */
public class FcUserHeaderView extends FrameLayout {

    public Context context;
    public View rootView;
    public RoundImageView avatarView;
    public TextView nameView;
    public TextView followingView;
    public TextView followersView;
    public RecyclerView tagRecycler;
    public FcLabelAdapter labelAdapter;

    public FcUserHeaderView(@NonNull Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    public void initView(Context context) {
        // With this view passed as the parent, the layout is attached to the FrameLayout and
        // inflate returns this view, so rootView is the header itself.
        rootView = LayoutInflater.from(context).inflate(R.layout.fc_user_mine_header_view, this);
        avatarView = rootView.findViewById(R.id.face_iv);
        nameView = rootView.findViewById(R.id.name_tv);
        followingView = rootView.findViewById(R.id.tv_following_number);
        followersView = rootView.findViewById(R.id.tv_followers_number);
        tagRecycler = rootView.findViewById(R.id.rv_tag);

        // A tap that occurs while no listener is set is ignored.
        findViewById(R.id.fans_ll).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onFansClick();
                }
            }
        });

        findViewById(R.id.follow_ll).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onFollowClick();
                }
            }
        });

        // Set on the whole header, so it gets any tap that the fans and follow areas do not
        // consume.
        rootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onHeaderClick();
                }
            }
        });
    }

    /**
     * Each call creates a new layout manager and a new FcLabelAdapter. The tags therefore replace
     * any earlier ones instead of being added after them. Tags flow left to right and wrap onto
     * new lines.
     */
    public void bindTags(Context context, UserCenterInfo info) {
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(context);
        layoutManager.setFlexDirection(FlexDirection.ROW);
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        layoutManager.setAlignItems(AlignItems.STRETCH);
        layoutManager.setJustifyContent(JustifyContent.FLEX_START);
        tagRecycler.setLayoutManager(layoutManager);
        labelAdapter = new FcLabelAdapter(context, R.color.white);
        tagRecycler.setAdapter(labelAdapter);

        // With a null or empty tag list, the new adapter stays empty and no tags show.
        if (CollectionUtils.isNotEmpty(info.getTagList())) {
            labelAdapter.addData(info.getTagList());
        }
    }

    /**
     * Null until setClickListener is called.
     */
    public HeaderClickListener clickListener;

    public interface HeaderClickListener {

        void onFansClick();

        void onFollowClick();

        void onHeaderClick();
    }

    public void setClickListener(HeaderClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setUserCenterInfo(UserCenterInfo info) {
        // A non-empty face URL loads as a circle with the default avatar used as placeholder and
        // on error. Otherwise the not-logged-in avatar is shown.
        if (StringUtils.isNotEmpty(info.getFace())) {
            ImageLoader.load(avatarView, info.getFace(), RequestOptions.circleCropTransform().placeholder(R.mipmap.fc_user_ic_def_avatar).error(R.mipmap.fc_user_ic_def_avatar));
        } else {
            Glide.with(context).load(R.mipmap.fc_no_login_avatar).into(avatarView);
        }
        // An empty nickname leaves the name view's text unchanged.
        if (StringUtils.isNotEmpty(info.getNickName())) {
            // Names longer than 12 characters are cut to their first 12 and end in "..."; for
            // example, a 15-character name shows 12 characters plus "...".
            if (info.getNickName().length() > 12) {
                nameView.setText(info.getNickName().substring(0, 12) + "...");
            } else {
                nameView.setText(info.getNickName());
            }
        }
        // The counts are shown as plain decimal strings with no formatting.
        followingView.setText(String.valueOf(info.getFollowing()));
        followersView.setText(String.valueOf(info.getFollowers()));
    }

}
