/*
 * Builds the match fragment binding from an inflated root. A static table maps view ids to array
 * slots, mapBindings fills those slots, and the constructor casts them into the base-class fields,
 * tags the root and schedules a first rebind. Dirty flags, guarded by the instance lock, track
 * whether a rebind is pending. setVariable accepts only the match view model id, and
 * executeBindings just clears the flags.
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

public class FcMatchFragmentBindingImpl extends FcMatchFragmentBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  /**
   * Starts with every bit set; the constructor replaces it with 0x2 through invalidateAll before
   * it returns.
   */
  public long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    // Maps each view id to its slot in the bindings array; slot 0 is the root, which is not in
    // this table.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.clt_un_match_view, 1);
    sViewsWithIds.put(R.id.match_tv_tips, 2);
    sViewsWithIds.put(R.id.iv_random_match, 3);
    sViewsWithIds.put(R.id.match_card_view, 4);
    sViewsWithIds.put(R.id.match_tv_card, 5);
    sViewsWithIds.put(R.id.tv_match_name, 6);
    sViewsWithIds.put(R.id.iv_video, 7);
    sViewsWithIds.put(R.id.face_iv, 8);
    sViewsWithIds.put(R.id.fl_random_head_view, 9);
  }

  public FcMatchFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Ten slots cover the root plus the nine ids above; a slot whose view is not found stays null,
    // and the casts below pass that null on.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  public FcMatchFragmentBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
        , (android.widget.ImageView) bindings[8]
        , (android.widget.FrameLayout) bindings[9]
        , (android.widget.ImageView) bindings[3]
        , (com.opensource.svgaplayer.SVGAImageView) bindings[7]
        , (android.widget.LinearLayout) bindings[4]
        , (android.widget.FrameLayout) bindings[0]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[6]
        );
    this.containerLayout.setTag(null);
    // Attaches this binding to the root view so it can be retrieved from that view later.
    setRootTag(root);
    // Marks the binding dirty and asks for a rebind, so hasPendingBindings is already true when
    // construction finishes.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 is the only flag bit this class sets; the lock keeps this write consistent with
        // hasPendingBindings and executeBindings.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any nonzero value counts, including the initial -1 and the 0x2 from invalidateAll.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Ends up true only when the id is BR.matchViewModel; any other id returns false without
    // touching the binding.
    boolean variableSet = true;
    // data binding variable id of the view model
    if (BR.matchViewModel == variableId) {
      // A non-null value of another type fails this cast with ClassCastException; null is passed
      // on.
      setViewModel((com.ralmelia.line.cwbiz.match.FcMatchViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable com.ralmelia.line.cwbiz.match.FcMatchViewModel ViewModel) {
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The superclass was given a local field count of 0, so there are no observed fields, and
    // every change is reported as unhandled.
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // Clearing the flags ends the pending state; no view is written here.
      mDirtyFlags = 0;
    }
  }
}
