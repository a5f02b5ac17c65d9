/*
 * Builds the random-match activity binding from an inflated root. A static table maps view ids to
 * slots, mapBindings fills them, and the constructor casts each slot into the base fields. The
 * connect-layout slot goes through FcMatchConnectLayoutBinding.bind instead of a plain cast. After
 * that the constructor tags the root and schedules a rebind. Dirty flags under the instance lock
 * track pending work, and setVariable accepts only the random view model id.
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

public class FcMatchRandomActivityBindingImpl extends FcMatchRandomActivityBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  /**
   * Replaced by 0x2 through invalidateAll before the constructor returns.
   */
  public long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    // Slot indices for mapBindings; slot 0 is the root FrameLayout and is not listed.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.rl_match_success_view, 1);
    sViewsWithIds.put(R.id.match_top_matching_view, 2);
    sViewsWithIds.put(R.id.iv_video, 3);
    sViewsWithIds.put(R.id.fl_random_head_view, 4);
    sViewsWithIds.put(R.id.rlt_matching_avatar, 5);
    sViewsWithIds.put(R.id.linearLayout, 6);
    sViewsWithIds.put(R.id.my_self_head, 7);
    sViewsWithIds.put(R.id.tv_match_status, 8);
    sViewsWithIds.put(R.id.match_queue_index_tv, 9);
    sViewsWithIds.put(R.id.iv_close, 10);
    sViewsWithIds.put(R.id.match_btn_minimize, 11);
    sViewsWithIds.put(R.id.match_iv_matching_heart, 12);
  }

  public FcMatchRandomActivityBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Thirteen slots: the root plus the twelve ids above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }
  public FcMatchRandomActivityBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.FrameLayout) bindings[4]
        , (android.widget.ImageView) bindings[10]
        , (com.opensource.svgaplayer.SVGAImageView) bindings[3]
        , (android.widget.LinearLayout) bindings[6]
        , (android.widget.ImageView) bindings[11]
        , (android.widget.ImageView) bindings[12]
        , (android.widget.TextView) bindings[9]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
        , (com.mirage.platform.view.RoundImageView) bindings[7]
        , bindings[1] != null ? FcMatchConnectLayoutBinding.bind((View) bindings[1]) : null
        , (android.widget.RelativeLayout) bindings[5]
        , (android.widget.FrameLayout) bindings[0]
        , (android.widget.TextView) bindings[8]
        );
    this.rootLayout.setTag(null);
    // Stores this binding on the root so it can be found from that view.
    setRootTag(root);
    // Sets the 0x2 flag and requests a rebind, so a rebind is pending straight after construction.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // The only flag bit used; it is set under the same lock that hasPendingBindings and
        // executeBindings take.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // True for any nonzero value, including the initial -1.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Ends up true only for BR.randomViewModel; any other id returns false without touching the
    // binding.
    boolean variableSet = true;
    // data binding variable id of the view model
    if (BR.randomViewModel == variableId) {
      // A non-null value of another type fails this cast with ClassCastException; null is passed
      // on.
      setViewModel((com.ralmelia.line.cwbiz.match.FcMatchRandomViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable com.ralmelia.line.cwbiz.match.FcMatchRandomViewModel ViewModel) {
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With a local field count of 0 there are no observed fields, so this reports every change as
    // unhandled.
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // Only clears the pending state; nothing is written to the views.
      mDirtyFlags = 0;
    }
  }
}
