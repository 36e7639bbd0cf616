/*
 * Stand-in for AgentWeb (com.just.agentweb): a WebView placed in a parent view, with JavaScript on,
 * the caller's clients, a JS-interface holder, JS calls and lifecycle forwarding; written from this
 * app's callers.
 */
package com.just.agentweb;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

public class AgentWeb {
    public enum SecurityType {
        DEFAULT_CHECK, STRICT_CHECK
    }

    private final WebView webView;
    private final View errorView;

    private AgentWeb(WebView webView, View errorView) {
        this.webView = webView;
        this.errorView = errorView;
    }

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    public static AgentBuilder with(Fragment fragment) {
        return new AgentBuilder(fragment.getActivity());
    }

    public JsInterfaceHolder getJsInterfaceHolder() {
        return new JsInterfaceHolder();
    }

    public JsAccessEntrace getJsAccessEntrace() {
        return new JsAccessEntrace();
    }

    public WebLifeCycle getWebLifeCycle() {
        return new WebLifeCycle();
    }

    public WebCreator getWebCreator() {
        return new WebCreator();
    }

    /** Goes back one page; false when there is no page to go back to. */
    public boolean back() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public class JsInterfaceHolder {
        @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
        public JsInterfaceHolder addJavaObject(String name, Object object) {
            webView.addJavascriptInterface(object, name);
            return this;
        }
    }

    public class JsAccessEntrace {
        /** Calls the page's function {@code method} with the given string arguments. */
        public void quickCallJs(String method, String... params) {
            StringBuilder js = new StringBuilder("javascript:").append(method).append('(');
            for (int i = 0; params != null && i < params.length; i++) {
                if (i > 0) {
                    js.append(',');
                }
                js.append('\'').append(params[i].replace("\\", "\\\\").replace("'", "\\'")).append('\'');
            }
            js.append(')');
            webView.evaluateJavascript(js.toString(), null);
        }
    }

    public class WebLifeCycle {
        public void onPause() {
            webView.onPause();
        }

        public void onResume() {
            webView.onResume();
        }

        public void onDestroy() {
            webView.stopLoading();
            if (webView.getParent() instanceof ViewGroup) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.destroy();
        }
    }

    public class WebCreator {
        public WebView getWebView() {
            return webView;
        }
    }

    /** Holds the page until {@link #go(String)} loads it. */
    public class PreAgentWeb {
        public PreAgentWeb ready() {
            return this;
        }

        public AgentWeb go(String url) {
            if (url != null) {
                webView.loadUrl(url);
            }
            return AgentWeb.this;
        }
    }

    public static class AgentBuilder {
        private final Activity activity;
        private ViewGroup parent;
        private ViewGroup.LayoutParams layoutParams;
        private WebViewClient webViewClient;
        private WebChromeClient webChromeClient;
        private IWebLayout webLayout;
        private int errorLayout;
        private DefaultWebClient.OpenOtherPageWays openOtherPageWays = DefaultWebClient.OpenOtherPageWays.ASK;

        AgentBuilder(Activity activity) {
            this.activity = activity;
        }

        public AgentBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.layoutParams = layoutParams;
            return this;
        }

        /**
         * This stub adds no indicator, while AgentWeb shows a progress bar over the page as it
         * loads.
         */
        public AgentBuilder useDefaultIndicator() {
            return this;
        }

        public AgentBuilder setWebChromeClient(WebChromeClient client) {
            this.webChromeClient = client;
            return this;
        }

        public AgentBuilder setWebViewClient(WebViewClient client) {
            this.webViewClient = client;
            return this;
        }

        /** A layout shown over the page when the main frame fails to load. */
        public AgentBuilder setMainFrameErrorView(int layoutRes, int clickViewId) {
            // This stub ignores clickViewId, while in AgentWeb a click on that view in the error
            // layout reloads the page.
            this.errorLayout = layoutRes;
            return this;
        }

        public AgentBuilder setSecurityType(SecurityType type) {
            return this;
        }

        public AgentBuilder setWebLayout(IWebLayout webLayout) {
            this.webLayout = webLayout;
            return this;
        }

        public AgentBuilder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays ways) {
            this.openOtherPageWays = ways;
            return this;
        }

        public AgentBuilder interceptUnkownUrl() {
            return this;
        }

        @SuppressLint("SetJavaScriptEnabled")
        public PreAgentWeb createAgentWeb() {
            WebView webView = webLayout != null ? webLayout.getWebView() : null;
            View content;
            if (webView == null) {
                webView = new WebView(activity);
                content = webView;
            } else {
                content = webLayout.getLayout();
            }
            FrameLayout frame = new FrameLayout(activity);
            frame.addView(content, new FrameLayout.LayoutParams(-1, -1));
            final View errorView = errorLayout != 0
                    ? LayoutInflater.from(activity).inflate(errorLayout, frame, false) : null;
            if (errorView != null) {
                errorView.setVisibility(View.GONE);
                frame.addView(errorView);
            }
            if (parent != null) {
                parent.addView(frame, layoutParams != null ? layoutParams : new ViewGroup.LayoutParams(-1, -1));
            }
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
            webView.setWebViewClient(new ForwardingClient(webViewClient, errorView, activity, openOtherPageWays));
            if (webChromeClient != null) {
                webView.setWebChromeClient(webChromeClient);
            }
            return new AgentWeb(webView, errorView).new PreAgentWeb();
        }
    }

    /** Passes everything to the caller's client; shows the error view and opens non-web links. */
    private static class ForwardingClient extends WebViewClient {
        private final WebViewClient client;
        private final View errorView;
        private final Activity activity;
        private final DefaultWebClient.OpenOtherPageWays ways;

        ForwardingClient(WebViewClient client, View errorView, Activity activity,
                         DefaultWebClient.OpenOtherPageWays ways) {
            this.client = client;
            this.errorView = errorView;
            this.activity = activity;
            this.ways = ways;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (client != null && client.shouldOverrideUrlLoading(view, url)) {
                return true;
            }
            if (url == null || url.startsWith("http://") || url.startsWith("https://")) {
                return false;
            }
            // With ASK, this stub opens the link at once, while AgentWeb's DefaultWebClient asks
            // the user before leaving for another app.
            if (ways != DefaultWebClient.OpenOtherPageWays.DISALLOW) {
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception ignored) {
                    // no app takes this link
                }
            }
            return true;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return shouldOverrideUrlLoading(view, request.getUrl().toString());
        }

        @Override
        public void onPageStarted(WebView view, String url, android.graphics.Bitmap favicon) {
            if (errorView != null) {
                errorView.setVisibility(View.GONE);
            }
            if (client != null) {
                client.onPageStarted(view, url, favicon);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (client != null) {
                client.onPageFinished(view, url);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            if (errorView != null) {
                errorView.setVisibility(View.VISIBLE);
            }
            if (client != null) {
                client.onReceivedError(view, errorCode, description, failingUrl);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, android.webkit.SslErrorHandler handler, android.net.http.SslError error) {
            if (client != null) {
                client.onReceivedSslError(view, handler, error);
            } else {
                handler.cancel();
            }
        }
    }
}
