/*
 * Wraps the bind-login bar's root frame and its single text control for the screen that includes
 * it. bind searches the given root for the bind_login child and returns a new wrapper. If the
 * child is missing, it throws NullPointerException with the missing id's resource name.
 */
package com.ralmelia.line.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cechat.face.R;

/**
 * View binding for the bind-login bar included in the mine fragment.
 */
public final class FcUserMineBindLoginBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView bindLogin;

  public FcUserMineBindLoginBinding(@NonNull FrameLayout rootView, @NonNull TextView bindLogin) {
    this.rootView = rootView;
    this.bindLogin = bindLogin;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FcUserMineBindLoginBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a failed lookup break out to the error path below, while a successful
    // lookup returns from inside the block.
    missingId: {
      id = R.id.bind_login;
      TextView bindLogin = ViewBindings.findChildViewById(rootView, id);
      if (bindLogin == null) {
        break missingId;
      }

      // rootView must be a FrameLayout, or this cast throws ClassCastException.
      return new FcUserMineBindLoginBinding((FrameLayout) rootView, bindLogin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
