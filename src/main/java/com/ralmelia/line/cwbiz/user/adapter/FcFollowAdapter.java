/*
 * Binds one row per followed user: a circle-cropped avatar, the nickname, the country text and a
 * flag icon that is shown only when a flag URL is present.
 */
package com.ralmelia.line.cwbiz.user.adapter;

import android.widget.ImageView;

import com.cechat.face.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralmelia.line.model.user.FollowInfo;

import java.util.List;

import com.bumptech.glide.request.RequestOptions;

import utils.StringUtils;

import image.ImageLoader;

public class FcFollowAdapter extends BaseQuickAdapter<FollowInfo, BaseViewHolder> {

    /**
     * Shared by all rows of this adapter: circle crop, with the default avatar as placeholder and
     * error image.
     */
    public RequestOptions avatarOptions = RequestOptions.circleCropTransform()
            .placeholder(R.mipmap.fc_user_ic_def_avatar)
            .error(R.mipmap.fc_user_ic_def_avatar);

    public FcFollowAdapter(List<FollowInfo> data) {
        super(R.layout.fc_user_follow_item, data);
    }

    @Override
    public void convert(BaseViewHolder helper, FollowInfo item) {
        //会员头像
        ImageLoader.load(helper.getView(R.id.iv_avatar), item.getFace(), avatarOptions);
        //会员昵称
        helper.setText(R.id.tv_nickname, item.getNickName());
        //会员国旗
        ImageView regionFlagIv = helper.getView(R.id.iv_national_flag);
        // Visibility is set on both branches because recycled rows keep their last state;
        // otherwise a row that once hid the flag would stay hidden.
        if (StringUtils.isEmpty(item.getRegionFlag())) {
            helper.setGone(R.id.iv_national_flag, true);
        } else {
            helper.setGone(R.id.iv_national_flag, false);
            ImageLoader.loadIcon(regionFlagIv, item.getRegionFlag());
        }

        //会员国家
        helper.setText(R.id.tv_country, item.getRegion());
    }
}
