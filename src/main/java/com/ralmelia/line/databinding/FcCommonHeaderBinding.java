/*
 * Finds the header's back, title and right TextViews inside an inflated LinearLayout and wraps
 * them with that root. bind is the only factory; it either returns a complete binding or throws.
 */
package com.ralmelia.line.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cechat.face.R;

/**
 * View binding for the common header (back, title, right action) included in the setting pages.
 */
public final class FcCommonHeaderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView backView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView rightView;

  public FcCommonHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView backView,
      @NonNull TextView titleView, @NonNull TextView rightView) {
    this.rootView = rootView;
    this.backView = backView;
    this.titleView = titleView;
    this.rightView = rightView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FcCommonHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id naming the first view that
    // wasn't found, and the later lookups are skipped.
    missingId: {
      id = R.id.common_header_back;
      TextView backView = ViewBindings.findChildViewById(rootView, id);
      if (backView == null) {
        break missingId;
      }

      id = R.id.common_header_title;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.common_header_right;
      TextView rightView = ViewBindings.findChildViewById(rootView, id);
      if (rightView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root isn't a LinearLayout.
      return new FcCommonHeaderBinding((LinearLayout) rootView, backView, titleView, rightView);
    }
    // Reached only through a break; getResourceName gives the full package:id/name form, so a
    // missing title yields a message ending in id/common_header_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
