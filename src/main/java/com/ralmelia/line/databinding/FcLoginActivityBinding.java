/*
 * Abstract binding for the login layout that keeps twelve final view references: four FrameLayout
 * buttons, a TextView button, an ImageView and six TextViews. The constructor forwards the
 * component, root and observed-field count to ViewDataBinding and stores the views exactly as a
 * subclass passes them.
 */
package com.ralmelia.line.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for the login screen.
 */
public abstract class FcLoginActivityBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout btnAccount;

  @NonNull
  public final FrameLayout btnFacebook;

  @NonNull
  public final FrameLayout btnGoogle;

  @NonNull
  public final TextView btnShowAccount;

  @NonNull
  public final FrameLayout btnVisitor;

  @NonNull
  public final ImageView ivAgree;

  @NonNull
  public final TextView tvAccountLast;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final TextView tvAppName;

  @NonNull
  public final TextView tvFacebookLast;

  @NonNull
  public final TextView tvGoogleLast;

  @NonNull
  public final TextView tvVisitorLast;

  /**
   * The view parameters are sorted by name, and FcLoginActivityBindingImpl fills them from slots 1
   * to 12 in the same order, so btnAccount gets slot 1 and tvVisitorLast slot 12. Reordering one
   * side without the other swaps views or breaks a cast.
   */
  public FcLoginActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout btnAccount,
      FrameLayout btnFacebook,
      FrameLayout btnGoogle,
      TextView btnShowAccount,
      FrameLayout btnVisitor,
      ImageView ivAgree,
      TextView tvAccountLast,
      TextView tvAgreement,
      TextView tvAppName,
      TextView tvFacebookLast,
      TextView tvGoogleLast,
      TextView tvVisitorLast) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAccount = btnAccount;
    this.btnFacebook = btnFacebook;
    this.btnGoogle = btnGoogle;
    this.btnShowAccount = btnShowAccount;
    this.btnVisitor = btnVisitor;
    this.ivAgree = ivAgree;
    this.tvAccountLast = tvAccountLast;
    this.tvAgreement = tvAgreement;
    this.tvAppName = tvAppName;
    this.tvFacebookLast = tvFacebookLast;
    this.tvGoogleLast = tvGoogleLast;
    this.tvVisitorLast = tvVisitorLast;
  }
}
