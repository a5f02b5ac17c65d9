/*
 * Builds the message fragment binding. A static table maps view ids to slots, mapBindings fills
 * them from the inflated root, and the constructor casts them into the base fields while keeping
 * the root LinearLayout itself. The only binding work is in executeBindings, which on a full
 * rebind gives the recycler a linear layout manager and vertical dividers. Dirty flags under the
 * instance lock decide whether that work runs.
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
import com.mirage.platform.binding.viewadapter.recyclerview.LineManagers;
import com.mirage.platform.binding.viewadapter.recyclerview.LayoutManagers;
import com.mirage.platform.binding.viewadapter.recyclerview.ViewAdapter;

public class FcMessageFragmentBindingImpl extends FcMessageFragmentBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  /**
   * The root, from slot 0; kept here because the base class has no field for it.
   */
  @NonNull
  public final LinearLayout mboundView0;

  /**
   * Starts at -1; the constructor sets it to 0x2 through invalidateAll, and that bit is what lets
   * the first executeBindings run the recycler setup.
   */
  public long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slots 0 and 1, the root and the RecyclerView, are not in this table, so mapBindings fills
    // them from the views' binding tags rather than by id.
    sViewsWithIds.put(R.id.status_view, 2);
    sViewsWithIds.put(R.id.msg_video_call, 3);
    sViewsWithIds.put(R.id.tv_unread_tip, 4);
    sViewsWithIds.put(R.id.message_banner, 5);
    sViewsWithIds.put(R.id.list_empty_view, 6);
  }

  public FcMessageFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Seven slots: the root, the recycler and the five ids above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  public FcMessageFragmentBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.ralmelia.line.view.FcListEmptyView) bindings[6]
        , (com.youth.banner.Banner) bindings[5]
        , (androidx.recyclerview.widget.RecyclerView) bindings[1]
        , (android.widget.FrameLayout) bindings[3]
        , (android.view.View) bindings[2]
        , (android.widget.TextView) bindings[4]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clears the tags that mapBindings used to find these two views.
    this.mboundView0.setTag(null);
    this.messageRecycler.setTag(null);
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
    if (BR.messageViewModel == variableId) {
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
    // Flags are copied and cleared under the lock, so an invalidateAll that lands while the setup
    // below runs stays set for the next pass.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // static recycler setup, applied on a full rebind only
    if ((dirtyFlags & 0x2L) != 0) {
      // Example: right after construction dirtyFlags is 0x2, and 0x2 & 0x2 is nonzero, so the
      // manager and divider are set; a later pass with flags 0 skips this.
      ViewAdapter.setLayoutManager(this.messageRecycler, LayoutManagers.linear());
      ViewAdapter.setItemDecoration(this.messageRecycler, LineManagers.vertical());
    }
  }
}
