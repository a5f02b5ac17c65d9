/*
 * Concrete login binding: mapBindings walks the inflated layout into a thirteen-slot array. The
 * array constructor casts slots 1 to 12 into the FcLoginActivityBinding fields and keeps slot 0 as
 * the LinearLayout root, and setVariable recognises only loginViewModel. Construction ends with
 * invalidateAll, so a rebind is pending until executeBindings clears the flag.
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
 * Binding of fc_login_activity; executeBindings only clears the dirty flags.
 */
public class FcLoginActivityBindingImpl extends FcLoginActivityBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  @NonNull
  public final android.widget.LinearLayout mboundView0;

  public long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    // Twelve ids take slots 1 to 12 in the superclass parameter order; adding a view needs a new
    // slot here, a larger count below and a matching argument.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.btn_account, 1);
    sViewsWithIds.put(R.id.btn_facebook, 2);
    sViewsWithIds.put(R.id.btn_google, 3);
    sViewsWithIds.put(R.id.btn_show_account, 4);
    sViewsWithIds.put(R.id.btn_visitor, 5);
    sViewsWithIds.put(R.id.iv_agree, 6);
    sViewsWithIds.put(R.id.tv_account_last, 7);
    sViewsWithIds.put(R.id.tv_agreement, 8);
    sViewsWithIds.put(R.id.tv_app_name, 9);
    sViewsWithIds.put(R.id.tv_facebook_last, 10);
    sViewsWithIds.put(R.id.tv_google_last, 11);
    sViewsWithIds.put(R.id.tv_visitor_last, 12);
  }

  public FcLoginActivityBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 13 is the root slot plus twelve ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }
  public FcLoginActivityBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Each cast must match the view's class in the layout: slots 1, 2, 3 and 5 are FrameLayouts,
    // slot 4 a TextView and slot 6 an ImageView.
    super(bindingComponent, root, 0
        , (android.widget.FrameLayout) bindings[1]
        , (android.widget.FrameLayout) bindings[2]
        , (android.widget.FrameLayout) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.widget.FrameLayout) bindings[5]
        , (android.widget.ImageView) bindings[6]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[12]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Stores this binding on the root so a later DataBindingUtil lookup on the same view returns
    // it.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Set after the field initializer's -1, so the flag reads 0x2 when construction ends.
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
    if (BR.loginViewModel == variableId) {
      // A non-null value of another class throws ClassCastException here; null passes.
      setViewModel((com.ralmelia.line.cwbiz.login.FcLoginViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable com.ralmelia.line.cwbiz.login.FcLoginViewModel ViewModel) {
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    // Taking the lock keeps this reset from interleaving with invalidateAll on another thread.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
