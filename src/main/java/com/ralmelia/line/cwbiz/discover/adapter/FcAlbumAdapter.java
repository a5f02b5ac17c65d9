package com.ralmelia.line.cwbiz.discover.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.cechat.face.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import e1.i_2;
import e1.k_2;

import n1.f_2;

import uiutils.ImageLoader;

/**
 * One cell of a horizontal album strip. Each item is an image URL string, loaded into the cover
 * view of fc_discover_item_album.
 */
public class FcAlbumAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public FcAlbumAdapter(Context context) {
        super(R.layout.fc_discover_item_album);
        f_2 options = ((f_2) new f_2()
                .n0(new i_2(), new k_2()))
                .Z(R.mipmap.fc_discover_ic_circle_holder)
                .j(R.mipmap.fc_discover_ic_circle_holder);
    }

    @Override
    public void convert(BaseViewHolder holder, String url) {
        ImageLoader.load((ImageView) holder.getView(R.id.iv_discover_album_cover), url);
    }
}
