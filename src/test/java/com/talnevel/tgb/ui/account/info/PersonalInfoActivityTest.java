/*
 * Caches the sample user, registers an accepting e-mail update and opens the profile screen. It
 * checks the formatted phone, the account type, the masked name and the organisation name. It then
 * edits the e-mail in the dialog tagged eed, confirms, and waits until the screen shows the new
 * address. Finally it checks the orgId and address sent and the address stored in the cached user.
 */
package com.talnevel.tgb.ui.account.info;

import static com.talnevel.tgb.ui.account.AccountTestData.lastData;
import static org.junit.Assert.assertEquals;

import android.support.v4.app.DialogFragment;
import android.widget.EditText;
import android.widget.TextView;

import com.talnevel.tgb.R;
import com.talnevel.tgb.network.StandIn;
import com.talnevel.tgb.service.account.UserInfoCache;
import com.talnevel.tgb.ui.account.AccountTestData;
import com.talnevel.tgb.ui.account.splash.Screens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 我的资料: the cached profile, masked where it must be, and the e-mail edit that the server accepts. */
@RunWith(RobolectricTestRunner.class)
public class PersonalInfoActivityTest {

    @After
    public void close() {
        Screens.closeAll();
    }

    @Test
    public void showsTheProfileAndChangesTheEmail() throws Exception {
        StandIn.start();
        AccountTestData.cacheUser(AccountTestData.USER);
        StandIn.reply("userInfo/updateUserEmail", AccountTestData.ok("{}"));
        PersonalInfoActivity activity = Screens.open(PersonalInfoActivity.class);

        // The phone number is shown in groups of three, four and four, separated by spaces.
        assertEquals("138 0000 0000", text(activity, R.id.tvPhoneNumber));
        assertEquals("销售代表", text(activity, R.id.tvAccountType));
        // Only the first character of the name stays visible; the rest is shown as asterisks.
        assertEquals("张**", text(activity, R.id.tvName));
        assertEquals("老店", text(activity, R.id.tvUserName));

        activity.findViewById(R.id.tvEmail).performClick();
        // The click commits the editor fragment, and running pending transactions adds it so
        // findFragmentByTag can return it and its view.
        activity.getSupportFragmentManager().executePendingTransactions();
        DialogFragment editor = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("eed");
        ((EditText) editor.getView().findViewById(R.id.etEditorEmail)).setText("new@mail.cn");
        editor.getView().findViewById(R.id.btnConfirm).performClick();
        // The label changes only after the server accepts the update, so the test polls for it.
        StandIn.await(() -> "new@mail.cn".equals(text(activity, R.id.tvEmail)));

        assertEquals("org-1", lastData("userInfo/updateUserEmail").get("orgId").getAsString());
        assertEquals("new@mail.cn", lastData("userInfo/updateUserEmail").get("userEmail").getAsString());
        assertEquals("new@mail.cn", UserInfoCache.getCachedUserInfo().getResult().getUserEmail());
    }

    private static String text(PersonalInfoActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
