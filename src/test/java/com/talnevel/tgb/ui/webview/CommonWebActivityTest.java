package com.talnevel.tgb.ui.webview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.talnevel.tgb.R;

import com.talnevel.tgb.ui.main.TabsTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The generic H5 screen loads the "url" it is started with and gives the page its "android" bridge. */
@RunWith(RobolectricTestRunner.class)
public class CommonWebActivityTest {

    @After
    public void tearDown() {
        TabsTestSupport.closeAll();
    }

    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void loadsTheUrlItIsStartedWithAndExposesTheBridge() {
        String url = H5UrlProvider.getUrl(WebViewFunction.USER_LEVEL) + "?orgId=org-7";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonWebActivity.class).putExtra("url", url);
        CommonWebActivity activity = TabsTestSupport.open(CommonWebActivity.class, intent);
        WebView web = findWebView(activity.findViewById(R.id.flWebContainer));

        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        WebAppInterface bridge = (WebAppInterface) shadowOf(web).getJavascriptInterface("android");
        // the page's request is signed and encrypted, and the same key opens it again
        String sealed = bridge.encryptHttpRequest("{\"orgId\":\"org-7\"}");
        assertEquals("{\"orgId\":\"org-7\"}", bridge.decryptHttpResponse(sealed));
        assertEquals(View.GONE, activity.findViewById(R.id.titleBar).getVisibility());

        // a page reached by a link to another host gets no session from the bridge
        TabsTestSupport.assertOnlyOwnPagesGetTheSession(web, url, bridge::getAppToken, bridge::getAppKey);
    }
}
