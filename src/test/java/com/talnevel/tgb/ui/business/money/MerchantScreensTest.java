/*
 * Launches the merchant trade amount screen under Robolectric and checks its day and month tabs
 * and its list. tearDown destroys each screen launched through Money, so none lingers into the
 * next test.
 */
package com.talnevel.tgb.ui.business.money;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;

import com.talnevel.tgb.R;
import com.talnevel.tgb.ui.business.money.merchants.MerchantTradeAmountActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The merchant screens of the money tab. */
@RunWith(RobolectricTestRunner.class)
public class MerchantScreensTest {

    @After
    public void tearDown() {
        Money.closeAll();
    }

    @Test
    public void tradeAmountShowsTheDayAndMonthTabsEachWithItsList() {
        // Launched with no intent; idling the main looper lets the posted work attach the tabs and
        // fill the list.
        MerchantTradeAmountActivity activity = Money.launch(MerchantTradeAmountActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("按日", tabs.getTabAt(0).getText().toString());
        assertEquals("按月", tabs.getTabAt(1).getText().toString());
        RecyclerView rows = activity.findViewById(R.id.rcvTradeAmount);
        // The list holds six rows once the looper has run.
        assertEquals(6, rows.getAdapter().getItemCount());
    }
}
