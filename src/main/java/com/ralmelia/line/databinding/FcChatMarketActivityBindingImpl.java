/*
 * Builds the market screen binding from an inflated root. mapBindings fills a 12-slot array, with
 * ids filling slots 1 to 11. Each slot is cast and passed to FcChatMarketActivityBinding, which
 * stores the views under fields such as btnAccept. No view takes bound values, so binding passes
 * only reset mDirtyFlags, which is shared under a lock on this object.
 */
package com.ralmelia.line.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cechat.face.R;
import com.ralmelia.line.BR;

public class FcChatMarketActivityBindingImpl extends FcChatMarketActivityBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The highest slot is 11, for video_call_start_iv, so mapBindings is given 12; that view
        // reaches the base as videoCallStartIv and is stored as btnAccept.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.background_vv, 1);
        sViewsWithIds.put(R.id.background_iv, 2);
        sViewsWithIds.put(R.id.video_call_face_iv, 3);
        sViewsWithIds.put(R.id.info_ll, 4);
        sViewsWithIds.put(R.id.video_call_nick_tv, 5);
        sViewsWithIds.put(R.id.video_call_country_iv, 6);
        sViewsWithIds.put(R.id.video_call_country_tv, 7);
        sViewsWithIds.put(R.id.video_call_type_iv, 8);
        sViewsWithIds.put(R.id.video_call_type_tv, 9);
        sViewsWithIds.put(R.id.video_call_end_iv, 10);
        sViewsWithIds.put(R.id.video_call_start_iv, 11);
    }
    // views
    @NonNull
    public final android.widget.FrameLayout mboundView0;

    public FcChatMarketActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    public FcChatMarketActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order and parameter order differ: bindings[10], video_call_end_iv, is the sixth
        // view argument and ends up in btnReject.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.VideoView) bindings[1]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[9]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the tag that mapBindings used to find the root at slot 0.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets bit 0x2 and requests a rebind, so hasPendingBindings returns true until
        // executeBindings runs.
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
        // Only the chatMarketViewModel id is taken; other ids return false.
        if (BR.chatMarketViewModel == variableId) {
            setModel((com.ralmelia.line.cwbiz.chat.FcChatMarketViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable com.ralmelia.line.cwbiz.chat.FcChatMarketViewModel Model) {
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, this always declines.
        return false;
    }

    @Override
    public void executeBindings() {
        // Clearing the flags is the whole pass, since no view has a bound value.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
