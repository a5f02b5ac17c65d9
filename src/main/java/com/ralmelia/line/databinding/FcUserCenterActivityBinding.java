/*
 * Holds the user center views that code reaches directly. These are a poster and an avatar image,
 * back and edit controls, nickname and introduction text, three lists for labels, the album and
 * videos, a text for an empty album, and a video heading. A subclass supplies all eleven views
 * through the constructor in field order, and each field stays fixed once stored.
 */
package com.ralmelia.line.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Base binding for the user center activity.
 */
public abstract class FcUserCenterActivityBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivPoster;

  @NonNull
  public final TextView backView;

  @NonNull
  public final TextView editView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvIntroduction;

  @NonNull
  public final RecyclerView rvLabel;

  @NonNull
  public final TextView albumEmpty;

  @NonNull
  public final RecyclerView rvAlbum;

  @NonNull
  public final TextView videoTitle;

  @NonNull
  public final RecyclerView rvVideo;

  /**
   * The parameters follow the field order above, and the subclass matches them slot for slot.
   */
  public FcUserCenterActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivPoster, TextView backView, TextView editView, ImageView ivAvatar, TextView tvNickname, TextView tvIntroduction, RecyclerView rvLabel, TextView albumEmpty, RecyclerView rvAlbum, TextView videoTitle, RecyclerView rvVideo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivPoster = ivPoster;
    this.backView = backView;
    this.editView = editView;
    this.ivAvatar = ivAvatar;
    this.tvNickname = tvNickname;
    this.tvIntroduction = tvIntroduction;
    this.rvLabel = rvLabel;
    this.albumEmpty = albumEmpty;
    this.rvAlbum = rvAlbum;
    this.videoTitle = videoTitle;
    this.rvVideo = rvVideo;
  }
}
