/*
 * Builds the call screen binding from an inflated root. mapBindings fills a 14-slot array: slots 1
 * to 13 are found by id and slot 0 holds the root FrameLayout. The slots are cast and passed to
 * FcChatCallActivityBinding. No view takes bound values, so a binding pass only clears
 * mDirtyFlags, which is read and written under a lock on this object.
 */
package com.ralmelia.line.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cechat.face.R;
import com.ralmelia.line.BR;

public class FcChatCallActivityBindingImpl extends FcChatCallActivityBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Ids map to slots 1 to 13, and slot 0 is left for the root, which mapBindings finds by
        // its tag, so the array needs 14 slots.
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
        sViewsWithIds.put(R.id.tip_ll, 11);
        sViewsWithIds.put(R.id.tip_tv, 12);
        sViewsWithIds.put(R.id.video_call_start_iv, 13);
    }
    // views
    @NonNull
    public final android.widget.FrameLayout mboundView0;

    public FcChatCallActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    public FcChatCallActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the order of the base constructor's parameters, not in slot order;
        // for example, background_iv in slot 2 comes first and background_vv in slot 1 comes
        // second.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.VideoView) bindings[1]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[9]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Attaches this binding to root; invalidateAll then leaves bit 0x2 set and requests a
        // rebind.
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
        // Accepts only the chatCallViewModel id and returns false for any other id.
        if (BR.chatCallViewModel == variableId) {
            setModel((com.ralmelia.line.cwbiz.chat.FcChatCallViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable com.ralmelia.line.cwbiz.chat.FcChatCallViewModel Model) {
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are observed, so field changes never mark this binding dirty.
        return false;
    }

    @Override
    public void executeBindings() {
        // Nothing is bound to the views, so the pass only clears every dirty bit, after which
        // hasPendingBindings returns false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
