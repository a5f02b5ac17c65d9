/*
 * Declares the random-match screen's view fields on ViewDataBinding.
 * FcMatchRandomActivityBindingImpl supplies the views, and this constructor forwards the
 * component, root and local field count to the superclass before filling the final fields. One
 * field is a nested FcMatchConnectLayoutBinding rather than a view, which gives access to the
 * connect layout's own views.
 */
package com.ralmelia.line.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.mirage.platform.view.RoundImageView;
import com.opensource.svgaplayer.SVGAImageView;

public abstract class FcMatchRandomActivityBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout randomHeadLayout;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final ImageView minimizeImage;

  @NonNull
  public final TextView queueIndexText;

  @NonNull
  public final ConstraintLayout matchTopLayout;

  @NonNull
  public final RoundImageView mySelfAvatar;

  /**
   * Built by FcMatchConnectLayoutBinding.bind in the Impl constructor, which passes null here when
   * its slot is empty.
   */
  @NonNull
  public final FcMatchConnectLayoutBinding connectLayout;

  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final TextView matchStatusText;

  /**
   * Arguments arrive in the order in which FcMatchRandomActivityBindingImpl casts its slots;
   * changing the order on either side can mix up the fields or fail a cast.
   */
  public FcMatchRandomActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout randomHeadLayout, ImageView closeImage, SVGAImageView videoLayout,
      LinearLayout matchHeartLayout, ImageView minimizeImage, ImageView matchingHeartImage,
      TextView queueIndexText, ConstraintLayout matchTopLayout, RoundImageView mySelfAvatar,
      FcMatchConnectLayoutBinding connectLayout, RelativeLayout matchingAvatarView,
      FrameLayout rootLayout, TextView matchStatusText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.randomHeadLayout = randomHeadLayout;
    this.closeImage = closeImage;
    this.minimizeImage = minimizeImage;
    this.queueIndexText = queueIndexText;
    this.matchTopLayout = matchTopLayout;
    this.mySelfAvatar = mySelfAvatar;
    this.connectLayout = connectLayout;
    this.rootLayout = rootLayout;
    this.matchStatusText = matchStatusText;
  }
}
