/*
 * Finds ten mapped views plus the root of one layout and hands them to the base class.
 * Construction tags the root and calls invalidateAll, which sets the lock-guarded dirty flags and
 * requests a rebind. executeBindings only clears those flags. setVariable recognizes just the
 * personViewModel id, and setViewModel keeps nothing.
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
 * The user person activity binding; executeBindings only clears the dirty flags.
 */
public class FcUserPersonActivityBindingImpl extends FcUserPersonActivityBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  @NonNull
  public final FrameLayout mboundView0;

  /**
   * All bits are set at first; after construction it reads 0x2. After executeBindings it reads 0,
   * and only then does hasPendingBindings return false.
   */
  public long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Each id maps to the bindings slot the constructor reads it from, 1 through 10 in field
    // order.
    sViewsWithIds.put(R.id.media_banner, 1);
    sViewsWithIds.put(R.id.iv_back, 2);
    sViewsWithIds.put(R.id.rv_album, 3);
    sViewsWithIds.put(R.id.iv_national_flag, 4);
    sViewsWithIds.put(R.id.tv_nickname, 5);
    sViewsWithIds.put(R.id.tv_country, 6);
    sViewsWithIds.put(R.id.rv_tag, 7);
    sViewsWithIds.put(R.id.tv_follow, 8);
    sViewsWithIds.put(R.id.tv_chat, 9);
    sViewsWithIds.put(R.id.tv_video_call, 10);
  }

  public FcUserPersonActivityBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Eleven slots: index 0 for the root FrameLayout and 1 to 10 for the ids above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }
  public FcUserPersonActivityBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The casts go by slot position, so a view whose type differs from its slot's cast throws
    // ClassCastException here.
    super(bindingComponent, root, 0
        , (com.youth.banner.Banner) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (androidx.recyclerview.widget.RecyclerView) bindings[3]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[6]
        , (androidx.recyclerview.widget.RecyclerView) bindings[7]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[10]
        );
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    // Clears the root's tag; setRootTag then stores this binding on the root so it can be looked
    // up from the view later.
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
    // Any other id returns false so the caller can report it. A value of another type for this id
    // fails the cast.
    boolean variableSet = true;
    // data binding variable id of the view model
    if (BR.personViewModel == variableId) {
      setViewModel((com.ralmelia.line.cwbiz.user.FcPersonViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable com.ralmelia.line.cwbiz.user.FcPersonViewModel ViewModel) {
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
