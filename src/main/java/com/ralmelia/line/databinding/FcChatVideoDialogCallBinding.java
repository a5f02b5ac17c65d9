/*
 * Exposes a public, assignable LinearLayout field as the ViewBinding root; getRoot returns null
 * until rootView is set.
 */
package com.ralmelia.line.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FcChatVideoDialogCallBinding implements ViewBinding {
  @NonNull
  public LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
