/*
 * Declares the message-video screen's fields on ViewDataBinding: a refresh layout, a recycler, and
 * the toolbar as a nested FcCommonToolbarBinding rather than a view. The constructor forwards the
 * binding component, root and local field count to the superclass, then fills the final fields.
 */
package com.ralmelia.line.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class FcMessageVideoFragmentBinding extends ViewDataBinding {
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final FcCommonToolbarBinding toolbar;

  @NonNull
  public final RecyclerView messageVideoRecycler;

  public FcMessageVideoFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SmartRefreshLayout refreshLayout, FcCommonToolbarBinding toolbar,
      RecyclerView messageVideoRecycler) {
    super(_bindingComponent, _root, _localFieldCount);
    this.refreshLayout = refreshLayout;
    this.toolbar = toolbar;
    this.messageVideoRecycler = messageVideoRecycler;
  }
}
