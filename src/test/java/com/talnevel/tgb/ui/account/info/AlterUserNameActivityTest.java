/*
 * setUp caches the sample user and opens the name editor for org-1. The first test saves a padded
 * name, then checks the trimmed value sent with the orgId, the updated cache and RESULT_OK. The
 * second test has the save refused and checks that the server's message is toasted and the cached
 * name stays 老店.
 */
package com.talnevel.tgb.ui.account.info;

import static com.talnevel.tgb.ui.account.AccountTestData.lastData;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.talnevel.tgb.R;
import com.talnevel.tgb.network.StandIn;
import com.talnevel.tgb.service.account.UserInfoCache;
import com.talnevel.tgb.ui.account.AccountTestData;

import org.junit.Before;
import com.talnevel.tgb.ui.account.splash.Screens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The organisation name: sent for the org, kept in the cached user, answered with RESULT_OK; a refusal keeps the screen. */
@RunWith(RobolectricTestRunner.class)
public class AlterUserNameActivityTest {
    @After
    public void close() {
        Screens.closeAll();
    }

    private AlterUserNameActivity activity;

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        AccountTestData.cacheUser(AccountTestData.USER);
        Intent intent = new Intent(RuntimeEnvironment.application, AlterUserNameActivity.class).putExtra("orgId", "org-1");
        activity = Screens.open(AlterUserNameActivity.class, intent);
    }

    @Test
    public void theNewNameIsSentAndKept() throws Exception {
        // The reply is registered inside each test, after setUp opened the screen, because the
        // update request goes out only on save.
        StandIn.reply("userInfo/updateUserInfo", AccountTestData.ok("{}"));
        // The field starts with the cached organisation name.
        assertEquals("老店", ((EditText) activity.findViewById(R.id.etUserName)).getText().toString());

        ((EditText) activity.findViewById(R.id.etUserName)).setText(" 新店 ");
        activity.findViewById(R.id.btnSave).performClick();
        StandIn.await(activity::isFinishing);

        assertEquals("org-1", lastData("userInfo/updateUserInfo").get("orgId").getAsString());
        // The surrounding spaces are removed before sending: " 新店 " is sent as "新店", and the cache
        // gets the same trimmed value.
        assertEquals("新店", lastData("userInfo/updateUserInfo").get("orgName").getAsString());
        assertEquals("新店", UserInfoCache.getCachedUserInfo().getResult().getOrgName());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void aRefusalIsShownAndNothingIsKept() throws Exception {
        StandIn.reply("userInfo/updateUserInfo", AccountTestData.refused("名称已存在"));
        ((EditText) activity.findViewById(R.id.etUserName)).setText("新店");
        activity.findViewById(R.id.btnSave).performClick();
        // The test waits for any toast and then compares its text, since the refusal arrives
        // asynchronously.
        StandIn.await(() -> ShadowToast.getLatestToast() != null);

        assertEquals("名称已存在", ShadowToast.getTextOfLatestToast());
        assertEquals("老店", UserInfoCache.getCachedUserInfo().getResult().getOrgName());
    }
}
