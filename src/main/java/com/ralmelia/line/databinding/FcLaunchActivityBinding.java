/*
 * Abstract binding for the launch layout; it holds no view references and only forwards the
 * component, root and field count to ViewDataBinding.
 */
package com.ralmelia.line.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base binding for the launch screen; the layout binds no views.
 */
public abstract class FcLaunchActivityBinding extends ViewDataBinding {
  public FcLaunchActivityBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
