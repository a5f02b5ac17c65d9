/*
 * Concrete discover fragment binding: mapBindings collects the root and seven id views into an
 * eight-slot array, and the array constructor passes slots 1 to 7 in order to
 * FcDiscoverFragmentBinding. setVariable accepts only the discoverViewModel id. A dirty flag set
 * in the constructor keeps hasPendingBindings true until the first rebind.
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
 * Discover fragment binding; executeBindings only clears the dirty flags.
 */
public class FcDiscoverFragmentBindingImpl extends FcDiscoverFragmentBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  @NonNull
  public final LinearLayout mboundView0;

  public long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    // Ids are numbered 1 to 7 in the same order as the superclass parameters, with slot 0 left for
    // the root.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.avatar_image, 1);
    sViewsWithIds.put(R.id.tab_indicator, 2);
    sViewsWithIds.put(R.id.filter_layout, 3);
    sViewsWithIds.put(R.id.filter_flag_image, 4);
    sViewsWithIds.put(R.id.filter_label_text, 5);
    sViewsWithIds.put(R.id.filter_icon_image, 6);
    sViewsWithIds.put(R.id.view_pager, 7);
  }

  public FcDiscoverFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  public FcDiscoverFragmentBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (net.lucode.hackware.magicindicator.MagicIndicator) bindings[2]
        , (android.widget.LinearLayout) bindings[3]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (android.widget.ImageView) bindings[6]
        , (androidx.viewpager.widget.ViewPager) bindings[7]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // A nonzero flag keeps hasPendingBindings true until executeBindings sets it back to 0.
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
    if (BR.discoverViewModel == variableId) {
      // The cast throws ClassCastException for an object of another class; null passes through.
      setViewModel((com.ralmelia.line.cwbiz.discover.FcDiscoverViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable com.ralmelia.line.cwbiz.discover.FcDiscoverViewModel ViewModel) {
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observables are tracked with a local field count of 0, so nothing here triggers a rebind.
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
