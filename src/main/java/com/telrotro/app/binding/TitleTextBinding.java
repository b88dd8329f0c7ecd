/*
 * Base binding holding one TextView as messageText; the constructor only stores it, and
 * LinearTextBindingImpl supplies the view from its layout.
 */
package com.telrotro.app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class TitleTextBinding extends ViewDataBinding {
  @NonNull
  public final TextView messageText;

  protected TitleTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView messageText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.messageText = messageText;
  }
}
