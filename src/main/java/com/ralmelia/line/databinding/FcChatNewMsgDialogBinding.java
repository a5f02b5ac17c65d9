/*
 * Exposes a public, assignable CardView field as the ViewBinding root; getRoot returns null until
 * rootView is set.
 */
package com.ralmelia.line.databinding;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class FcChatNewMsgDialogBinding implements ViewBinding {
  @NonNull
  public CardView rootView;

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }
}
