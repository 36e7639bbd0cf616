/*
 * Opens the power-of-attorney screen and checks that its title bar shows and that the web view
 * inside the container last loaded a URL ending in the letter's path. It then taps the title bar's
 * right text and expects the share dialog fragment to be registered under its tag.
 */
package com.talnevel.tgb.ui.business.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.talnevel.tgb.R;
import com.talnevel.tgb.ui.account.splash.Screens;
import com.talnevel.tgb.widget.PowerAttorneyDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The power of attorney: its H5 page under the title bar, and the share sheet from the title bar. */
@RunWith(RobolectricTestRunner.class)
public class PowerAttorneyActivityTest {

    @After
    public void tearDown() {
        Screens.closeAll();
    }

    private static WebView webView(View view) {
        // A depth-first search that returns the first WebView met in child order, or null when the
        // subtree has none. A null result would make the shadowOf call in the test fail.
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void showsTheAttorneyPageAndSharesIt() {
        PowerAttorneyActivity screen = Screens.open(PowerAttorneyActivity.class);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.titleBar).getVisibility());
        String url = shadowOf(webView(screen.findViewById(R.id.flWebContainer))).getLastLoadedUrl();
        assertTrue(url, url.endsWith("accreditLetter"));

        screen.findViewById(R.id.tvRight).performClick();
        // Runs the queued main-thread work so the dialog fragment's transaction is committed
        // before the fragment is looked up by tag.
        ShadowLooper.idleMainLooper();
        assertTrue(screen.getSupportFragmentManager().findFragmentByTag("PowerAttorneyDialog") instanceof PowerAttorneyDialog);
    }
}
