/*
 * Holds typed references to the incoming call layout's views, so the call screen can reach them
 * without lookups. Each field is final and set once in the constructor from the matching layout
 * view.
 */
package com.ralmelia.line.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for the incoming call screen. Parameters keep the layout's view names; the fields
 * use the names the screen reads.
 */
public abstract class FcChatCallActivityBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final VideoView videoView;

  @NonNull
  public final LinearLayout layoutAcceptTips;

  @NonNull
  public final TextView tvAcceptTips;

  @NonNull
  public final ImageView ivTag;

  @NonNull
  public final TextView tvTag;

  @NonNull
  public final ImageView btnHangUp;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView tvNickName;

  @NonNull
  public final ImageView btnAccept;

  public FcChatCallActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backgroundIv, VideoView backgroundVv, LinearLayout infoLl, LinearLayout tipLl,
      TextView tipTv, ImageView videoCallCountryIv, TextView videoCallCountryTv,
      ImageView videoCallEndIv, ImageView videoCallFaceIv, TextView videoCallNickTv,
      ImageView videoCallStartIv, ImageView videoCallTypeIv, TextView videoCallTypeTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBackground = backgroundIv;
    // The background VideoView sits beside the background image view.
    this.videoView = backgroundVv;
    this.layoutAcceptTips = tipLl;
    this.tvAcceptTips = tipTv;
    // The country image and text views are exposed as ivTag and tvTag.
    this.ivTag = videoCallCountryIv;
    this.tvTag = videoCallCountryTv;
    // The end view becomes the hang-up button, and the start view becomes the accept button.
    this.btnHangUp = videoCallEndIv;
    this.ivAvatar = videoCallFaceIv;
    this.tvNickName = videoCallNickTv;
    this.btnAccept = videoCallStartIv;
  }
}
