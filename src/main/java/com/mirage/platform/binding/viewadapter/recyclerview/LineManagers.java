package com.mirage.platform.binding.viewadapter.recyclerview;

import androidx.recyclerview.widget.DividerItemDecoration;

public class LineManagers {

    /** A divider line between the rows of a vertical list. */
    public static ItemDecorationFactory vertical() {
        return recyclerView -> new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
    }
}
