/*
 * Builds the main-screen binding from an inflated view tree and keeps the data binding dirty-flag
 * cycle for it. mapBindings walks the tree into a nine-slot array using sViewsWithIds. The second
 * constructor casts each slot to its view type, forwards the views to the base, and then calls
 * invalidateAll to schedule the first rebind. hasPendingBindings is true from that request until
 * the library calls executeBindings.
 */
package com.ralmelia.line.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cechat.face.R;
import com.ralmelia.line.BR;

/**
 * The main screen binding; executeBindings only clears the dirty flags.
 */
public class FcMainActivityBindingImpl extends FcMainActivityBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  @NonNull
  public final FrameLayout mboundView0;

  public long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slot numbers run from 1 to 8 and slot 0 is kept for the root, which is why mapBindings is
    // asked for 9 slots.
    sViewsWithIds.put(R.id.view_pager, 1);
    sViewsWithIds.put(R.id.rv_menu, 2);
    sViewsWithIds.put(R.id.match_layout, 3);
    sViewsWithIds.put(R.id.iv_user_face, 4);
    sViewsWithIds.put(R.id.match_lottie, 5);
    sViewsWithIds.put(R.id.iv_provider_face, 6);
    sViewsWithIds.put(R.id.tv_match_status, 7);
    sViewsWithIds.put(R.id.loading_view, 8);
  }

  public FcMainActivityBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  public FcMainActivityBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slots are reordered to match the base constructor's parameter order. For example,
    // ivProviderFace comes first though it sits in slot 6, and viewPager, from slot 1, comes last.
    // If a slot holds a view of another type, its cast throws ClassCastException.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[6]
        , (android.widget.ImageView) bindings[4]
        , (com.airbnb.lottie.LottieAnimationView) bindings[8]
        , (android.widget.LinearLayout) bindings[3]
        , (com.opensource.svgaplayer.SVGAImageView) bindings[5]
        , (androidx.recyclerview.widget.RecyclerView) bindings[2]
        , (android.widget.TextView) bindings[7]
        , (androidx.viewpager2.widget.ViewPager2) bindings[1]
        );
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Stores this binding on the root view's tag so the data binding library can find it again
    // from the view.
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
    if (BR.mainViewModel == variableId) {
      setViewModel((com.ralmelia.line.cwbiz.main.FcMainViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable com.ralmelia.line.cwbiz.main.FcMainViewModel ViewModel) {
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
