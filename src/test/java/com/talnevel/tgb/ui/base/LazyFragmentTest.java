package com.talnevel.tgb.ui.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.talnevel.tgb.R;
import com.talnevel.tgb.core.base.LazyFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** LazyFragment builds its view when it first becomes visible, or at once when lazy loading is off. */
@RunWith(RobolectricTestRunner.class)
public class LazyFragmentTest {

    public static class PageFragment extends LazyFragment {
        int created;
        int resumed;

        @Override
        protected void onCreateViewLazy(Bundle savedInstanceState) {
            super.onCreateViewLazy(savedInstanceState);
            created++;
            setContentView(R.layout.title_bar_base);
        }

        @Override
        protected void onResumeLazy() {
            resumed++;
        }
    }

    @Test
    public void viewIsBuiltOnFirstVisibilityUnlessLazyLoadIsOff() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        PageFragment lazy = new PageFragment();
        lazy.setUserVisibleHint(false);
        PageFragment eager = new PageFragment();
        Bundle args = new Bundle();
        args.putBoolean(LazyFragment.INTENT_BOOLEAN_LAZYLOAD, false);
        eager.setArguments(args);
        eager.setUserVisibleHint(false);
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, lazy).add(android.R.id.content, eager).commitNow();

        assertEquals(0, lazy.created);
        assertNull(lazy.findViewById(R.id.tvCenter));
        assertEquals(1, eager.created);
        assertNotNull(eager.findViewById(R.id.tvCenter));

        lazy.setUserVisibleHint(true);
        assertEquals(1, lazy.created);
        assertEquals(1, lazy.resumed);
        TextView title = (TextView) lazy.getView().findViewById(R.id.tvCenter);
        assertNotNull(title);

        lazy.setUserVisibleHint(false);
        lazy.setUserVisibleHint(true);
        assertEquals(1, lazy.created);
    }
}
