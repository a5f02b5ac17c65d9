/*
 * Exposes a public, assignable FrameLayout field as the ViewBinding root; getRoot returns null
 * until rootView is set.
 */
package com.ralmelia.line.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FcChatVideoBigcontainerLayoutBinding implements ViewBinding {
  @NonNull
  public FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
