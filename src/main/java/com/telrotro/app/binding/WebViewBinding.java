/*
 * Holds the single WebView of the fragment_web_view layout for subclasses, with bind to obtain the
 * binding for an already inflated view of that layout.
 */
package com.telrotro.app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.telrotro.app.primus.R;

public abstract class WebViewBinding extends ViewDataBinding {
    @NonNull
    public final android.webkit.WebView webView;
    protected WebViewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.webkit.WebView webView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.webView = webView;
    }
    /**
     * Uses the default DataBindingComponent and casts the result to this type.
     */
    public static WebViewBinding bind(@NonNull android.view.View view) {
        return (WebViewBinding)ViewDataBinding.bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_web_view);
    }
}
