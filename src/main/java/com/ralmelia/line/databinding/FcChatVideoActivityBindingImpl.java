/*
 * Builds the video chat screen binding from an inflated root. mapBindings fills a 26-slot array:
 * ids fill slots 1 to 25 and slot 0 holds the root FrameLayout. The slots are cast and passed to
 * FcChatVideoActivityBinding in its parameter order. No view has a bound value, so executeBindings
 * only resets mDirtyFlags. invalidateAll, hasPendingBindings and executeBindings all guard that
 * flag with a lock on this object.
 */
package com.ralmelia.line.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cechat.face.R;
import com.ralmelia.line.BR;

public class FcChatVideoActivityBindingImpl extends FcChatVideoActivityBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers are positions in the bindings array; the highest is 25, for svga_image,
        // which is why mapBindings is asked for 26.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.big_video_view_container, 1);
        sViewsWithIds.put(R.id.small_video_cv, 2);
        sViewsWithIds.put(R.id.small_video_view_container, 3);
        sViewsWithIds.put(R.id.iv_close, 4);
        sViewsWithIds.put(R.id.rl_call_step_2, 5);
        sViewsWithIds.put(R.id.step_2_face_iv, 6);
        sViewsWithIds.put(R.id.step_2_user_nick_tv, 7);
        sViewsWithIds.put(R.id.step_2_country_iv, 8);
        sViewsWithIds.put(R.id.step_2_country_tv, 9);
        sViewsWithIds.put(R.id.step_2_follow_tv, 10);
        sViewsWithIds.put(R.id.call_record_times, 11);
        sViewsWithIds.put(R.id.reduce_card_ll, 12);
        sViewsWithIds.put(R.id.rl_controller, 13);
        sViewsWithIds.put(R.id.message_tv, 14);
        sViewsWithIds.put(R.id.charge_tip_tv, 15);
        sViewsWithIds.put(R.id.gift_tv, 16);
        sViewsWithIds.put(R.id.setting_tv, 17);
        sViewsWithIds.put(R.id.rv_room_msg, 18);
        sViewsWithIds.put(R.id.ll_msg_view, 19);
        sViewsWithIds.put(R.id.et_msg, 20);
        sViewsWithIds.put(R.id.tv_msg_send, 21);
        sViewsWithIds.put(R.id.keyboard_view, 22);
        sViewsWithIds.put(R.id.rl_face_unity, 23);
        sViewsWithIds.put(R.id.face_unity_view, 24);
        sViewsWithIds.put(R.id.svga_image, 25);
    }

    public FcChatVideoActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    public FcChatVideoActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 goes to the base constructor as its first view, not into a local mboundView0
        // field as in the other chat bindings shown here.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.Chronometer) bindings[11]
            , (android.widget.TextView) bindings[15]
            , (android.widget.EditText) bindings[20]
            , (com.faceunity.nama.ui.FaceUnityView) bindings[24]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[4]
            , (android.view.View) bindings[22]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[23]
            , (com.ralmelia.line.cwbiz.chat.view.FcRoomMsgRecyclerView) bindings[18]
            , (android.widget.ImageView) bindings[17]
            , (androidx.cardview.widget.CardView) bindings[2]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[7]
            , (com.opensource.svgaplayer.SVGAImageView) bindings[25]
            , (android.widget.TextView) bindings[21]
            );
        this.rootLayout.setTag(null);
        // Registers this binding on the root; invalidateAll then sets 0x2 and requests a rebind.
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
        // The lock makes a flag write by invalidateAll on another thread visible to this check.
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
        // Accepts only the chatVideoViewModel id; returning false for anything else tells the
        // caller it was not handled.
        if (BR.chatVideoViewModel == variableId) {
            setModel((com.ralmelia.line.cwbiz.chat.FcChatVideoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable com.ralmelia.line.cwbiz.chat.FcChatVideoViewModel Model) {
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so no change ever requests a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        // The pass has nothing to set on views; it only clears the flags, which ends the pending
        // state.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
