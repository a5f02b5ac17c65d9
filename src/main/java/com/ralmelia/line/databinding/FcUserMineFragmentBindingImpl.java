/*
 * Connects an inflated layout's views to typed fields. The constructor finds them by id through
 * mapBindings, passes them to the base class, tags the root and marks the binding dirty. The dirty
 * flags are guarded by this object's lock, raised by invalidateAll and cleared by executeBindings,
 * which writes no view values. setVariable accepts only the mineViewModel id and passes the value
 * to setViewModel, which keeps nothing.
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
 * The user mine fragment binding; executeBindings only clears the dirty flags.
 */
public class FcUserMineFragmentBindingImpl extends FcUserMineFragmentBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  @NonNull
  public final LinearLayout mboundView0;

  /**
   * Starts with every bit set, and the constructor's invalidateAll lowers it to 0x2.
   * hasPendingBindings therefore stays true until executeBindings sets it to 0.
   */
  public long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Each id maps to a slot in the bindings array; slot 0 is reserved for the root view.
    sViewsWithIds.put(R.id.refresh_layout, 1);
    sViewsWithIds.put(R.id.recycler_view, 2);
    sViewsWithIds.put(R.id.layout_bind_login, 3);
  }

  public FcUserMineFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // mapBindings fills 4 slots, the root plus the three mapped ids, and a view not found leaves
    // its slot null.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  public FcUserMineFragmentBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The 0 means no observable fields are tracked, which matches onFieldChange always returning
    // false. Slot 3 is wrapped in its own binding only when present; otherwise null is passed up.
    super(bindingComponent, root, 0
        , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[1]
        , (androidx.recyclerview.widget.RecyclerView) bindings[2]
        , (bindings[3] != null) ? FcUserMineBindLoginBinding.bind((android.view.View) bindings[3]) : null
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
    // data binding variable id of the view model
    if (BR.mineViewModel == variableId) {
      setViewModel((com.ralmelia.line.cwbiz.user.FcMineViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable com.ralmelia.line.cwbiz.user.FcMineViewModel ViewModel) {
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
