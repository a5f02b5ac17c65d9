/*
 * Binds the incoming-call dialog layout: a LinearLayout root and seven views found by id, with no
 * data variables and no observed fields. The short constructor has mapBindings fill an eight-slot
 * array. The array constructor then passes those slots to the superclass and sets a dirty flag,
 * which stays set until the scheduled rebind clears it.
 */
package com.ralmelia.line.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cechat.face.R;

public class FcChatVideoDialogIncomingBindingImpl extends FcChatVideoDialogIncomingBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; slot 0 is kept for the root, so the
        // ids use slots 1 to 7.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.call_face_iv, 1);
        sViewsWithIds.put(R.id.m_svga_image, 2);
        sViewsWithIds.put(R.id.call_type_tv, 3);
        sViewsWithIds.put(R.id.call_country_iv, 4);
        sViewsWithIds.put(R.id.call_country_tv, 5);
        sViewsWithIds.put(R.id.call_end_iv, 6);
        sViewsWithIds.put(R.id.call_start_iv, 7);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public FcChatVideoDialogIncomingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 8 is one root slot plus the seven ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public FcChatVideoDialogIncomingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the superclass parameter order, not slot order: slot 4,
        // call_country_iv, goes first and slot 2, the SVGAImageView, goes last.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (com.opensource.svgaplayer.SVGAImageView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Field initializers ran right after super returned, so mDirtyFlags has every bit set
        // here; this call narrows it to 0x1 and asks for a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Called outside the lock, after the flag is set; hasPendingBindings reports true until
        // executeBindings writes 0.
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
            return variableSet;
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
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
