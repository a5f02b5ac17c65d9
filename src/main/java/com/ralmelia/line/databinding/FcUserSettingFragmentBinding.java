/*
 * Abstract holder for a layout with an included header, kept as its own nested binding, and a
 * recycler list. The constructor assigns both final fields once and passes the rest to
 * ViewDataBinding.
 */
package com.ralmelia.line.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Base binding for the setting fragment. header is the nested binding of the included header.
 */
public abstract class FcUserSettingFragmentBinding extends ViewDataBinding {
  @NonNull
  public final FcCommonHeaderBinding header;

  @NonNull
  public final RecyclerView recyclerView;

  public FcUserSettingFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FcCommonHeaderBinding header, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.header = header;
    this.recyclerView = recyclerView;
  }
}
