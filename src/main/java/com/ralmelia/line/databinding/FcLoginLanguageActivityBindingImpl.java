/*
 * Maps the inflated language-screen layout onto the base binding's fields and runs the data
 * binding dirty-flag cycle for it. The public constructor calls mapBindings to collect the root
 * and the two id-tagged views into a three-slot array. The second constructor passes slots 1 and 2
 * up to the base and keeps slot 0 as the root. invalidateAll marks the binding dirty and schedules
 * a rebind. The library later runs executeBindings, which resets the flags, and hasPendingBindings
 * reports the state in between.
 */
package com.ralmelia.line.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cechat.face.R;
import com.ralmelia.line.BR;

/**
 * Binding of fc_login_language_activity; executeBindings only clears the dirty flags.
 */
public class FcLoginLanguageActivityBindingImpl extends FcLoginLanguageActivityBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  @NonNull
  public final android.widget.LinearLayout mboundView0;

  /**
   * Starts at -1, so every bit is set, and the constructor's invalidateAll replaces it with 0x2
   * before any rebind. Every access in this class is inside synchronized(this).
   */
  public long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // The value is the slot in the bindings array, so the confirm button lands in slot 1 and the
    // recycler in slot 2.
    sViewsWithIds.put(R.id.confirm_button, 1);
    sViewsWithIds.put(R.id.language_recycler, 2);
  }

  public FcLoginLanguageActivityBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  public FcLoginLanguageActivityBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[1]
        , (androidx.recyclerview.widget.RecyclerView) bindings[2]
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
    if (BR.languageViewModel == variableId) {
      setViewModel((com.ralmelia.line.cwbiz.login.FcLanguageViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable com.ralmelia.line.cwbiz.login.FcLanguageViewModel ViewModel) {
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
