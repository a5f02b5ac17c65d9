/*
 * Builds the chat screen binding from an inflated root. mapBindings walks the view tree once and
 * fills an 18-slot array, and each slot is cast and handed to the FcChatActivityBinding
 * constructor. Only the message list has bound work: a pass with bit 0x2 set gives it a linear
 * layout manager and a vertical item decoration. invalidateAll, hasPendingBindings and
 * executeBindings share mDirtyFlags under a lock on this object. A rebind is requested by setting
 * bits and carried out by reading and clearing them.
 */
package com.ralmelia.line.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cechat.face.R;
import com.ralmelia.line.BR;

public class FcChatActivityBindingImpl extends FcChatActivityBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; slots 0, 1 and 2 have no entry
        // here, so mapBindings fills them from the views' binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.chat_activity_text_layout, 3);
        sViewsWithIds.put(R.id.chat_msg_market_layout, 4);
        sViewsWithIds.put(R.id.back_tv, 5);
        sViewsWithIds.put(R.id.name_tv, 6);
        sViewsWithIds.put(R.id.more_tv, 7);
        sViewsWithIds.put(R.id.message_activity_list_view_container, 8);
        sViewsWithIds.put(R.id.team_notify_bar_panel, 9);
        sViewsWithIds.put(R.id.listEmptyView, 10);
        sViewsWithIds.put(R.id.message_loading, 11);
        sViewsWithIds.put(R.id.empty_view, 12);
        sViewsWithIds.put(R.id.recharge_area_ll, 13);
        sViewsWithIds.put(R.id.video_call_svga, 14);
        sViewsWithIds.put(R.id.im_risk_warning_tv, 15);
        sViewsWithIds.put(R.id.im_recharge_guide_tv, 16);
        sViewsWithIds.put(R.id.m_svga_image, 17);
    }
    // views
    @NonNull
    public final android.widget.FrameLayout mboundView0;

    public FcChatActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 is one past the highest mapped slot, 17 for m_svga_image, so every index fits in the
        // array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    public FcChatActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 3 and 4 hold the roots of the included layouts; each is wrapped by its own bind
        // method, or passed as null when the slot is empty.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (bindings[3] != null) ? FcChatActivityTextLayoutBinding.bind((android.view.View) bindings[3]) : null
            , (bindings[4] != null) ? FcChatMessageMarketBinding.bind((android.view.View) bindings[4]) : null
            , (android.view.View) bindings[12]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[15]
            , (com.ralmelia.line.view.FcListEmptyView) bindings[10]
            , (com.opensource.svgaplayer.SVGAImageView) bindings[17]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.FrameLayout) bindings[9]
            , (com.opensource.svgaplayer.SVGAImageView) bindings[14]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clearing the tags of slots 0, 1 and 2 removes the binding markers that mapBindings
        // relied on to find them.
        this.mboundView0.setTag(null);
        this.teamNotifyBar.setTag(null);
        this.messageListView.setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // Schedules executeBindings instead of running it now; until it runs, hasPendingBindings
        // reports true.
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
        // Only the chatViewModel id is accepted; any other id returns false, telling the caller
        // that the variable does not belong to this layout.
        if (BR.chatViewModel == variableId) {
            setModel((com.ralmelia.line.cwbiz.chat.FcChatViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable com.ralmelia.line.cwbiz.chat.FcChatViewModel Model) {
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor passes a local field count of 0, so no field is observed and no change
        // can mark this binding dirty.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means that bits set by another thread during
            // this pass are kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // In this class invalidateAll sets 0x2, so the layout manager and decoration are applied
        // on the first pass and after each full invalidation, not on every pass.
        if ((dirtyFlags & 0x2L) != 0) {
            com.mirage.platform.binding.viewadapter.recyclerview.ViewAdapter.setLayoutManager(this.messageListView, com.mirage.platform.binding.viewadapter.recyclerview.LayoutManagers.linear());
            com.mirage.platform.binding.viewadapter.recyclerview.ViewAdapter.setItemDecoration(this.messageListView, com.mirage.platform.binding.viewadapter.recyclerview.LineManagers.vertical());
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
