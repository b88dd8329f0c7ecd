package com.telrotro.app.binding;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.telrotro.app.primus.R;

/**
 * Binding of fragment_web_view as WebViewFragment uses it: the WebView under the name of its id,
 * {@code webview}. It is the WebViewBinding of the same layout, which names the field webView.
 */
public abstract class FragmentWebViewBinding extends WebViewBinding {
    @NonNull
    public final WebView webview;

    protected FragmentWebViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
            WebView webview) {
        super(_bindingComponent, _root, _localFieldCount, webview);
        this.webview = webview;
    }

    /**
     * Binds an inflated fragment_web_view view with the default DataBindingComponent.
     */
    public static FragmentWebViewBinding bind(@NonNull View view) {
        return (FragmentWebViewBinding) ViewDataBinding.bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_web_view);
    }
}
