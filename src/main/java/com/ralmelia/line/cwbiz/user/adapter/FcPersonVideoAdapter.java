/*
 * Lists videos, drawing only each video's cover image as a centre-cropped, blurred thumbnail.
 */
package com.ralmelia.line.cwbiz.user.adapter;

import com.cechat.face.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralmelia.line.model.user.VideoInfo;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import jp.wasabeef.glide.transformations.BlurTransformation;

import com.bumptech.glide.request.RequestOptions;

import image.ImageLoader;

/**
 * <p>文件描述：个人主页-视频列表适配器<p>
 *
 */
public class FcPersonVideoAdapter extends BaseQuickAdapter<VideoInfo, BaseViewHolder> {

    /**
     * Built once in the constructor and shared by every row. The transforms run in the order
     * given: centre crop first, then a blur of radius 20.
     */
    public RequestOptions requestOptions;

    public FcPersonVideoAdapter() {
        super(R.layout.fc_user_person_item_video);
        this.requestOptions = new RequestOptions()
                .transform(new CenterCrop(), new BlurTransformation(20));
    }

    @Override
    public void convert(BaseViewHolder helper, VideoInfo video) {
        ImageLoader.load(helper.getView(R.id.iv_video_cover), video.getVideoFaceCover(), requestOptions);
    }

}
