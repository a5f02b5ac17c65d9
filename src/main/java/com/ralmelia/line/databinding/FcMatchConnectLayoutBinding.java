/*
 * Binds the match-connect layout to typed fields. bind looks up each required child view by id
 * below the given root, in a fixed order. At the first lookup that finds nothing, it throws with
 * that id's resource name; otherwise it passes every view to the constructor. The constructor
 * keeps a subset of those views in final fields, and getRoot returns the ConstraintLayout root.
 */
package com.ralmelia.line.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cechat.face.R;
import com.opensource.svgaplayer.SVGAImageView;

public final class FcMatchConnectLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView myCountryImage;

  @NonNull
  public final ImageView myFaceImage;

  @NonNull
  public final ImageView providersCountryImage;

  @NonNull
  public final ImageView providersFaceImage;

  @NonNull
  public final TextView providerNickText;

  @NonNull
  public final LinearLayout myCountryLayout;

  @NonNull
  public final LinearLayout providersCountryLayout;

  /**
   * Set by bind to the same object as rootView, because bind casts the root itself rather than
   * looking this view up by id.
   */
  @NonNull
  public final ConstraintLayout connectLayout;

  @NonNull
  public final TextView matchStateText;

  @NonNull
  public final TextView myCountryText;

  @NonNull
  public final TextView userNickText;

  @NonNull
  public final TextView providersCountryText;

  /**
   * Every argument is marked non-null; bind only calls this after all its lookups have succeeded,
   * so a direct caller has to meet the same rule.
   */
  public FcMatchConnectLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull SVGAImageView bottomHeartView, @NonNull SVGAImageView connectingHeartView,
      @NonNull ImageView myCountryImage, @NonNull ImageView myFaceImage,
      @NonNull ImageView providersCountryImage, @NonNull ImageView providersFaceImage,
      @NonNull TextView providersNameText, @NonNull LinearLayout myCountryLayout,
      @NonNull LinearLayout myInfoLayout, @NonNull LinearLayout providersCountryLayout,
      @NonNull LinearLayout providersLayout, @NonNull ConstraintLayout connectLayout,
      @NonNull TextView matchStateText, @NonNull TextView myCountryText,
      @NonNull TextView myNameText, @NonNull TextView providersCountryText,
      @NonNull RelativeLayout myFaceLayout, @NonNull RelativeLayout providersFaceLayout) {
    this.rootView = rootView;
    this.myCountryImage = myCountryImage;
    this.myFaceImage = myFaceImage;
    this.providersCountryImage = providersCountryImage;
    this.providersFaceImage = providersFaceImage;
    // The provider name view is stored under a different name: the providersNameText argument,
    // found by id iv_providers_name, becomes providerNickText.
    this.providerNickText = providersNameText;
    this.myCountryLayout = myCountryLayout;
    this.providersCountryLayout = providersCountryLayout;
    this.connectLayout = connectLayout;
    this.matchStateText = matchStateText;
    this.myCountryText = myCountryText;
    // Likewise, the myNameText argument, found by id tv_my_name, is stored as userNickText.
    this.userNickText = myNameText;
    this.providersCountryText = providersCountryText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FcMatchConnectLayoutBinding bind(@NonNull View rootView) {
    // Always holds the id of the most recent lookup, so after a break it names the view that was
    // not found.
    int id;
    // A labeled block lets any failed lookup jump straight to the error path below with one break,
    // skipping the constructor call.
    missingId: {
      id = R.id.iv_bottom_heart;
      // findChildViewById searches the views under rootView and returns null when none has this
      // id.
      SVGAImageView bottomHeartView = ViewBindings.findChildViewById(rootView, id);
      if (bottomHeartView == null) {
        break missingId;
      }

      id = R.id.iv_connecting_heart;
      SVGAImageView connectingHeartView = ViewBindings.findChildViewById(rootView, id);
      if (connectingHeartView == null) {
        break missingId;
      }

      id = R.id.iv_my_country;
      ImageView myCountryImage = ViewBindings.findChildViewById(rootView, id);
      if (myCountryImage == null) {
        break missingId;
      }

      id = R.id.iv_my_face;
      ImageView myFaceImage = ViewBindings.findChildViewById(rootView, id);
      if (myFaceImage == null) {
        break missingId;
      }

      id = R.id.iv_providers_country;
      ImageView providersCountryImage = ViewBindings.findChildViewById(rootView, id);
      if (providersCountryImage == null) {
        break missingId;
      }

      id = R.id.iv_providers_face;
      ImageView providersFaceImage = ViewBindings.findChildViewById(rootView, id);
      if (providersFaceImage == null) {
        break missingId;
      }

      id = R.id.iv_providers_name;
      TextView providersNameText = ViewBindings.findChildViewById(rootView, id);
      if (providersNameText == null) {
        break missingId;
      }

      id = R.id.ll_my_country;
      LinearLayout myCountryLayout = ViewBindings.findChildViewById(rootView, id);
      if (myCountryLayout == null) {
        break missingId;
      }

      id = R.id.ll_my_info_view;
      LinearLayout myInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (myInfoLayout == null) {
        break missingId;
      }

      id = R.id.ll_providers_country;
      LinearLayout providersCountryLayout = ViewBindings.findChildViewById(rootView, id);
      if (providersCountryLayout == null) {
        break missingId;
      }

      id = R.id.ll_providers_view;
      LinearLayout providersLayout = ViewBindings.findChildViewById(rootView, id);
      if (providersLayout == null) {
        break missingId;
      }

      // The root itself is used here, not a lookup, so this step cannot fail on a missing id; a
      // root that is not a ConstraintLayout throws ClassCastException.
      ConstraintLayout connectLayout = (ConstraintLayout) rootView;

      id = R.id.match_tv_state;
      TextView matchStateText = ViewBindings.findChildViewById(rootView, id);
      if (matchStateText == null) {
        break missingId;
      }

      id = R.id.tv_my_country;
      TextView myCountryText = ViewBindings.findChildViewById(rootView, id);
      if (myCountryText == null) {
        break missingId;
      }

      id = R.id.tv_my_name;
      TextView myNameText = ViewBindings.findChildViewById(rootView, id);
      if (myNameText == null) {
        break missingId;
      }

      id = R.id.tv_providers_country;
      TextView providersCountryText = ViewBindings.findChildViewById(rootView, id);
      if (providersCountryText == null) {
        break missingId;
      }

      id = R.id.view_my_face;
      RelativeLayout myFaceLayout = ViewBindings.findChildViewById(rootView, id);
      if (myFaceLayout == null) {
        break missingId;
      }

      id = R.id.view_providers_face;
      RelativeLayout providersFaceLayout = ViewBindings.findChildViewById(rootView, id);
      if (providersFaceLayout == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups found a view.
      return new FcMatchConnectLayoutBinding((ConstraintLayout) rootView, bottomHeartView,
          connectingHeartView, myCountryImage, myFaceImage, providersCountryImage,
          providersFaceImage, providersNameText, myCountryLayout, myInfoLayout,
          providersCountryLayout, providersLayout, connectLayout, matchStateText, myCountryText,
          myNameText, providersCountryText, myFaceLayout, providersFaceLayout);
    }
    // Example: if iv_my_face is absent, the first three lookups pass and the fourth breaks with id
    // still set to R.id.iv_my_face. The message then ends with that id's full resource name, in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
