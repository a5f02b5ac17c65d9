/*
 * Abstract toolbar binding that holds the back and title TextViews and offers bind, which returns
 * the binding DataBindingUtil finds or creates for a view.
 */
package com.ralmelia.line.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for the common toolbar (back and title).
 */
public abstract class FcCommonToolbarBinding extends ViewDataBinding {
  @NonNull
  public final TextView ivBack;

  @NonNull
  public final TextView tvTitle;

  public FcCommonToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView ivBack, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.tvTitle = tvTitle;
  }

  /**
   * The binding of an included toolbar root, made once through the mapper.
   */
  @NonNull
  public static FcCommonToolbarBinding bind(@NonNull View view) {
    // The generic result is cast to this type on return, so a view from another binding layout
    // fails here with ClassCastException.
    return androidx.databinding.DataBindingUtil.bind(view);
  }
}
