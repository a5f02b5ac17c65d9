/*
 * Abstract holder for the two text views of one item layout. A subclass finds them and passes them
 * in, and the constructor sets both final fields once; the base class gets the component, the root
 * and the observed field count.
 */
package com.ralmelia.line.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for the setting language item.
 */
public abstract class FcUserSettingLanguageItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView languageTv;

  @NonNull
  public final TextView selectLanguageTv;

  public FcUserSettingLanguageItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView languageTv, TextView selectLanguageTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.languageTv = languageTv;
    this.selectLanguageTv = selectLanguageTv;
  }
}
