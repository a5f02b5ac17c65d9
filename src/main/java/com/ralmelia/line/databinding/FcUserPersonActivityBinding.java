/*
 * Abstract holder for ten views of one layout: a Banner, two RecyclerViews, an ImageView and six
 * TextViews. A subclass locates them and passes them to the constructor, which assigns every final
 * field once. No data is bound here.
 */
package com.ralmelia.line.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.youth.banner.Banner;

/**
 * Base binding for the person activity.
 */
public abstract class FcUserPersonActivityBinding extends ViewDataBinding {
  @NonNull
  public final Banner mediaBanner;

  /**
   * Typed as TextView, so only TextView methods are available through it.
   */
  @NonNull
  public final TextView ivBack;

  @NonNull
  public final RecyclerView rvAlbum;

  @NonNull
  public final ImageView ivNationalFlag;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvCountry;

  @NonNull
  public final RecyclerView rvTag;

  @NonNull
  public final TextView tvFollow;

  @NonNull
  public final TextView tvChat;

  @NonNull
  public final TextView tvVideoCall;

  /**
   * Java matches these parameters by position, so a subclass must pass the views in exactly this
   * sequence. The first three arguments go to ViewDataBinding.
   */
  public FcUserPersonActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Banner mediaBanner, TextView ivBack, RecyclerView rvAlbum, ImageView ivNationalFlag, TextView tvNickname, TextView tvCountry, RecyclerView rvTag, TextView tvFollow, TextView tvChat, TextView tvVideoCall) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mediaBanner = mediaBanner;
    this.ivBack = ivBack;
    this.rvAlbum = rvAlbum;
    this.ivNationalFlag = ivNationalFlag;
    this.tvNickname = tvNickname;
    this.tvCountry = tvCountry;
    this.rvTag = rvTag;
    this.tvFollow = tvFollow;
    this.tvChat = tvChat;
    this.tvVideoCall = tvVideoCall;
  }
}
