/*
 * Delegates all grid layout to GridLayoutManager and only wraps onLayoutChildren in a catch.
 */
package com.mirage.nim.helper;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A GridLayoutManager that survives a layout pass racing a data change (the RecyclerView
 * "Inconsistency detected" IndexOutOfBoundsException).
 */
public class WrapContentGridLayoutManager extends GridLayoutManager {

    public WrapContentGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            // Only IndexOutOfBoundsException is swallowed, leaving that pass unfinished; any other
            // exception still propagates.
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // the next layout pass shows the new data
        }
    }
}
