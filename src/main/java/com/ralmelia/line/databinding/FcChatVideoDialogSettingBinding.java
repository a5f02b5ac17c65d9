/*
 * Abstract binding for the video dialog settings layout that keeps four final TextView references.
 * The constructor forwards the component, root and observed-field count to ViewDataBinding, then
 * stores the views a subclass found in the layout.
 */
package com.ralmelia.line.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FcChatVideoDialogSettingBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvCamera;

  @NonNull
  public final TextView tvCleanScreen;

  @NonNull
  public final TextView tvHandsFree;

  @NonNull
  public final TextView tvMicrophone;

  public FcChatVideoDialogSettingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView tvCamera, TextView tvCleanScreen, TextView tvHandsFree,
      TextView tvMicrophone) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvCamera = tvCamera;
    this.tvCleanScreen = tvCleanScreen;
    this.tvHandsFree = tvHandsFree;
    this.tvMicrophone = tvMicrophone;
  }
}
