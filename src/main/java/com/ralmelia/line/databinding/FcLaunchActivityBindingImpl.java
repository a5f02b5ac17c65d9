/*
 * Binding for the launch layout, whose only bound view is the FrameLayout root: mapBindings fills
 * a one-slot array and the array constructor takes slot 0. setVariable accepts only the
 * launchViewModel id. A dirty flag marks a rebind pending from construction until executeBindings
 * clears it.
 */
package com.ralmelia.line.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralmelia.line.BR;

/**
 * Binding of fc_launch_activity; executeBindings only clears the dirty flags.
 */
public class FcLaunchActivityBindingImpl extends FcLaunchActivityBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  @NonNull
  public final android.widget.FrameLayout mboundView0;

  public long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    // With no ids to map, sViewsWithIds is null and only the root is collected.
    sViewsWithIds = null;
  }

  public FcLaunchActivityBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The size 1 covers just slot 0, the root.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }
  public FcLaunchActivityBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        );
    // The root must be a FrameLayout here, unlike the LinearLayout roots of the other bindings;
    // any other class fails this cast.
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // data binding variable id of the view model
    if (BR.launchViewModel == variableId) {
      // A value of the wrong class throws ClassCastException here; null passes.
      setViewModel((com.ralmelia.line.cwbiz.init.FcLaunchViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable com.ralmelia.line.cwbiz.init.FcLaunchViewModel ViewModel) {
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
