/*
 * Holds the two views of the language screen that code reaches directly: a confirm button and a
 * recycler of languages. A subclass maps the inflated layout and passes both views to the
 * constructor.
 */
package com.ralmelia.line.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Base binding for the native language screen.
 */
public abstract class FcLoginLanguageActivityBinding extends ViewDataBinding {
  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final RecyclerView languageRecycler;

  public FcLoginLanguageActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView confirmButton,
      RecyclerView languageRecycler) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmButton = confirmButton;
    this.languageRecycler = languageRecycler;
  }
}
