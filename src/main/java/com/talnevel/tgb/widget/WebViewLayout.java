/*
 * Gives the AgentWeb library its own container: the FrameLayout from webview_fragment_twk_web and
 * the WebView inside it with id webView. Both are looked up once in the constructor and returned
 * as they are.
 */
package com.talnevel.tgb.widget;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.just.agentweb.IWebLayout;
import com.talnevel.tgb.R;

public class WebViewLayout implements IWebLayout {
    private WebView mWebView = null; //以定义的layout中的的组件中必须包含 id = webView的WebView.
    private final FrameLayout layout;

    public WebViewLayout(Activity activity) {
        layout = (FrameLayout) LayoutInflater.from(activity).inflate(R.layout.webview_fragment_twk_web,null);

        // The layout must contain a WebView with this id; otherwise getWebView returns null.
        mWebView = (WebView) layout.findViewById(R.id.webView);

    }

    @NonNull
    @Override
    public ViewGroup getLayout() {
        return layout;
    }

    @Nullable
    @Override
    public WebView getWebView() {
        return mWebView;
    }
}
