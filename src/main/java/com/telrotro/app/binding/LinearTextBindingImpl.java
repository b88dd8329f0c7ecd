/*
 * Binds a layout whose root LinearLayout holds one TextView, exposed as messageText through
 * TitleTextBinding. It has no variables and observes nothing, so only construction and
 * invalidateAll schedule a pass, and that pass sets the text of messageText to null.
 */
package com.telrotro.app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.telrotro.app.primus.R;

public class LinearTextBindingImpl extends TitleTextBinding {
  private long mDirtyFlags = -1L;
  
  @NonNull
  private final LinearLayout mboundView0;
  
  public LinearTextBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings collects 2 views: the root LinearLayout at slot 0 and messageText at slot 1.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, null));
  }
  
  private LinearTextBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0,(TextView) bindings[1]);
    messageText.setTag(null);
    mboundView0 = ((LinearLayout) bindings[0]);
    mboundView0.setTag(null);
    root.setTag(R.id.dataBinding, this);
    synchronized(this) {
      // 0x2 falls inside the 0x3 mask checked in executeBindings, so the first pass performs the
      // text write.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observed fields exist, so every change is rejected and none triggers a rebind.
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.CharSequence messageTextJavaLangObjectNull = null;
    // Text set on messageText from code is cleared again on the next full rebind, for example
    // after invalidateAll.
    if ((dirtyFlags & 0x3L) != 0) {
      TextViewBindingAdapter.setText(this.messageText, messageTextJavaLangObjectNull);
    }
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Declares no variables, so every id is rejected.
    return false;
  }
}
