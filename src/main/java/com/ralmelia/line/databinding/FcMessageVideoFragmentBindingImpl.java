/*
 * Binds the call history layout, which has a toolbar include, a refresh layout and a recycler. The
 * public constructor collects four slots with mapBindings. The second constructor turns slot 1
 * into a nested toolbar binding through FcCommonToolbarBinding.bind and passes it, with the other
 * two views, to the base constructor. invalidateAll marks the binding dirty and asks for a rebind,
 * and executeBindings clears the flags.
 */
package com.ralmelia.line.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cechat.face.R;
import com.ralmelia.line.BR;

/**
 * The call history binding; the included toolbar is bound through FcCommonToolbarBinding.bind.
 */
public class FcMessageVideoFragmentBindingImpl extends FcMessageVideoFragmentBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  @NonNull
  public final LinearLayout mboundView0;

  public long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar, 1);
    sViewsWithIds.put(R.id.refresh_layout, 2);
    sViewsWithIds.put(R.id.message_video_recycler, 3);
  }

  public FcMessageVideoFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  public FcMessageVideoFragmentBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The base parameter order is refresh layout, toolbar, recycler, so slot 2 goes first. If the
    // toolbar include is absent from the inflated tree, slot 1 is null and null is passed without
    // calling bind.
    super(bindingComponent, root, 0
        , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[2]
        , (bindings[1] != null) ? FcCommonToolbarBinding.bind((android.view.View) bindings[1]) : null
        , (androidx.recyclerview.widget.RecyclerView) bindings[3]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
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
    // setVariable returns true only for BR.videoRecordViewModel. Every other id returns false,
    // which tells the caller the variable belongs to another layout.
    if (BR.videoRecordViewModel == variableId) {
      setViewModel((com.ralmelia.line.cwbiz.message.FcMessageViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable com.ralmelia.line.cwbiz.message.FcMessageViewModel ViewModel) {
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
