/*
 * Drives the second add-card step under Robolectric. setUp caches the sample user and registers
 * one 25-entry region reply that serves the province, city and county requests alike. It then
 * opens the screen with account name, card number, bank and add-mode extras, and waits until three
 * more region requests are recorded and the county spinner shows text. The first test returns a
 * branch through the picker's result, types a phone and commits, then checks the verification and
 * binding payloads, the result, the cached card and the next screen. The second test commits
 * without a branch and expects a toast and no verification request. Screens.closeAll runs after
 * every test.
 */
package com.talnevel.tgb.ui.account.card;

import static com.talnevel.tgb.ui.account.AccountTestData.lastData;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talnevel.tgb.R;
import com.talnevel.tgb.entity.response.Bank;
import com.talnevel.tgb.network.StandIn;
import com.talnevel.tgb.service.account.UserInfoCache;
import com.talnevel.tgb.ui.account.AccountTestData;
import com.talnevel.tgb.ui.business.money.register.register.ChooseBankBranchActivity;
import com.talnevel.tgb.widget.spinner.MaterialSpinner;

import org.junit.Before;
import com.talnevel.tgb.ui.account.splash.Screens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * Second step: region pickers from the backend, the branch from the branch picker, then the card is
 * verified and bound, and the cached user gets the new card.
 */
@RunWith(RobolectricTestRunner.class)
public class AddBankCardSecondActivityTest {
    @After
    public void close() {
        Screens.closeAll();
    }

    /**
     * Every cascade level is requested on this one path, which is why setUp waits for three new
     * bodies here rather than three different paths.
     */
    private static final String REGIONS = "banking/cascade/getProvince";
    private AddBankCardSecondActivity activity;
    /**
     * Count of bodies already recorded for REGIONS when setUp starts, so the later size check and
     * get(regionCalls + 1) refer only to requests this screen made.
     */
    private int regionCalls;

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        AccountTestData.cacheUser(AccountTestData.USER);
        // The loop builds 25 entries named 地区0 to 地区24 with codes 100 to 124, all with parentCode
        // 0; for example, i = 24 gives 地区24 with code 124. Because one reply answers every level,
        // cities and counties are the same 25 entries.
        StringBuilder regions = new StringBuilder("{\"rspCod\":\"00\",\"rspMsg\":\"\",\"listCity\":[");
        for (int i = 0; i < 25; i++) {
            regions.append(i == 0 ? "" : ",").append("{\"parentCode\":\"0\",\"name\":\"地区").append(i).append("\",\"code\":\"").append(100 + i).append("\"}");
        }
        // The reply is registered before the screen opens, because the province request goes out
        // while the screen is being created.
        StandIn.reply(REGIONS, AccountTestData.ok(regions.append("]}").toString()));
        regionCalls = StandIn.bodies(REGIONS).size();
        // The Bank's last field, 102100099996, is the value the branch picker must receive as
        // parent_bank_code.
        Intent intent = new Intent(RuntimeEnvironment.application, AddBankCardSecondActivity.class)
                .putExtra("account_name", "张三丰").putExtra("card_num", "6222020200001234567")
                .putExtra("bank", new Bank("工商银行", "102", "0", "102100099996"))
                .putExtra(AddBankCardFirstActivity.KEY_TYPE, AddBankCardFirstActivity.TYPE_ADD);
        activity = Screens.open(AddBankCardSecondActivity.class, intent);
        // provinces, then the default province's cities, then the first city's counties
        StandIn.await(() -> StandIn.bodies(REGIONS).size() == regionCalls + 3
                && ((MaterialSpinner) activity.findViewById(R.id.spinnerCounty)).getText().length() > 0);
    }

    @Test
    public void bindsTheCardWithTheChosenRegionAndBranch() throws Exception {
        assertEquals("添加入账卡", ((TextView) activity.findViewById(R.id.tvCenter)).getText().toString());
        // The province spinner defaults to the last entry, 地区24, so the city request that follows
        // carries its code, 124.
        assertEquals("地区24", ((MaterialSpinner) activity.findViewById(R.id.spinnerProvince)).getText().toString());
        // Index regionCalls + 1 is the second request after opening, the city query; its
        // data.parentCode must be the chosen province's code.
        String cities = StandIn.bodies(REGIONS).get(regionCalls + 1);
        assertEquals("124", new JsonParser().parse(cities).getAsJsonObject().getAsJsonObject("data").get("parentCode").getAsString());

        activity.findViewById(R.id.tvBranchName).performClick();
        // The click starts the branch picker for a result. receiveResult then hands back
        // branchname and branchcode as the picker's answer, and these fill the branch shown on
        // screen.
        ShadowActivity.IntentForResult branchRequest = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ChooseBankBranchActivity.class.getName(), branchRequest.intent.getComponent().getClassName());
        assertEquals("102100099996", branchRequest.intent.getStringExtra("parent_bank_code"));
        shadowOf(activity).receiveResult(branchRequest.intent, Activity.RESULT_OK,
                new Intent().putExtra("branchname", "西单支行").putExtra("branchcode", "102100000011"));

        ((EditText) activity.findViewById(R.id.etPhone)).setText("13900001111");
        activity.findViewById(R.id.btnCommit).performClick();
        // The screen finishes only after both the verification and the binding requests have been
        // answered, so the payload checks below read completed calls.
        StandIn.await(activity::isFinishing);

        JsonObject verified = lastData("auth/authenticationBank");
        assertEquals("6222020200001234567", verified.get("cardCode").getAsString());
        assertEquals("13900001111", verified.get("bankCardPhoneNo").getAsString());
        JsonObject bound = lastData("banking/bindingCard");
        // bankAddress joins province, city and county names with no separator: 地区24, then 地区0
        // twice. City and county fall on the first entry of the shared list.
        assertEquals("地区24地区0地区0", bound.get("bankAddress").getAsString());
        assertEquals("西单支行", bound.get("bankBranch").getAsString());
        assertEquals("102100000011", bound.get("branchBankCode").getAsString());
        assertEquals("张三丰", bound.get("accountName").getAsString());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("6222020200001234567", UserInfoCache.getCachedUserInfo().getResult().getBankCardNo());
        // After binding, the screen starts the card overview besides returning RESULT_OK.
        assertEquals(MyAccountCardActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aMissingBranchIsRefusedBeforeAnyRequest() {
        // Baseline count of verification bodies; if the count is unchanged after the click, no
        // request was sent.
        int verifications = StandIn.bodies("auth/authenticationBank").size();
        ((EditText) activity.findViewById(R.id.etPhone)).setText("13900001111");
        activity.findViewById(R.id.btnCommit).performClick();

        // No wait is needed here: the empty-branch toast appears synchronously on the click,
        // before any network work.
        assertEquals("支行信息不能为空", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(verifications, StandIn.bodies("auth/authenticationBank").size());
    }
}
