/*
 * Binds the market message panel. bind treats the given root as the FrameLayout container and
 * looks up its list and text children, and the constructor stores them in final fields. A missing
 * child stops the lookup and raises a NullPointerException that names that id.
 */
package com.ralmelia.line.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cechat.face.R;

public final class FcChatMessageMarketBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout marketContentLayout;

  @NonNull
  public final RecyclerView replyRv;

  @NonNull
  public final TextView contentTv;

  public FcChatMessageMarketBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout container, @NonNull RecyclerView msgMarketList,
      @NonNull TextView msgMarketText) {
    this.rootView = rootView;
    this.marketContentLayout = container;
    this.replyRv = msgMarketList;
    this.contentTv = msgMarketText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FcChatMessageMarketBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The container is the root itself, so marketContentLayout and rootView refer to one object;
      // a root that is not a FrameLayout fails here with a ClassCastException.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.rv_msg_market;
      RecyclerView msgMarketList = ViewBindings.findChildViewById(rootView, id);
      if (msgMarketList == null) {
        break missingId;
      }

      id = R.id.tv_msg_market;
      TextView msgMarketText = ViewBindings.findChildViewById(rootView, id);
      if (msgMarketText == null) {
        break missingId;
      }

      return new FcChatMessageMarketBinding((FrameLayout) rootView, container, msgMarketList,
          msgMarketText);
    }
    // id still holds the lookup that failed, rv_msg_market or tv_msg_market, so the message names
    // it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
