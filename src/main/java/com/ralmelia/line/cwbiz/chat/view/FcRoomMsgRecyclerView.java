/*
 * A RecyclerView for room messages that, when fading edges are enabled, draws the usual fade at
 * the top and sides but never at the bottom.
 */
package com.ralmelia.line.cwbiz.chat.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class FcRoomMsgRecyclerView extends RecyclerView {
    public FcRoomMsgRecyclerView(@NonNull Context context) {
        super(context);
    }

    public FcRoomMsgRecyclerView(@NonNull Context context,
                                 @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FcRoomMsgRecyclerView(@NonNull Context context,
                                 @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    @Override
    public float getTopFadingEdgeStrength() {
        // The top, left and right overrides just return the default strength.
        return super.getTopFadingEdgeStrength();
    }

    @Override
    public float getBottomFadingEdgeStrength() {
        // Zero strength means no fade, so rows touching the bottom edge stay fully opaque.
        return 0.0f;
    }

    @Override
    public float getLeftFadingEdgeStrength() {
        return super.getLeftFadingEdgeStrength();
    }

    @Override
    public float getRightFadingEdgeStrength() {
        return super.getRightFadingEdgeStrength();
    }
}
