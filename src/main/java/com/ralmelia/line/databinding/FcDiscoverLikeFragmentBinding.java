/*
 * Abstract binding for the discover like fragment that stores its SmartRefreshLayout and
 * RecyclerView. The constructor forwards the component, root and observed-field count to
 * ViewDataBinding, and a subclass passes in the views it finds.
 */
package com.ralmelia.line.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Base binding for the discover like fragment.
 */
public abstract class FcDiscoverLikeFragmentBinding extends ViewDataBinding {
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  public FcDiscoverLikeFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SmartRefreshLayout refreshLayout, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
  }
}
