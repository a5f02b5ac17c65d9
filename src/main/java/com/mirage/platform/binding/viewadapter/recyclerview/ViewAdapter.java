package com.mirage.platform.binding.viewadapter.recyclerview;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView setters the binding classes call.
 */
public class ViewAdapter {

    public static void setLayoutManager(RecyclerView recyclerView, LayoutManagerFactory factory) {
        recyclerView.setLayoutManager(factory.create(recyclerView));
    }

    public static void setItemDecoration(RecyclerView recyclerView, ItemDecorationFactory factory) {
        recyclerView.addItemDecoration(factory.create(recyclerView));
    }
}
