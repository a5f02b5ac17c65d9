/*
 * Binds liked-user rows with an online dot, circular avatar, optional region flag, nickname and
 * talk price. Every bind sets each of these views, so a recycled row keeps nothing from its
 * earlier item.
 */
package com.ralmelia.line.cwbiz.discover.adapter;

import android.widget.ImageView;

import com.cechat.face.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralmelia.line.model.discover.LikeInfo;

import java.util.List;

import com.bumptech.glide.request.RequestOptions;

import utils.StringUtils;

import image.ImageLoader;

public class FcDiscoverLikeAdapter extends BaseQuickAdapter<LikeInfo, BaseViewHolder> {
    public RequestOptions avatarOptions;

    public FcDiscoverLikeAdapter(List<LikeInfo> list) {
        super(R.layout.fc_discover_like_item, list);

        avatarOptions = RequestOptions.circleCropTransform()
                .placeholder(R.mipmap.fc_list_like_me_ic_avater)
                .error(R.mipmap.fc_list_like_me_ic_avater);
    }

    @Override
    public void convert(BaseViewHolder helper, LikeInfo item) {

        // Online value 0 removes the status dot; any other value shows it.
        helper.setGone(R.id.iv_online_status, (item.getOnline() == 0));
        ImageView imageView = helper.getView(R.id.iv_avatar);
        ImageLoader.load(imageView, item.getFace(), avatarOptions);

        // An empty flag URL removes the flag view (GONE), but an empty nickname below only hides
        // the text (INVISIBLE) and keeps its space. The flag loads with the loader's default
        // options.
        if (StringUtils.isEmpty(item.getRegionFlag())) {
            helper.setGone(R.id.iv_national_flag, true);
        } else {
            helper.setGone(R.id.iv_national_flag, false);
            ImageView ivFlag = helper.getView(R.id.iv_national_flag);
            ImageLoader.load(ivFlag, item.getRegionFlag());
        }

        if (StringUtils.isEmpty(item.getNickName())) {
            helper.setVisible(R.id.tv_nickname, false);
        } else {
            helper.setVisible(R.id.tv_nickname, true);
            helper.setText(R.id.tv_nickname, item.getNickName());
        }

        helper.setText(R.id.tv_price, item.getTalkPrice());
    }
}
