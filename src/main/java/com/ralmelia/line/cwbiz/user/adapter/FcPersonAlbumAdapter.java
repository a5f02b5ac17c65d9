/*
 * Binds each album image URL into a rounded, center-cropped cover; the activity uses the same
 * cover view id as the target view when it opens the full-screen viewer.
 */
package com.ralmelia.line.cwbiz.user.adapter;

import com.cechat.face.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import com.bumptech.glide.request.RequestOptions;

import image.ImageLoader;

/**
 * 个人主页-相册列表
 */
public class FcPersonAlbumAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Center crop runs before the rounded corners, so the corners are cut from the cropped image;
     * a single options object is shared by all rows.
     */
    public RequestOptions imageOptions = new RequestOptions()
            .transform(new CenterCrop(), new RoundedCorners(9))
            .placeholder(R.mipmap.fc_person_ic_album_holder)
            .error(R.mipmap.fc_person_ic_album_holder);

    public FcPersonAlbumAdapter() {
        super(R.layout.fc_user_person_item_album);
    }

    @Override
    public void convert(BaseViewHolder helper, String item) {
        ImageLoader.load(helper.getView(R.id.iv_album_cover), item, imageOptions);
    }
}
