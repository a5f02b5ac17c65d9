/*
 * Holds the mine fragment's reachable views: a refresh layout, its list, and layoutBindLogin.
 * layoutBindLogin is the nested view binding of an included bar, and its bindLogin text is reached
 * through it. A subclass supplies all three through the constructor, and the fields stay fixed
 * once stored.
 */
package com.ralmelia.line.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Base binding for the mine fragment. layoutBindLogin is the nested binding of the included bind-login bar.
 */
public abstract class FcUserMineFragmentBinding extends ViewDataBinding {
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final FcUserMineBindLoginBinding layoutBindLogin;

  public FcUserMineFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SmartRefreshLayout refreshLayout, RecyclerView recyclerView, FcUserMineBindLoginBinding layoutBindLogin) {
    super(_bindingComponent, _root, _localFieldCount);
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
    this.layoutBindLogin = layoutBindLogin;
  }
}
