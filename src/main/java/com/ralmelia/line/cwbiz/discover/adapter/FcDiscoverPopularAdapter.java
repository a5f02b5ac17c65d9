/*
 * Binds the popular list, which mixes user cards (type 1) and ad banners (type 2). User cards show
 * online state, avatar, name, price and a region flag taken from matching tags. Ad rows pass the
 * ads whose hide status is 0 to a looping Banner with rounded, center-cropped images, and clicks
 * go to onBannerClick.
 */
package com.ralmelia.line.cwbiz.discover.adapter;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.cechat.face.R;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralmelia.line.model.common.AdsInfo;
import com.ralmelia.line.model.discover.LabelInfo;
import com.ralmelia.line.model.discover.PopularInfo;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.request.RequestOptions;

import utils.CollectionUtils;

import image.ImageLoader;

public class FcDiscoverPopularAdapter extends BaseMultiItemQuickAdapter<PopularInfo, BaseViewHolder> {
    /**
     * Used for the banner indicator and, at a banner's first bind, cast to LifecycleOwner, so it
     * must implement that interface.
     */
    public Context context;
    public RequestOptions requestOptions;

    public FcDiscoverPopularAdapter(Context context, List<PopularInfo> list) {
        super(list);
        this.context = context;
        addItemType(1, R.layout.fc_discover_popular_item_normal);
        addItemType(2, R.layout.fc_discover_popular_item_ads);

        // Used only for banner images: CenterCrop fills the slide, then corners are rounded with a
        // 10-pixel radius.
        requestOptions = new RequestOptions()
                .transform(new CenterCrop(),
                        new RoundedCorners(10));
    }

    @Override
    public void convert(BaseViewHolder helper, PopularInfo item) {
        switch (item.getItemType()) {
            case 1:
                bindNormalItem(helper, item);
                break;
            case 2:
                // Both the user ads object and its list must pass the isNotEmpty check; otherwise
                // the banner is left as it was.
                if (CollectionUtils.isNotEmpty(item.getUserAds()) &&
                        CollectionUtils.isNotEmpty(item.getUserAds().getAds())) {
                    Banner adsBanner = helper.getView(R.id.banner);
                    bindBanner(adsBanner, item.getUserAds().getAds());
                }
                break;
        }
    }

    public void bindNormalItem(BaseViewHolder helper, PopularInfo item) {
        // 0 removes the status row; 1 and 2 show it with the online or busy label and dot, with
        // labels read through the adapter's getContext.
        switch (item.getOnline()) {
            case 0:
                helper.setGone(R.id.llt_online_status, true);
                break;
            case 1:
                helper.setVisible(R.id.llt_online_status, true);
                helper.setText(R.id.tv_line_status, getContext().getResources().getString(R.string.fc_discover_online));
                helper.setBackgroundResource(R.id.iv_line_status, R.drawable.fc_user_ic_dot_online);
                break;
            case 2:
                helper.setVisible(R.id.llt_online_status, true);
                helper.setText(R.id.tv_line_status, getContext().getResources().getString(R.string.fc_discover_busy));
                helper.setBackgroundResource(R.id.iv_line_status, R.drawable.fc_user_ic_dot_busy);
                break;
        }

        // Each bind builds a new RequestOptions with the popular holder image for loading and
        // errors.
        ImageLoader.load(helper.getView(R.id.iv_popular_avatar),
                item.getFace(),
                new RequestOptions()
                        .placeholder(R.mipmap.fc_discover_ic_popular_holder)
                        .error(R.mipmap.fc_discover_ic_popular_holder));
        helper.setText(R.id.tv_popular_name, item.getNickName());
        helper.setText(R.id.tv_price, item.getTalkPrice());
        // The flag is shown whenever the tag list is not empty. Each tag with bizType 1 and type 3
        // then shows or hides it, depending on whether its image passes isNotEmpty. If several
        // tags match, the last one decides; if none match, the flag stays shown and no image is
        // loaded into it here.
        if (CollectionUtils.isEmpty(item.getTagList())) {
            helper.setGone(R.id.iv_national_flag, true);
        } else {
            helper.setGone(R.id.iv_national_flag, false);
            for (LabelInfo labelInfo : item.getTagList()) {
                if (labelInfo.getBizType() == 1 && labelInfo.getType() == 3) {
                    if (CollectionUtils.isEmpty(labelInfo.getImage())) {
                        helper.setGone(R.id.iv_national_flag, true);
                    } else {
                        helper.setGone(R.id.iv_national_flag, false);
                        ImageLoader.load(helper.getView(R.id.iv_national_flag), labelInfo.getImage());
                    }
                }
            }
        }
    }

    public void bindBanner(Banner banner, List<AdsInfo.AdsDTO> list) {
        // Only ads with hide status 0 reach the banner; for example, hide statuses [0, 1, 0] give
        // two slides.
        List<AdsInfo.AdsDTO> visibleAds = new ArrayList<>();
        for (AdsInfo.AdsDTO ad : list) {
            if (ad.getHideStatus() == 0) {
                visibleAds.add(ad);
            }
        }
        // Loop time is 5000 ms, i.e. 5 s per slide. The lifecycle observer is added at the banner's
        // first bind only (no adapter yet) and needs context to be a LifecycleOwner, or the cast
        // throws.
        banner.setLoopTime(5000)
                .addBannerLifecycleObserver(banner.getAdapter() == null ? (LifecycleOwner) context : null)
                .setIndicator(new CircleIndicator(context));
        // Every bind sets a new adapter. onBindView reads visibleAds by position, which is the
        // same list the adapter holds.
        banner.setAdapter(new BannerImageAdapter<AdsInfo.AdsDTO>(visibleAds) {
            @Override
            public void onBindView(BannerImageHolder holder,
                                   AdsInfo.AdsDTO data,
                                   int position,
                                   int size) {
                ImageLoader.load(holder.imageView, visibleAds.get(position).getIcon(), requestOptions);
            }
        });

        // Each click passes the ad object and its position to onBannerClick.
        banner.setOnBannerListener((data, position) -> onBannerClick(data, position));
    }

    public static void onBannerClick(Object data, int position) {
    }
}
