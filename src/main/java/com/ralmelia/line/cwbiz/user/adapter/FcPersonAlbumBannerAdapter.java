package com.ralmelia.line.cwbiz.user.adapter;

import android.widget.ImageView;

import com.cechat.face.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralmelia.line.model.user.ProviderMediaInfo;

import e1.i_2;
import e1.z_2;

import java.util.List;

import n1.f_2;

import utils.CollectionUtils;

import helper.DrawableUtils;
import helper.ImageLoader;

/**
 * 个人主页-相册列表(Banner)
 */
public class FcPersonAlbumBannerAdapter extends BaseQuickAdapter<ProviderMediaInfo, BaseViewHolder> {

    /**
     * Same setup as the plain album adapter, with 20 in place of 9.
     */
    public f_2 imageOptions = ((f_2) new f_2()
            .n0(new i_2(), new z_2(20)))
            .Z(R.mipmap.fc_person_ic_album_holder)
            .j(R.mipmap.fc_person_ic_album_holder);

    public FcPersonAlbumBannerAdapter(List<ProviderMediaInfo> imgList) {
        super(R.layout.fc_user_person_banner_item_album, imgList);
    }

    @Override
    public void convert(BaseViewHolder helper, ProviderMediaInfo item) {
        ImageLoader.load((ImageView) helper.getView(R.id.iv_album_cover) , item.getUrl(), imageOptions);

        // Both branches set the background, so a recycled row never keeps another row's selection
        // frame.
        if (item.isSelect()) {
            helper.setBackgroundResource(R.id.root_view, R.drawable.fc_base_bg_white_circle_10);
        } else {
            helper.setBackgroundColor(R.id.root_view, DrawableUtils.getResources().getColor(R.color.transparent));
        }

        // The video state icon shows only for type 1. Types outside 1 to 4 leave it unchanged.
        switch (item.getType()) {
            case 1:
                helper.setGone(R.id.iv_video_state, false);
                break;
            case 2:
            case 3:
            case 4:
                helper.setGone(R.id.iv_video_state, true);
                break;
        }
    }

    /**
     * Leaves exactly the item at position selected. For example, 2 of 5 items marks index 2. An
     * out-of-range position such as -1 or 5 deselects every item.
     */
    public void selectItem(int position) {
        if(CollectionUtils.isEmpty(getData())) {
            return;
        }

        for (int i = 0; i < getData().size(); i++) {
            ProviderMediaInfo mediaInfo = getData().get(i);
            if (position == i) {
                mediaInfo.setSelect(true);
            } else {
                mediaInfo.setSelect(false);
            }
        }
        notifyDataSetChanged();
    }
}
