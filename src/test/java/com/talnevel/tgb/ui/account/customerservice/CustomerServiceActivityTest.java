/*
 * Caches the sample user, opens the customer service screen and checks that the online service
 * image starts the online service page. It also checks that the hotline image adds a fragment
 * tagged hotline.
 */
package com.talnevel.tgb.ui.account.customerservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import com.talnevel.tgb.R;
import com.talnevel.tgb.ui.account.AccountTestData;

import com.talnevel.tgb.ui.account.splash.Screens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 我的客服: online service opens its page, the hotline opens the contact dialog. */
@RunWith(RobolectricTestRunner.class)
public class CustomerServiceActivityTest {
    @After
    public void close() {
        Screens.closeAll();
    }

    @Test
    public void onlineServiceOpensItsPageAndTheHotlineItsDialog() {
        AccountTestData.cacheUser(AccountTestData.USER);
        CustomerServiceActivity activity = Screens.open(CustomerServiceActivity.class);

        activity.findViewById(R.id.ivOnlineService).performClick();
        assertEquals(CustomerOnLineServiceActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.ivHotLineService).performClick();
        // The fragment committed by the click is added only when pending transactions run, so the
        // lookup by tag would find nothing without this call.
        activity.getSupportFragmentManager().executePendingTransactions();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("hotline"));
    }
}
