package com.talnevel.tgb.ui.account.card;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;
import com.talnevel.tgb.R;
import com.talnevel.tgb.ui.account.AccountTestData;

import com.talnevel.tgb.ui.account.splash.Screens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 我的入账卡: the cached card, and the change button opens the card steps in change mode. */
@RunWith(RobolectricTestRunner.class)
public class MyAccountCardActivityTest {
    @After
    public void close() {
        Screens.closeAll();
    }

    @Test
    public void showsTheCachedCardAndOpensTheChange() {
        AccountTestData.cacheUser(AccountTestData.USER);
        // Picasso's provider (in the manifest) gives Picasso its context; Robolectric starts providers only on request
        Robolectric.setupContentProvider(PicassoProvider.class, "com.talnevel.tgb.com.squareup.picasso");
        MyAccountCardActivity activity = Screens.open(MyAccountCardActivity.class);

        assertEquals("工商银行", ((TextView) activity.findViewById(R.id.tvBankName)).getText().toString());
        assertEquals("6222 **** **** ***4 567", ((TextView) activity.findViewById(R.id.tvCardNum)).getText().toString());

        activity.findViewById(R.id.btnChangeAccountCard).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddBankCardFirstActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(AddBankCardFirstActivity.TYPE_CHANGE, next.getIntExtra(AddBankCardFirstActivity.KEY_TYPE, 0));
    }
}
