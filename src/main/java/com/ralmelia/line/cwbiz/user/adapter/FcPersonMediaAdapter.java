/*
 * Shows a user's provider media as banner slides, where an item's type picks a video or an image
 * slide. onCreateHolder builds the holder for each type and onBindView fills it and records it in
 * holderCache, which getHolderCache exposes. For a video slide, bindVideo gives the VideoView its
 * source and listeners. When the player is prepared, playback starts and the loading, state and
 * cover overlays are hidden, or they are hidden once the first frame renders. When playback
 * completes, the same URL is set again and started, so the video loops.
 */
package com.ralmelia.line.cwbiz.user.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cechat.face.R;
import com.ralmelia.line.cwbiz.user.adapter.viewholder.FcImageHolder;
import com.ralmelia.line.cwbiz.user.adapter.viewholder.FcVideoHolder;
import com.ralmelia.line.model.user.ProviderMediaInfo;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.util.BannerUtils;

import java.util.List;

import utils.StringUtils;
import utils.VideoPlayerUtils;

import image.ImageLoader;

public class FcPersonMediaAdapter extends BannerAdapter<ProviderMediaInfo, RecyclerView.ViewHolder> {

    public Context context;
    /**
     * Keyed by banner position. append adds or replaces the entry for a position, so each position
     * keeps the holder bound there last, and one recycled holder can sit under several positions.
     */
    public SparseArray<RecyclerView.ViewHolder> holderCache = new SparseArray<>();

    public FcPersonMediaAdapter(Context context, List<ProviderMediaInfo> list) {
        super(list);
        this.context = context;
    }

    public SparseArray<RecyclerView.ViewHolder> getHolderCache() {
        return holderCache;
    }

    @Override
    public int getItemViewType(int position) {
        // The item's own type is the view type: 1 gives a video slide, 2 to 4 give an image slide,
        // and onCreateHolder gives any other value the image layout.
        return getRealData(position).getType();
    }

    /**
     * Re-setting the same URL and starting again makes the video loop, so the completion never
     * leaves the slide stopped.
     */
    private void onVideoCompletion(FcVideoHolder holder, ProviderMediaInfo info, MediaPlayer player) {
        //初始化重新设置
        VideoPlayerUtils.setVideo(context, holder.videoView, info.getUrl());
        //初始化重新播放
        holder.videoView.start();
    }

    /**
     * If the player is not yet playing, it is started here and the overlays are hidden at once. If
     * it is already playing, the overlays wait for the rendering-start info event, so the cover
     * stays up until a frame is drawn.
     */
    private void onVideoPrepared(FcVideoHolder holder, ProviderMediaInfo info, MediaPlayer player) {
        if (!player.isPlaying()) {
            player.start();
            resetVideoViews(holder);
            info.setPlayState(1);
        } else {
            player.setOnInfoListener((mp, what, extra) -> onVideoInfo(holder, info, mp, what, extra));
        }
    }

    /**
     * Returns true only for the rendering-start event, marking it handled. All other info codes
     * return false and change nothing.
     */
    private boolean onVideoInfo(FcVideoHolder holder, ProviderMediaInfo info, MediaPlayer player, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            resetVideoViews(holder);
            info.setPlayState(1);
            return true;
        }
        return false;
    }

    /**
     * Stops the loading animation and hides the loading, state and cover views so the playing
     * video shows through. playState 1 is set by both callers right after this.
     */
    public void resetVideoViews(FcVideoHolder holder){
        holder.loadingView.stopAnimation();
        holder.loadingView.setVisibility(View.GONE);
        holder.stateView.setVisibility(View.GONE);
        holder.coverView.setVisibility(View.GONE);
    }

    @Override
    public void onBindView(RecyclerView.ViewHolder holder, ProviderMediaInfo data, int position, int size) {
        switch (holder.getItemViewType()) {
            case 1:
                FcVideoHolder videoHolder = (FcVideoHolder) holder;
                holderCache.append(position, videoHolder);
                // With no cover URL the cover is hidden; otherwise the cover image is loaded into
                // it. A recycled holder may have hidden the cover and state views when its last
                // slide started playing, so they are shown again.
                videoHolder.stateView.setVisibility(View.VISIBLE);
                if (StringUtils.isEmpty(data.getVideoFaceCover())) {
                    videoHolder.coverView.setVisibility(View.GONE);
                } else {
                    videoHolder.coverView.setVisibility(View.VISIBLE);
                    ImageLoader.load(videoHolder.coverView, data.getVideoFaceCover());
                }

                // With an empty URL, no source or listeners are set on the player in this bind.
                if (StringUtils.isNotEmpty(data.getUrl())) {
                    bindVideo(videoHolder, data);
                }
                break;
            case 2:
            case 3:
            case 4:
                FcImageHolder imageHolder = (FcImageHolder) holder;
                ImageLoader.load(imageHolder.imageView, data.getUrl());
                holderCache.append(position, imageHolder);
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view;
        // Any view type other than 1 to 4 falls back to the image layout, so creating a holder
        // never fails for an unknown type.
        switch (viewType) {
            case 1:
                view = BannerUtils.getView(parent, R.layout.fc_user_person_banner_video);
                return new FcVideoHolder(view);
            case 2:
            case 3:
            case 4:
                view = BannerUtils.getView(parent, R.layout.fc_usr_person_banner_image);
                return new FcImageHolder(view);
            default:
                view = BannerUtils.getView(parent, R.layout.fc_usr_person_banner_image);
                return new FcImageHolder(view);
        }
    }

    /**
     * The source is set and configured before the listeners are attached. Each listener captures
     * this holder and this item, so its callbacks update the right slide and the right play state.
     */
    public void bindVideo(FcVideoHolder holder, ProviderMediaInfo info) {
        VideoPlayerUtils.setVideo(context, holder.videoView, info.getUrl());
        VideoPlayerUtils.configure(holder.videoView);
        // 播放完毕监听
        holder.videoView.setOnCompletionListener(player -> onVideoCompletion(holder, info, player));
        // 播放准备就绪监听
        holder.videoView.setOnPreparedListener(player -> onVideoPrepared(holder, info, player));
        holder.videoView.requestFocus();
    }

}
