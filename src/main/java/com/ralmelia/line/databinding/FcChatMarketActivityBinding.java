/*
 * Keeps references to the market screen's views under short field names. The constructor passes
 * the binding component, root and local field count to ViewDataBinding, then stores views in final
 * fields. The country image and text become ivTag and tvTag, and the background image and video
 * become ivBackground and videoView.
 */
package com.ralmelia.line.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FcChatMarketActivityBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final VideoView videoView;

  @NonNull
  public final ImageView ivTag;

  @NonNull
  public final TextView tvTag;

  @NonNull
  public final ImageView btnReject;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView tvNickName;

  @NonNull
  public final ImageView btnAccept;

  /**
   * Parameters keep the layout's view names, but the fields use shorter ones. For example,
   * videoCallEndIv is stored as btnReject and videoCallFaceIv as ivAvatar.
   */
  public FcChatMarketActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backgroundImage, VideoView backgroundVideo, LinearLayout infoLl,
      ImageView videoCallCountryIv, TextView videoCallCountryTv, ImageView videoCallEndIv,
      ImageView videoCallFaceIv, TextView videoCallNickTv, ImageView videoCallStartIv,
      ImageView videoCallTypeIv, TextView videoCallTypeTv) {
    // Arguments are matched by position, so a subclass must pass views in exactly this sequence;
    // several neighbouring parameters share the ImageView type, and a swap would still compile.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBackground = backgroundImage;
    this.videoView = backgroundVideo;
    this.ivTag = videoCallCountryIv;
    this.tvTag = videoCallCountryTv;
    this.btnReject = videoCallEndIv;
    this.ivAvatar = videoCallFaceIv;
    this.tvNickName = videoCallNickTv;
    this.btnAccept = videoCallStartIv;
  }
}
