/*
 * Binds media items for an album banner: a rounded cover image, a background that marks the
 * selected item, and a video state icon that depends on the item type. Selection is kept in each
 * item's select flag, and selectItem sets it so that at most one item is selected before rebinding
 * the whole list.
 */
package com.ralmelia.line.cwbiz.user.adapter;

import com.cechat.face.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralmelia.line.model.user.ProviderMediaInfo;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import java.util.List;

import com.bumptech.glide.request.RequestOptions;

import utils.CollectionUtils;

import ui.DrawableUtils;
import image.ImageLoader;

/**
 * 个人主页-相册列表(Banner)
 */
public class FcPersonAlbumBannerAdapter extends BaseQuickAdapter<ProviderMediaInfo, BaseViewHolder> {

    /**
     * Shared by all rows: center crop, then rounded corners, with the album placeholder while
     * loading and on error.
     */
    public RequestOptions imageOptions = new RequestOptions()
            .transform(new CenterCrop(), new RoundedCorners(20))
            .placeholder(R.mipmap.fc_person_ic_album_holder)
            .error(R.mipmap.fc_person_ic_album_holder);

    public FcPersonAlbumBannerAdapter(List<ProviderMediaInfo> imgList) {
        super(R.layout.fc_user_person_banner_item_album, imgList);
    }

    @Override
    public void convert(BaseViewHolder helper, ProviderMediaInfo item) {
        ImageLoader.load(helper.getView(R.id.iv_album_cover), item.getUrl(), imageOptions);

        // Both branches set the background so recycled rows do not keep the highlight of a
        // previously selected item.
        if (item.isSelect()) {
            helper.setBackgroundResource(R.id.root_view, R.drawable.fc_base_bg_white_circle_10);
        } else {
            helper.setBackgroundColor(R.id.root_view, DrawableUtils.getResources().getColor(R.color.transparent));
        }

        // Type 1 shows the video state icon and types 2 to 4 hide it; any other type leaves the
        // icon as it was from the last bind.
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

    public void selectItem(int position) {
        // Returns early on empty data, so no rebind happens.
        if(CollectionUtils.isEmpty(getData())) {
            return;
        }

        // Each item's flag is rewritten, e.g. with 4 items, selectItem(2) selects only index 2. A
        // position outside 0..size-1 clears every selection.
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
