/*
 * Holds a LinearLayout root in a public, non-final field and returns that same reference from
 * getRoot.
 */
package com.ralmelia.line.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FcMessageDialogMarketItemBinding implements ViewBinding {
  @NonNull
  public LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
