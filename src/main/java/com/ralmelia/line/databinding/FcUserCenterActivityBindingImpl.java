/*
 * Builds the user center binding from an inflated tree and keeps its data binding dirty-flag
 * state. The public constructor runs mapBindings over twelve slots: slot 0 for the root frame and
 * slots 1 to 11 for the views in sViewsWithIds. The second constructor casts the views in slot
 * order to the base, and then invalidateAll requests the first rebind. hasPendingBindings reports
 * true from then until the library calls executeBindings, which resets the flags to zero.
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
 * The user center activity binding; executeBindings only clears the dirty flags.
 */
public class FcUserCenterActivityBindingImpl extends FcUserCenterActivityBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  @NonNull
  public final FrameLayout mboundView0;

  /**
   * The value is -1 until the constructor's invalidateAll sets it to 0x2. Every access in this
   * class is inside synchronized(this).
   */
  public long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.iv_poster, 1);
    sViewsWithIds.put(R.id.back_view, 2);
    sViewsWithIds.put(R.id.edit_view, 3);
    sViewsWithIds.put(R.id.iv_avatar, 4);
    sViewsWithIds.put(R.id.tv_nickname, 5);
    sViewsWithIds.put(R.id.tv_introduction, 6);
    sViewsWithIds.put(R.id.rv_label, 7);
    sViewsWithIds.put(R.id.album_empty, 8);
    sViewsWithIds.put(R.id.rv_album, 9);
    sViewsWithIds.put(R.id.video_title, 10);
    // Eleven ids fill slots 1 to 11. Adding a view here needs a larger count in the mapBindings
    // call and a matching base parameter.
    sViewsWithIds.put(R.id.rv_video, 11);
  }

  public FcUserCenterActivityBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }
  public FcUserCenterActivityBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot n feeds the nth view parameter; for example, slot 9 is cast to RecyclerView for
    // rvAlbum. A view of another type in a slot throws ClassCastException.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[6]
        , (androidx.recyclerview.widget.RecyclerView) bindings[7]
        , (android.widget.TextView) bindings[8]
        , (androidx.recyclerview.widget.RecyclerView) bindings[9]
        , (android.widget.TextView) bindings[10]
        , (androidx.recyclerview.widget.RecyclerView) bindings[11]
        );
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
    if (BR.userCenterViewModel == variableId) {
      // This branch runs only for BR.userCenterViewModel. Any other id returns false, which tells
      // the caller this layout declares no such variable.
      setViewModel((com.ralmelia.line.cwbiz.user.FcUserCenterViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable com.ralmelia.line.cwbiz.user.FcUserCenterViewModel ViewModel) {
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
