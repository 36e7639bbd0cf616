/*
 * Opens a minimal BaseWebActivity subclass with the title-bar extra set and checks that the bar is
 * visible and that the page's fixed URL was the last one loaded into its web view.
 */
package com.talnevel.tgb.ui.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.talnevel.tgb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** An H5 screen loads its page; the title bar shows only when the starter asks for it. */
@RunWith(RobolectricTestRunner.class)
public class BaseWebActivityTest {

    /**
     * The smallest subclass: it only supplies the URL the base screen loads.
     */
    public static class Page extends BaseWebActivity {
        @Override
        public String getUrl() {
            return "https://h5.example.test/#/level";
        }
    }

    @Test
    public void loadsTheUrlWithTheTitleBarShownOnRequest() {
        Intent intent = new Intent().putExtra("show_title_bar", true);
        ActivityController<Page> controller = Robolectric.buildActivity(Page.class, intent).setup();
        Page page = controller.get();

        assertEquals(View.VISIBLE, page.findViewById(R.id.titleBar).getVisibility());
        assertEquals("https://h5.example.test/#/level",
                shadowOf(page.getAgentWeb().getWebCreator().getWebView()).getLastLoadedUrl());
        // Opened without Screens, so the test destroys the screen itself.
        controller.pause().stop().destroy();
    }
}
