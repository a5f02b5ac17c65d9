/*
 * Exposes the video call layout's views under the names the call screen uses, mapping each layout
 * view to a screen field in the constructor. The remote video, the small local preview card, the
 * controls, the message input and list, the beauty panel and the gift animation all come from one
 * inflated layout. Field names do not always match view types: ivRestore is a LinearLayout and
 * layoutCountdown is a TextView, so code that uses a field must go by its declared type.
 */
package com.ralmelia.line.databinding;

import android.view.View;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.faceunity.nama.ui.FaceUnityView;
import com.opensource.svgaplayer.SVGAImageView;
import com.ralmelia.line.cwbiz.chat.view.FcRoomMsgRecyclerView;

/**
 * A concrete subclass passes the inflated views to the constructor below.
 */
public abstract class FcChatVideoActivityBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final RelativeLayout flRemoteVideo;

  @NonNull
  public final Chronometer chronometer;

  /**
   * Holds the layout's charge tip text view.
   */
  @NonNull
  public final TextView layoutCountdown;

  @NonNull
  public final EditText etMessage;

  @NonNull
  public final FaceUnityView beautyControlView;

  @NonNull
  public final ImageView ivGift;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final View viewKeyboard;

  @NonNull
  public final LinearLayout layoutInput;

  @NonNull
  public final ImageView ivMessage;

  /**
   * Holds the layout's reduce-card LinearLayout.
   */
  @NonNull
  public final LinearLayout ivRestore;

  @NonNull
  public final RelativeLayout layoutControl;

  @NonNull
  public final FcRoomMsgRecyclerView rvMessage;

  @NonNull
  public final ImageView ivSetting;

  /**
   * The small floating card; flLocalVideo is the container inside it.
   */
  @NonNull
  public final CardView flSmallVideo;

  @NonNull
  public final FrameLayout flLocalVideo;

  @NonNull
  public final ImageView ivLabel;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView tvAddFriend;

  @NonNull
  public final TextView tvNickName;

  /**
   * svgaGift and layoutEffect hold the same view, so hiding or showing either one affects both.
   */
  @NonNull
  public final SVGAImageView svgaGift;

  @NonNull
  public final View layoutEffect;

  @NonNull
  public final TextView tvSend;

  /**
   * Parameters keep the layout's view names. The camera preview starts in the small card's inner
   * container and moves to the card once the remote video fills the big container. The gift
   * effect layout is the SVGA view itself, so it shows only while an effect plays.
   */
  public FcChatVideoActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout rootLayout, RelativeLayout bigVideoViewContainer, Chronometer callRecordTimes,
      TextView chargeTipTv, EditText etMsg, FaceUnityView faceUnityView, ImageView giftTv,
      ImageView ivClose, View keyboardView, LinearLayout llMsgView, ImageView messageTv,
      LinearLayout reduceCardLl, RelativeLayout rlCallStep2, RelativeLayout rlController,
      RelativeLayout rlFaceUnity, FcRoomMsgRecyclerView rvRoomMsg, ImageView settingTv,
      CardView smallVideoCv, FrameLayout smallVideoViewContainer, ImageView step2CountryIv,
      TextView step2CountryTv, ImageView step2FaceIv, TextView step2FollowTv,
      TextView step2UserNickTv, SVGAImageView svgaImage, TextView tvMsgSend) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    // The big container becomes the remote video area.
    this.flRemoteVideo = bigVideoViewContainer;
    this.chronometer = callRecordTimes;
    this.layoutCountdown = chargeTipTv;
    this.etMessage = etMsg;
    this.beautyControlView = faceUnityView;
    this.ivGift = giftTv;
    this.ivClose = ivClose;
    this.viewKeyboard = keyboardView;
    this.layoutInput = llMsgView;
    this.ivMessage = messageTv;
    this.ivRestore = reduceCardLl;
    this.layoutControl = rlController;
    this.rvMessage = rvRoomMsg;
    this.ivSetting = settingTv;
    this.flSmallVideo = smallVideoCv;
    this.flLocalVideo = smallVideoViewContainer;
    this.ivLabel = step2CountryIv;
    this.tvLabel = step2CountryTv;
    this.ivAvatar = step2FaceIv;
    this.tvAddFriend = step2FollowTv;
    this.tvNickName = step2UserNickTv;
    this.svgaGift = svgaImage;
    this.layoutEffect = svgaImage;
    this.tvSend = tvMsgSend;
  }
}
