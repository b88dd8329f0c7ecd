/*
 * Abstract holder for the add-card first pay layout that exposes its web view as a public final
 * field set by the subclass constructor, with bind attaching an already inflated view to its
 * binding.
 */
package com.telrotro.app.binding;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telrotro.app.primus.R;

public abstract class FragmentAddCardFirstPayBinding extends androidx.databinding.ViewDataBinding {

  @NonNull
  public final WebView mWebView;
  

  protected FragmentAddCardFirstPayBinding(@Nullable Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, @NonNull WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
          this.mWebView = webView;
      }


  @NonNull
  public static FragmentAddCardFirstPayBinding bind(@NonNull View view) {
    // The cast succeeds only when the binding created for this layout id extends this class.
    return (FragmentAddCardFirstPayBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_add_card_first_pay);
  }

}
