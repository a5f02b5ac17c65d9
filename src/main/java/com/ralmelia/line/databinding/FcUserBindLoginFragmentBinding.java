/*
 * Holds the five views of the bind-login fragment that code reaches directly: a close control, a
 * logo, a title and two sign-in buttons. ivClose is typed as a TextView rather than an ImageView,
 * so code that reaches it gets text-view methods.
 */
package com.ralmelia.line.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for the bind login fragment.
 */
public abstract class FcUserBindLoginFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TextView ivClose;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView btnGoogle;

  @NonNull
  public final TextView btnFacebook;

  public FcUserBindLoginFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView ivClose, ImageView ivLogo, TextView tvTitle, TextView btnGoogle, TextView btnFacebook) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.ivLogo = ivLogo;
    this.tvTitle = tvTitle;
    this.btnGoogle = btnGoogle;
    this.btnFacebook = btnFacebook;
  }
}
