/*
 * Holds typed references to the chat screen's views, so callers reach them as fields instead of
 * looking them up by id. The constructor receives views that a subclass has already found. It
 * passes the binding component, root and local field count to ViewDataBinding, then stores the
 * views in final fields that never change. Two of those fields, chatActivityTextLayout and
 * chatMsgMarketLayout, are bindings of included layouts that give access to their inner views.
 */
package com.ralmelia.line.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ralmelia.line.view.FcListEmptyView;
import com.opensource.svgaplayer.SVGAImageView;

public abstract class FcChatActivityBinding extends ViewDataBinding {
  @NonNull
  public final TextView backTv;

  /**
   * Binding of the included text input row; its own fields reach the send button, the input box
   * and the other controls inside that row.
   */
  @NonNull
  public final FcChatActivityTextLayoutBinding chatActivityTextLayout;

  /**
   * Binding of the included market panel, whose replyRv and contentTv are filled by
   * FcChatMessageMarketBinding.bind.
   */
  @NonNull
  public final FcChatMessageMarketBinding chatMsgMarketLayout;

  @NonNull
  public final View emptyView;

  @NonNull
  public final TextView imRechargeGuideTv;

  @NonNull
  public final TextView imRiskWarningTv;

  @NonNull
  public final FcListEmptyView listEmptyView;

  @NonNull
  public final SVGAImageView mSvgaImage;

  @NonNull
  public final LinearLayout teamNotifyBar;

  @NonNull
  public final RecyclerView messageListView;

  @NonNull
  public final ImageView messageLoadingIcon;

  @NonNull
  public final TextView moreTv;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final LinearLayout rechargeAreaLayout;

  @NonNull
  public final SVGAImageView videoCallSvga;

  public FcChatActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView backTv, FcChatActivityTextLayoutBinding chatActivityTextLayout,
      FcChatMessageMarketBinding chatMsgMarketLayout, View emptyView, TextView imRechargeGuideTv,
      TextView imRiskWarningTv, FcListEmptyView listEmptyView, SVGAImageView mSvgaImage,
      LinearLayout teamNotifyBar, FrameLayout messageActivityListViewContainer,
      RecyclerView messageListView, ImageView messageLoadingIcon, TextView moreTv, TextView nameTv,
      LinearLayout rechargeAreaLayout, FrameLayout teamNotifyBarPanel,
      SVGAImageView videoCallSvga) {
    // Arguments are matched by position, so a subclass must pass each view in exactly this
    // sequence; swapping two views of the same type would still compile but bind the wrong view.
    super(_bindingComponent, _root, _localFieldCount);
    this.backTv = backTv;
    this.chatActivityTextLayout = chatActivityTextLayout;
    this.chatMsgMarketLayout = chatMsgMarketLayout;
    this.emptyView = emptyView;
    this.imRechargeGuideTv = imRechargeGuideTv;
    this.imRiskWarningTv = imRiskWarningTv;
    this.listEmptyView = listEmptyView;
    this.mSvgaImage = mSvgaImage;
    this.teamNotifyBar = teamNotifyBar;
    this.messageListView = messageListView;
    this.messageLoadingIcon = messageLoadingIcon;
    this.moreTv = moreTv;
    this.nameTv = nameTv;
    this.rechargeAreaLayout = rechargeAreaLayout;
    this.videoCallSvga = videoCallSvga;
  }
}
