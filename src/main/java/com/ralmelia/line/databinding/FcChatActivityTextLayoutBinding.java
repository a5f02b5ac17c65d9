/*
 * Binds the chat input row. bind looks up each required child under the given root, and the
 * constructor stores the results in final fields. Lookups run in a fixed order inside a labeled
 * block, and the first one that returns null breaks out to code that names the missing id in a
 * NullPointerException. The root must itself be a LinearLayout, because it is cast rather than
 * searched for.
 */
package com.ralmelia.line.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cechat.face.R;

public final class FcChatActivityTextLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView sendBtn;

  @NonNull
  public final TextView sendIv;

  @NonNull
  public final EditText inputEt;

  @NonNull
  public final FrameLayout giftIv;

  @NonNull
  public final FrameLayout pictureIv;

  @NonNull
  public final FrameLayout sendLayout;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final FrameLayout videoCallIv;

  @NonNull
  public final ImageView chargeTipIv;

  public FcChatActivityTextLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView buttonSendMessage, @NonNull EditText editTextMessage,
      @NonNull FrameLayout giftButton, @NonNull FrameLayout pictureButton,
      @NonNull FrameLayout sendLayout, @NonNull LinearLayout contentLayout,
      @NonNull FrameLayout videoChatButton, @NonNull ImageView chargeTipIv) {
    this.rootView = rootView;
    // sendBtn and sendIv both hold the same TextView, so a change made through either field
    // affects one view.
    this.sendBtn = buttonSendMessage;
    this.sendIv = buttonSendMessage;
    this.inputEt = editTextMessage;
    this.giftIv = giftButton;
    this.pictureIv = pictureButton;
    this.sendLayout = sendLayout;
    this.contentLayout = contentLayout;
    this.videoCallIv = videoChatButton;
    this.chargeTipIv = chargeTipIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FcChatActivityTextLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup so that after a break it still holds the id that
    // failed; a layout without gift_btn, for example, ends with a message naming gift_btn.
    missingId: {
      id = R.id.buttonSendMessage;
      TextView buttonSendMessage = ViewBindings.findChildViewById(rootView, id);
      if (buttonSendMessage == null) {
        break missingId;
      }

      id = R.id.editTextMessage;
      EditText editTextMessage = ViewBindings.findChildViewById(rootView, id);
      if (editTextMessage == null) {
        break missingId;
      }

      id = R.id.gift_btn;
      FrameLayout giftButton = ViewBindings.findChildViewById(rootView, id);
      if (giftButton == null) {
        break missingId;
      }

      id = R.id.picture_button;
      FrameLayout pictureButton = ViewBindings.findChildViewById(rootView, id);
      if (pictureButton == null) {
        break missingId;
      }

      id = R.id.sendLayout;
      FrameLayout sendLayout = ViewBindings.findChildViewById(rootView, id);
      if (sendLayout == null) {
        break missingId;
      }

      // contentLayout is the root cast, not a child, so it is the same object as rootView and
      // cannot be reported missing.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = R.id.video_chat_btn;
      FrameLayout videoChatButton = ViewBindings.findChildViewById(rootView, id);
      if (videoChatButton == null) {
        break missingId;
      }

      id = R.id.charge_tip_iv;
      ImageView chargeTipIv = ViewBindings.findChildViewById(rootView, id);
      if (chargeTipIv == null) {
        break missingId;
      }

      return new FcChatActivityTextLayoutBinding((LinearLayout) rootView, buttonSendMessage,
          editTextMessage, giftButton, pictureButton, sendLayout, contentLayout, videoChatButton,
          chargeTipIv);
    }
    // Reached only through a break; getResourceName turns the numeric id into its readable
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
