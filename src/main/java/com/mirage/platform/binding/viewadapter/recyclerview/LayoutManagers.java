package com.mirage.platform.binding.viewadapter.recyclerview;

import androidx.recyclerview.widget.LinearLayoutManager;

public class LayoutManagers {

    /** A vertical linear list. */
    public static LayoutManagerFactory linear() {
        return recyclerView -> new LinearLayoutManager(recyclerView.getContext());
    }
}
