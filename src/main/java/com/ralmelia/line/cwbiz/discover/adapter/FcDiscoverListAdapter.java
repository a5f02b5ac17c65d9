/*
 * Binds discovery cards: online state, avatar, name, price, follow button, video frame, a wrapping
 * tag list and a horizontal album strip. Each bind gives the card fresh child adapters,
 * FcTagAdapter for tags and FcAlbumAdapter for photos. Tapping an album photo opens a full-screen
 * preview over all of that card's album URLs, starting at the tapped one. A partial rebind with
 * payload 1 refreshes only the follow button, so a caller that changes follow status can notify
 * that position with payload 1 instead of rebinding the whole card.
 */
package com.ralmelia.line.cwbiz.discover.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cechat.face.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralmelia.line.model.discover.DiscoverInfo;
import com.ralmelia.line.model.discover.LabelInfo;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.mirage.platform.view.dragdropview.DiootoBuilder;
import com.mirage.platform.view.dragdropview.config.DiootoConfig;
import com.mirage.platform.view.dragdropview.config.ImageModel;

import java.util.ArrayList;
import java.util.List;

import config.AppConfigManager;

import me.panpf.sketch.SketchImageView;

import com.bumptech.glide.request.RequestOptions;

import utils.CollectionUtils;
import utils.StringUtils;

import image.ImageLoader;

import com.chad.library.adapter.base.listener.OnItemClickListener;

public class FcDiscoverListAdapter extends BaseQuickAdapter<DiscoverInfo, BaseViewHolder> {

    /**
     * Used for strings, layout managers and child adapters; bindTags casts it to Activity, so it
     * must be one.
     */
    public Context context;
    public RequestOptions itemOptions;

    public FcDiscoverListAdapter(Context context, List<DiscoverInfo> list) {
        super(R.layout.fc_discover_list_item, list);
        this.context = context;
        // No transform is set, so the avatar keeps the image view's own scale type; the card
        // holder image shows while loading and on error.
        itemOptions = new RequestOptions()
                .placeholder(R.mipmap.fc_discover_ic_item_bg_holder)
                .error(R.mipmap.fc_discover_ic_item_bg_holder);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder helper,
                                 int position, @NonNull List<Object> payloads) {
        // Only the first payload is read, and it must be an Integer or the cast throws
        // ClassCastException. An empty payload list goes to the full bind in convert.
        if (payloads.size() > 0) {
            DiscoverInfo itemData = getData().get(position);
            int payload = (int) payloads.get(0);
            // Payload 1 refreshes only the follow button
            if (payload == 1) {
                // Example: followStatus 1 makes the button GONE; 0 or any other value makes it
                // VISIBLE.
                helper.getView(R.id.iv_focus_on)
                        .setVisibility(itemData.getFollowStatus() == 1 ? View.GONE : View.VISIBLE);
            }
        } else {
            super.onBindViewHolder(helper, position, payloads);
        }
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, DiscoverInfo item) {
        // 0 removes the status row; 1 and 2 show it with the online or busy label and matching
        // dot.
        switch (item.getOnline()) {
            case 0:
                helper.setGone(R.id.llt_online_status, true);
                break;
            case 1:
                helper.setVisible(R.id.llt_online_status, true);
                helper.setText(R.id.tv_line_status, context.getString(R.string.fc_discover_online));
                helper.setBackgroundResource(R.id.iv_line_status, R.drawable.fc_user_ic_dot_online);
                break;
            case 2:
                helper.setVisible(R.id.llt_online_status, true);
                helper.setText(R.id.tv_line_status, context.getString(R.string.fc_discover_busy));
                helper.setBackgroundResource(R.id.iv_line_status, R.drawable.fc_user_ic_dot_busy);
                break;
        }

        ImageLoader.load(helper.getView(R.id.iv_discover_avatar),
                item.getFace(), itemOptions);

        helper.setText(R.id.tv_discover_name, item.getNickName());
        helper.setText(R.id.tv_price, item.getTalkPrice());
        // setVisible(false) leaves the button INVISIBLE. When a video face exists, setGone then
        // decides: followed (1) gives GONE, and any other status gives VISIBLE.
        helper.setVisible(R.id.iv_focus_on, item.getFollowStatus() == 0);
        if (StringUtils.isNotEmpty(item.getVideoFace())) {
            helper.setVisible(R.id.clt_video_frame, true);
            helper.setGone(R.id.iv_focus_on, (item.getFollowStatus() == 1));
        } else {
            helper.setGone(R.id.clt_video_frame, true);
        }

        final RecyclerView rvTags = helper.getView(R.id.rv_user_tag);
        // When the tag list fails the isNotEmpty check, the whole tag row is removed and bindTags
        // is skipped.
        if (CollectionUtils.isNotEmpty(item.getTagList())) {
            helper.setGone(R.id.llt_user_tag, false);
            bindTags(rvTags, item.getTagList());
        } else {
            helper.setGone(R.id.llt_user_tag, true);
        }

        final RecyclerView rvAlbum = helper.getView(R.id.rv_user_album);
        bindAlbum(rvAlbum, item);
    }

    /**
     * With no album the strip is GONE. Otherwise every bind gives it a new horizontal layout
     * manager and FcAlbumAdapter holding the card's URLs. The listener captures this card's item,
     * so the position it passes indexes that card's album list.
     */
    public void bindAlbum(final RecyclerView recyclerView, final DiscoverInfo item) {
        if (CollectionUtils.isEmpty(item.getAlbum())) {
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            LinearLayoutManager manager = new LinearLayoutManager(context,
                    RecyclerView.HORIZONTAL, false);
            recyclerView.setLayoutManager(manager);

            BaseQuickAdapter<String, BaseViewHolder> adapter = new FcAlbumAdapter(context);

            recyclerView.setAdapter(adapter);
            adapter.setList(item.getAlbum());

            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                    openAlbumPreview(recyclerView, item, position);
                }
            });
        }
    }

    public final void bindTags(RecyclerView rvTags,
                               List<LabelInfo> list) {
        // Row direction with wrapping lets tags run left to right and break onto new lines,
        // stretched to the line height and packed at the start.
        FlexboxLayoutManager manager = new FlexboxLayoutManager(context);
        manager.setFlexDirection(FlexDirection.ROW);
        manager.setFlexWrap(FlexWrap.WRAP);
        manager.setAlignItems(AlignItems.STRETCH);
        manager.setJustifyContent(JustifyContent.FLEX_START);
        rvTags.setLayoutManager(manager);

        // The cast throws ClassCastException when context is not an Activity; addData fills the
        // new adapter's empty list.
        BaseQuickAdapter<LabelInfo, BaseViewHolder> adapter = new FcTagAdapter((Activity) context);
        rvTags.setAdapter(adapter);
        adapter.addData(list);
    }

    /**
     * Given to the preview as its item callback, it loads the URL at that index into the preview's
     * SketchImageView; the index must lie within urls.
     */
    public static void loadAlbumImage(List<ImageModel> urls, SketchImageView imageView, int position) {
        imageView.displayImage(urls.get(position).getUrl());
    }

    public void openAlbumPreview(final RecyclerView recyclerView, final DiscoverInfo item, int position) {
        if (CollectionUtils.isNotEmpty(item.getAlbum()) && item.getAlbum().size() > 0) {
            // Each album URL becomes one ImageModel with type value 5, kept in album order.
            List<ImageModel> urls = new ArrayList<>();
            for (String url : item.getAlbum()) {
                urls.add(new ImageModel(5, url));
            }
            if (urls.size() <= 0) {
                return;
            }
            // Uses the adapter's getContext rather than the context field. The preview opens at
            // the tapped album index, takes the report setting from the init config and receives
            // the strip plus the cover view id as its target.
            DiootoBuilder builder = new DiootoBuilder(getContext());
            builder
                    .setIndex(0)
                    .setImages(urls)
                    .setConfig(DiootoConfig.PHOTO)
                    .setShowIndicator(true)
                    .setStartPosition(position, 0)
                    .setReport(AppConfigManager.getInstance().getConfig().getInitConfig().getReport())
                    .setUserId(item.getUserId())
                    .setTargetView(recyclerView, R.id.iv_discover_album_cover)
                    .setOnItemClickListener((imageView, index) -> loadAlbumImage(urls, imageView, index))
                    .show();
        }
    }
}
