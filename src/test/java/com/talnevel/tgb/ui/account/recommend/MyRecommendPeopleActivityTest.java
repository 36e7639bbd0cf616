/*
 * Caches AccountTestData.USER and sets the userInfo/selectParentInfo reply before opening
 * MyRecommendPeopleActivity. It then waits for the referrer's name and checks the phone shown and
 * the userId the request carried.
 */
package com.talnevel.tgb.ui.account.recommend;

import static com.talnevel.tgb.ui.account.AccountTestData.lastData;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.talnevel.tgb.R;
import com.talnevel.tgb.network.StandIn;
import com.talnevel.tgb.ui.account.AccountTestData;

import com.talnevel.tgb.ui.account.splash.Screens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 我的推荐人: the referrer of the cached user. */
@RunWith(RobolectricTestRunner.class)
public class MyRecommendPeopleActivityTest {
    @After
    public void close() {
        Screens.closeAll();
    }

    @Test
    public void showsTheReferrerOfTheCachedUser() throws Exception {
        StandIn.start();
        AccountTestData.cacheUser(AccountTestData.USER);
        // The reply is registered before the screen opens, so it is ready when the screen asks.
        StandIn.reply("userInfo/selectParentInfo", AccountTestData.ok("{\"parentTel\":\"13700000000\",\"parentName\":\"李四\"}"));

        MyRecommendPeopleActivity activity = Screens.open(MyRecommendPeopleActivity.class);
        TextView name = activity.findViewById(R.id.tvRecommendName);
        // contentEquals compares with the CharSequence from getText without converting it, and the
        // wait ends only once the name is shown.
        StandIn.await(() -> "李四".contentEquals(name.getText()));

        assertEquals("13700000000", ((TextView) activity.findViewById(R.id.tvRecommendPhone)).getText().toString());
        // The request carries the cached user's id, u-1.
        assertEquals("u-1", lastData("userInfo/selectParentInfo").get("userId").getAsString());
    }
}
