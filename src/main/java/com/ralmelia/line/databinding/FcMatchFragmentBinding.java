/*
 * Declares the match fragment's view fields on top of ViewDataBinding. FcMatchFragmentBindingImpl
 * finds the views in the inflated layout and passes them to this constructor. The constructor
 * forwards the binding component, root and local field count to the superclass, then fills the
 * final fields.
 */
package com.ralmelia.line.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.opensource.svgaplayer.SVGAImageView;

public abstract class FcMatchFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout unMatchView;

  @NonNull
  public final ImageView faceImage;

  @NonNull
  public final FrameLayout randomHeadLayout;

  @NonNull
  public final ImageView randomMatchImage;

  @NonNull
  public final LinearLayout matchCardView;

  /**
   * In FcMatchFragmentBindingImpl this comes from slot 0, the layout root.
   */
  @NonNull
  public final FrameLayout containerLayout;

  @NonNull
  public final TextView matchCardText;

  @NonNull
  public final TextView matchTipsText;

  /**
   * The views are assigned once here; the fields are final, so a binding instance keeps referring
   * to the same views.
   */
  public FcMatchFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout unMatchView, ImageView faceImage, FrameLayout randomHeadLayout,
      ImageView randomMatchImage, SVGAImageView videoView, LinearLayout matchCardView,
      FrameLayout containerLayout, TextView matchCardText, TextView matchTipsText,
      TextView matchNameText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.unMatchView = unMatchView;
    this.faceImage = faceImage;
    this.randomHeadLayout = randomHeadLayout;
    this.randomMatchImage = randomMatchImage;
    this.matchCardView = matchCardView;
    this.containerLayout = containerLayout;
    this.matchCardText = matchCardText;
    this.matchTipsText = matchTipsText;
  }
}
