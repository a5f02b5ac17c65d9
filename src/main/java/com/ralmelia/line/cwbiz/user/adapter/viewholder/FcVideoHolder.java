/*
 * Holds the views of one video slide, looked up by id from the inflated video layout. The adapter
 * plays the video in the VideoView, shows the cover and state images until playback begins, and
 * animates the loading view while waiting.
 */
package com.ralmelia.line.cwbiz.user.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cechat.face.R;
import com.opensource.svgaplayer.SVGAImageView;

public class FcVideoHolder extends RecyclerView.ViewHolder {

    public VideoView videoView;
    public ImageView coverView;
    public ImageView stateView;
    public SVGAImageView loadingView;

    public FcVideoHolder(@NonNull View itemView) {
        super(itemView);
        this.videoView = itemView.findViewById(R.id.vv_player);
        this.coverView = itemView.findViewById(R.id.iv_video_face_cover);
        this.stateView = itemView.findViewById(R.id.iv_video_state);
        this.loadingView = itemView.findViewById(R.id.svg_video_loading);
    }
}
