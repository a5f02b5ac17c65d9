/*
 * Declares the message fragment's view fields on ViewDataBinding. FcMessageFragmentBindingImpl
 * finds the views and passes them in, and this constructor forwards the component, root and local
 * field count to the superclass before filling the final fields.
 */
package com.ralmelia.line.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ralmelia.line.view.FcListEmptyView;
import com.youth.banner.Banner;

public abstract class FcMessageFragmentBinding extends ViewDataBinding {
  @NonNull
  public final FcListEmptyView listEmptyView;

  @NonNull
  public final Banner messageBanner;

  /**
   * Gets its layout manager and divider from FcMessageFragmentBindingImpl.executeBindings.
   */
  @NonNull
  public final RecyclerView messageRecycler;

  @NonNull
  public final FrameLayout videoCallLayout;

  @NonNull
  public final View statusView;

  @NonNull
  public final TextView unreadTipText;

  /**
   * Parameter order matches the casts in FcMessageFragmentBindingImpl; swapping two views of
   * different types there fails a cast.
   */
  public FcMessageFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FcListEmptyView listEmptyView, Banner messageBanner, RecyclerView messageRecycler,
      FrameLayout videoCallLayout, View statusView, TextView unreadTipText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.listEmptyView = listEmptyView;
    this.messageBanner = messageBanner;
    this.messageRecycler = messageRecycler;
    this.videoCallLayout = videoCallLayout;
    this.statusView = statusView;
    this.unreadTipText = unreadTipText;
  }
}
