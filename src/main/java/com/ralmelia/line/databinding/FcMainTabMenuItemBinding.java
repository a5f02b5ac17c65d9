/*
 * Holds a FrameLayout root in a public, non-final field and returns that same reference from
 * getRoot.
 */
package com.ralmelia.line.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FcMainTabMenuItemBinding implements ViewBinding {
  @NonNull
  public FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
