/*
 * Shows each album URL as a circular cover in the album item layout; FcDiscoverListAdapter creates
 * one for every card's horizontal photo strip.
 */
package com.ralmelia.line.cwbiz.discover.adapter;

import android.content.Context;

import com.cechat.face.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;

import com.bumptech.glide.request.RequestOptions;

import image.ImageLoader;

public class FcAlbumAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public RequestOptions options;

    public FcAlbumAdapter(Context context) {
        super(R.layout.fc_discover_item_album);
        // CenterCrop runs before CircleCrop, so a non-square photo first fills the square and is
        // then cut to a circle; one holder image covers both loading and failure.
        options = new RequestOptions()
                .transform(new CenterCrop(), new CircleCrop())
                .placeholder(R.mipmap.fc_discover_ic_circle_holder)
                .error(R.mipmap.fc_discover_ic_circle_holder);
    }

    @Override
    public void convert(BaseViewHolder holder, String url) {
        ImageLoader.load(holder.getView(R.id.iv_discover_album_cover), url, options);
    }
}
