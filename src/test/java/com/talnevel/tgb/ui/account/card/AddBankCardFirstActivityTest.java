/*
 * Opens AddBankCardFirstActivity in add mode, with a cached user and the StandIn backend, then
 * types a card number and presses next. The bank lookup reply written first decides the outcome.
 * With cardType "0", the screen starts AddBankCardSecondActivity carrying the holder, the number
 * without spaces, the Bank and the add type. With "1", it starts nothing and shows a toast.
 */
package com.talnevel.tgb.ui.account.card;

import static com.talnevel.tgb.ui.account.AccountTestData.lastData;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.talnevel.tgb.R;
import com.talnevel.tgb.entity.response.Bank;
import com.talnevel.tgb.network.StandIn;
import com.talnevel.tgb.ui.account.AccountTestData;

import org.junit.Before;
import com.talnevel.tgb.ui.account.splash.Screens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** First step of adding a settlement card: the card number is looked up, a debit card goes on to the second step. */
@RunWith(RobolectricTestRunner.class)
public class AddBankCardFirstActivityTest {
    @After
    public void close() {
        Screens.closeAll();
    }

    private AddBankCardFirstActivity activity;

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        AccountTestData.cacheUser(AccountTestData.USER);
        Intent intent = new Intent(RuntimeEnvironment.application, AddBankCardFirstActivity.class)
                .putExtra(AddBankCardFirstActivity.KEY_TYPE, AddBankCardFirstActivity.TYPE_ADD);
        activity = Screens.open(AddBankCardFirstActivity.class, intent);
    }

    private void lookUp(String cardType) throws Exception {
        // The reply must be written before the click, because the lookup request is sent when next
        // is pressed.
        StandIn.reply("banking/cascade/getBankName", AccountTestData.ok("{\"rspCod\":\"00\",\"rspMsg\":\"\",\"bankList\":["
                + "{\"bankName\":\"工商银行\",\"bankNo\":\"102\",\"cardType\":\"" + cardType + "\",\"parentBankNo\":\"102100099996\"}]}"));
        ((EditText) activity.findViewById(R.id.etBankCardNum)).setText("6222 0202 0000 1234 567");
        activity.findViewById(R.id.btnNextStep).performClick();
        // The wait ends on either outcome, a started activity or a toast, as long as the screen is
        // not finishing. It fails after StandIn.await's 10 s limit.
        StandIn.await(() -> !activity.isFinishing() && (shadowOf(activity).peekNextStartedActivity() != null || ShadowToast.getLatestToast() != null));
    }

    @Test
    public void aDebitCardGoesOnWithTheHolderCardAndBank() throws Exception {
        // Filled from the cached user's userName before any lookup.
        assertEquals("张三丰", ((TextView) activity.findViewById(R.id.tvAccountName)).getText().toString());
        lookUp("0");

        assertEquals("6222020200001234567", lastData("banking/cascade/getBankName").get("bankCardNo").getAsString());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddBankCardSecondActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("张三丰", next.getStringExtra("account_name"));
        assertEquals("6222020200001234567", next.getStringExtra("card_num"));
        // parentBankNo comes from the bankList entry in the lookup reply.
        assertEquals("102100099996", ((Bank) next.getParcelableExtra("bank")).getParentBankNo());
        assertEquals(AddBankCardFirstActivity.TYPE_ADD, next.getIntExtra(AddBankCardFirstActivity.KEY_TYPE, 0));
    }

    @Test
    public void aCreditCardIsRefused() throws Exception {
        lookUp("1");

        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("入账卡不支持绑定信用卡", ShadowToast.getTextOfLatestToast());
    }
}
