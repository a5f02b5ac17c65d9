/*
 * Holds the follow fragment's reachable views: a nested toolbar binding, a refresh layout and the
 * list it wraps. A subclass builds the toolbar binding from the included view and passes all three
 * to the constructor. The constructor stores them in final fields that stay fixed for the
 * binding's life.
 */
package com.ralmelia.line.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Base binding for the follow fragment. titleBar is the nested binding of the included toolbar.
 */
public abstract class FcUserFollowFragmentBinding extends ViewDataBinding {
  @NonNull
  public final FcCommonToolbarBinding titleBar;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  public FcUserFollowFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FcCommonToolbarBinding titleBar, SmartRefreshLayout refreshLayout, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleBar = titleBar;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
  }
}
