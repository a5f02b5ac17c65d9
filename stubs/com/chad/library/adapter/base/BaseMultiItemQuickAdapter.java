// Stand-in for BaseRecyclerViewAdapterHelper 3.x: adapter whose items pick their layout by MultiItemEntity.getItemType().
package com.chad.library.adapter.base;

import android.util.SparseIntArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, VH extends BaseViewHolder>
        extends BaseQuickAdapter<T, VH> {
    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(List<T> data) {
        super(0, data);
    }

    public BaseMultiItemQuickAdapter() {
        this(null);
    }

    @Override
    protected int getDefItemViewType(int position) {
        return getData().get(position).getItemType();
    }

    protected void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    protected VH onCreateDefViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layoutResId = layouts.get(viewType);
        if (layoutResId == 0) {
            throw new IllegalArgumentException("No layout added for view type " + viewType + "; call addItemType() first");
        }
        return createBaseViewHolder(parent, layoutResId);
    }
}
