package com.mirage.platform.binding.viewadapter.recyclerview;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Makes the item decoration of a bound RecyclerView.
 */
public interface ItemDecorationFactory {
    RecyclerView.ItemDecoration create(RecyclerView recyclerView);
}
