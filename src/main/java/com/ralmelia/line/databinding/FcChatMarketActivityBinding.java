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
  public final ImageView backgroundImage;

  @NonNull
  public final VideoView backgroundVideo;

  @NonNull
  public final ImageView countryImage;

  @NonNull
  public final TextView countryText;

  @NonNull
  public final ImageView endCallButton;

  @NonNull
  public final ImageView faceImage;

  @NonNull
  public final TextView nickText;

  @NonNull
  public final ImageView startCallButton;

  /**
   * Parameters keep the layout's view names, but the fields use shorter ones. For example,
   * videoCallEndIv is stored as endCallButton and videoCallFaceIv as faceImage.
   */
  public FcChatMarketActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backgroundImage, VideoView backgroundVideo, LinearLayout infoLl,
      ImageView videoCallCountryIv, TextView videoCallCountryTv, ImageView videoCallEndIv,
      ImageView videoCallFaceIv, TextView videoCallNickTv, ImageView videoCallStartIv,
      ImageView videoCallTypeIv, TextView videoCallTypeTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backgroundImage = backgroundImage;
    this.backgroundVideo = backgroundVideo;
    this.countryImage = videoCallCountryIv;
    this.countryText = videoCallCountryTv;
    this.endCallButton = videoCallEndIv;
    this.faceImage = videoCallFaceIv;
    this.nickText = videoCallNickTv;
    this.startCallButton = videoCallStartIv;
  }
}
