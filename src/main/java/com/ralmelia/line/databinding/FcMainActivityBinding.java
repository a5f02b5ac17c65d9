/*
 * Holds the main screen's views that code reaches directly: the page pager and the menu list, the
 * match overlay with its two face images, animation view and status text, and a separate loading
 * animation. A subclass maps the inflated layout and passes every view in through the constructor.
 * The constructor's parameters are in alphabetical field order and do not follow the layout's slot
 * numbers.
 */
package com.ralmelia.line.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * Base binding for the main screen (tab pager, menu, match overlay, loading animation).
 */
public abstract class FcMainActivityBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivProviderFace;

  @NonNull
  public final ImageView ivUserFace;

  @NonNull
  public final LottieAnimationView loadingView;

  @NonNull
  public final LinearLayout matchLayout;

  @NonNull
  public final SVGAImageView matchLottie;

  @NonNull
  public final RecyclerView rvMenu;

  @NonNull
  public final TextView tvMatchStatus;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Each argument is stored once in a final field, so a different view tree needs a new binding.
   */
  public FcMainActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivProviderFace, ImageView ivUserFace, LottieAnimationView loadingView,
      LinearLayout matchLayout, SVGAImageView matchLottie, RecyclerView rvMenu,
      TextView tvMatchStatus, ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivProviderFace = ivProviderFace;
    this.ivUserFace = ivUserFace;
    this.loadingView = loadingView;
    this.matchLayout = matchLayout;
    this.matchLottie = matchLottie;
    this.rvMenu = rvMenu;
    this.tvMatchStatus = tvMatchStatus;
    this.viewPager = viewPager;
  }
}
