/*
 * Abstract ViewDataBinding base whose constructor takes call views and an SVGA image view but
 * passes only the binding component, root and local field count on to ViewDataBinding.
 */
package com.ralmelia.line.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.opensource.svgaplayer.SVGAImageView;

public abstract class FcChatVideoDialogIncomingBinding extends ViewDataBinding {
  public FcChatVideoDialogIncomingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView callCountryIv, TextView callCountryTv, ImageView callEndIv,
      ImageView callFaceIv, ImageView callStartIv, TextView callTypeTv,
      SVGAImageView mSvgaImage) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
