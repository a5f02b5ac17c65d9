package com.ralmelia.line.cwbiz.user.adapter;

import android.widget.ImageView;

import com.cechat.face.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import e1.i_2;
import e1.z_2;

import n1.f_2;

import helper.ImageLoader;

/**
 * 个人主页-相册列表
 */
public class FcPersonAlbumAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Cells load the URL with the album holder drawable. The banner adapter builds the same
     * options with 20 in place of 9.
     */
    public f_2 imageOptions = ((f_2) new f_2()
            .n0(new i_2(), new z_2(9)))
            .Z(R.mipmap.fc_person_ic_album_holder)
            .j(R.mipmap.fc_person_ic_album_holder);

    public FcPersonAlbumAdapter() {
        super(R.layout.fc_user_person_item_album);
    }

    @Override
    public void convert(BaseViewHolder helper, String item) {
        ImageLoader.load((ImageView) helper.getView(R.id.iv_album_cover), item, imageOptions);
    }
}
