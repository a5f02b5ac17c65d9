/*
 * Abstract binding for the discover fragment layout that keeps final references to an avatar
 * image, a MagicIndicator tab strip, a filter row with its flag, label and icon, and a ViewPager.
 * A subclass finds these views in the inflated layout and hands them to the constructor, which
 * passes the component, root and observed-field count to ViewDataBinding.
 */
package com.ralmelia.line.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Base binding for the discover fragment.
 */
public abstract class FcDiscoverFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final MagicIndicator tabIndicator;

  @NonNull
  public final LinearLayout filterLayout;

  @NonNull
  public final ImageView filterFlagImage;

  @NonNull
  public final TextView filterLabelText;

  @NonNull
  public final ImageView filterIconImage;

  @NonNull
  public final ViewPager viewPager;

  /**
   * The view parameters must arrive in this order; FcDiscoverFragmentBindingImpl supplies them
   * from slots 1 to 7 in sequence.
   */
  public FcDiscoverFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView avatarImage, MagicIndicator tabIndicator, LinearLayout filterLayout,
      ImageView filterFlagImage, TextView filterLabelText, ImageView filterIconImage, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarImage = avatarImage;
    this.tabIndicator = tabIndicator;
    this.filterLayout = filterLayout;
    this.filterFlagImage = filterFlagImage;
    this.filterLabelText = filterLabelText;
    this.filterIconImage = filterIconImage;
    this.viewPager = viewPager;
  }
}
