/*
 * Robolectric tests of the service-provider certification flow. The covered screens are the audit
 * screen, the company-or-individual choice, the upload form with its bank lookup and region
 * spinners, the head-bank and branch pickers, and the ID capture screen. Server answers are
 * registered with Money.ok or Money.page under the path constants below. Sent bodies are read back
 * through Money.last, Money.count and StandIn.bodies. Tests that need a user call Money.login with
 * a certification status first, and tearDown calls Money.logout.
 */
package com.talnevel.tgb.ui.business.money;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.squareup.picasso.PicassoProvider;
import com.talnevel.tgb.R;
import com.talnevel.tgb.network.StandIn;
import com.talnevel.tgb.service.account.UserInfoCache;
import com.talnevel.tgb.entity.response.ServiceProviderAuthDetail;
import com.talnevel.tgb.ui.business.money.auth.CompanyAuthActivity;
import com.talnevel.tgb.ui.business.money.auth.CompanyAuthAuditActivity;
import com.talnevel.tgb.ui.business.money.auth.SelectParentBankActivity;
import com.talnevel.tgb.ui.business.money.auth.ServiceProviderAuthActivity;
import com.talnevel.tgb.ui.business.money.auth.UploadAuthDataActivity;
import com.talnevel.tgb.ui.business.money.register.register.AuthCameraActivity;
import com.talnevel.tgb.ui.business.user.PowerAttorneyActivity;
import com.talnevel.tgb.ui.business.money.register.register.ChooseBankBranchActivity;
import com.talnevel.tgb.ui.business.money.register.register.CodeTables;
import com.talnevel.tgb.widget.spinner.MaterialSpinner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Service-provider certification form, the bank pickers and the capture screen. */
@RunWith(RobolectricTestRunner.class)
public class AuthScreensTest {
    /**
     * Request paths used both to register replies and to read back sent bodies.
     */
    private static final String DETAIL = "certified/providerDetil";
    private static final String SUBMIT = "certified/serviceProvider";
    private static final String BANK_NAME = "banking/cascade/getBankName";
    private static final String REGION = "banking/cascade/getProvince";
    private static final String BRANCH = "banking/cascade/getBankBranchName";

    @Before
    public void setUp() throws Exception {
        StandIn.start();
    }

    @After
    public void tearDown() {
        Money.logout();
    }

    /**
     * auth_type 0 opens the form with the individual title, and 1 opens the company-account form,
     * whose bank field uses the head-bank picker.
     */
    private static UploadAuthDataActivity uploadForm(int authType) {
        Intent intent = new Intent().putExtra("auth_type", authType);
        return Money.launch(UploadAuthDataActivity.class, intent);
    }

    /**
     * The cast also holds for EditText and for any other view that extends TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** 25 regions (the form preselects the 25th province), the same list answering every level. */
    private static void regions() throws Exception {
        // This builds entries R1 to R25 with codes 1 to 25. Province index 24 is therefore R25
        // with code 25, and its first city and first county are both R1, because the same list
        // answers every level.
        StringBuilder list = new StringBuilder("[");
        for (int i = 1; i <= 25; i++) {
            list.append(i > 1 ? "," : "").append("{\"parentCode\":\"0\",\"name\":\"R").append(i).append("\",\"code\":\"").append(i).append("\"}");
        }
        Money.ok(REGION, "{\"listCity\":" + list + "]}");
    }

    private static CompanyAuthAuditActivity audit(String status) throws Exception {
        // Login comes before launch, since the detail request carries the logged-in org id.
        Money.login(status);
        // the submitted photos are shown through Picasso, whose provider gives it its context
        Robolectric.setupContentProvider(PicassoProvider.class);
        // Rejected status 02 or passed status 00, with a rejection reason, an address in three
        // parts and one certification image under key 0.
        Money.ok(DETAIL, "{\"auditStatus\":\"" + status + "\",\"reasonReview\":\"营业执照模糊\",\"companyName\":\"Acme\","
                + "\"busLicNum\":\"L100\",\"province\":\"Zhejiang\",\"city\":\"Hangzhou\",\"county\":\"Xihu\","
                + "\"certificationImages\":{\"0\":\"auth/0.jpg\"}}");
        CompanyAuthAuditActivity activity = Money.launch(CompanyAuthAuditActivity.class);
        // The screen is returned only after the detail has been applied, so callers can assert on
        // the fields at once.
        StandIn.await(() -> "Acme".equals(text(activity, R.id.tvCompanyName)));
        return activity;
    }

    @Test
    public void auditOfARejectedCertificationShowsTheReasonAndResubmitsFromTheSubmittedData() throws Exception {
        CompanyAuthAuditActivity activity = audit("02");
        assertEquals("org-1", Money.last(DETAIL).getAsJsonObject("data").get("orgId").getAsString());
        assertEquals("营业执照模糊", text(activity, R.id.tvAuditCause));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvAuditCause).getVisibility());
        // The address is shown as province, city and county joined by commas.
        assertEquals("Zhejiang,Hangzhou,Xihu", text(activity, R.id.tvAccountOpeningAddress));
        // With status 02 the rejection reason is visible and the power-of-attorney entry is
        // hidden; the next test checks the reverse for 00.
        assertEquals(View.GONE, activity.findViewById(R.id.tvPowerAttorney).getVisibility());

        activity.findViewById(R.id.btnCommit).performClick();
        // Resubmitting starts CompanyAuthActivity for a result and passes the fetched detail as a
        // parcelable under key, images included.
        Intent wizard = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(CompanyAuthActivity.class.getName(), wizard.getComponent().getClassName());
        ServiceProviderAuthDetail detail = wizard.getParcelableExtra("key");
        assertEquals("Acme", detail.getCompanyName());
        assertEquals("auth/0.jpg", detail.getCertificationImages().get("0"));
        // RESULT_OK from the wizard finishes the audit screen.
        shadowOf(activity).receiveResult(wizard, Activity.RESULT_OK, null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void auditOfAPassedCertificationOffersThePowerOfAttorney() throws Exception {
        CompanyAuthAuditActivity activity = audit("00");
        assertEquals(View.GONE, activity.findViewById(R.id.tvAuditCause).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvPowerAttorney).getVisibility());
        activity.findViewById(R.id.tvPowerAttorney).performClick();
        assertEquals(PowerAttorneyActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void certificationChoiceOpensTheCompanyWizardOrTheIndividualFormAndClosesWhenOneIsDone() {
        ServiceProviderAuthActivity activity = Money.launch(ServiceProviderAuthActivity.class);
        assertEquals("服务商认证", text(activity, R.id.tvCenter));
        activity.findViewById(R.id.llApplyCompany).performClick();
        // The company option starts CompanyAuthActivity for a result; the person option starts the
        // upload form with auth_type 0.
        assertEquals(CompanyAuthActivity.class.getName(),
                shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());

        activity.findViewById(R.id.llApplyPerson).performClick();
        Intent form = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(UploadAuthDataActivity.class.getName(), form.getComponent().getClassName());
        assertEquals(0, form.getIntExtra("auth_type", -1));
        shadowOf(activity).receiveResult(form, Activity.RESULT_OK, null);
        // A RESULT_OK from the form closes the choice screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void individualFormShowsTheRejectedDetailAndResubmitsIt() throws Exception {
        Money.login("02");
        // A rejected individual detail with every field the form sends back, including bank and
        // region codes.
        Money.ok(DETAIL, "{\"isCorporate\":\"0\",\"companyName\":\"Acme\",\"busLicNum\":\"L100\",\"busLicDate\":\"2030-01-01\","
                + "\"bizScope\":\"retail\",\"cardNo\":\"6222000011112222\",\"accountBank\":\"ICBC\",\"bankBranch\":\"ICBC Xihu\","
                + "\"bankBranchNo\":\"B001\",\"accountName\":\"Acme Ltd\",\"busLicImage\":\"img/lic.jpg\",\"bankNo\":\"102\","
                + "\"province\":\"Zhejiang\",\"provinceCode\":\"33\",\"city\":\"Hangzhou\",\"cityCode\":\"3301\",\"county\":\"Xihu\",\"countyCode\":\"330106\"}");
        Money.ok(SUBMIT, "{}");
        UploadAuthDataActivity activity = uploadForm(0);
        assertEquals("个体工商账户", text(activity, R.id.tvCenter));
        // Waits until the fetched detail has filled the form.
        StandIn.await(() -> "Acme".equals(text(activity, R.id.etCompanyName)));
        assertEquals("org-1", Money.last(DETAIL).getAsJsonObject("data").get("orgId").getAsString());
        assertEquals("ICBC Xihu", text(activity, R.id.tvBankBranchName));

        activity.findViewById(R.id.btnCommit).performClick();
        StandIn.await(activity::isFinishing);
        // The submitted fields are the fetched detail's values unchanged. agentUserId comes from
        // the logged-in user, the screen sets RESULT_OK, and the cached user's agentCerStatus
        // becomes 01.
        JsonObject sent = Money.last(SUBMIT).getAsJsonObject("data");
        assertEquals("Acme", sent.get("companyName").getAsString());
        assertEquals("0", sent.get("isCorporate").getAsString());
        assertEquals("img/lic.jpg", sent.get("busLicImage").getAsString());
        assertEquals("B001", sent.get("bankBranchNo").getAsString());
        assertEquals("102", sent.get("bankNo").getAsString());
        assertEquals("user-1", sent.get("agentUserId").getAsString());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("01", UserInfoCache.getCachedUserInfo().getResult().getAgentCerStatus());
    }

    @Test
    public void debitCardNumberLooksUpTheBankAndLoadsTheDefaultRegion() throws Exception {
        Money.login("-1");
        Money.ok(BANK_NAME, "{\"bankList\":[{\"bankName\":\"ICBC\",\"bankNo\":\"10201\",\"cardType\":\"2\",\"parentBankNo\":\"102\"}]}");
        regions();
        UploadAuthDataActivity activity = uploadForm(0);
        ((EditText) activity.findViewById(R.id.etBankCardNum)).setText("6222000011112222");
        // Baseline, so that only region requests made after the bank tap are read.
        int regionCalls = Money.count(REGION);
        // With a card number typed in, tapping the bank field looks the bank up by that number
        // instead of opening a picker.
        activity.findViewById(R.id.rlBankName).performClick();

        // The county spinner is filled last, so showing R1 there means all three region levels
        // have loaded.
        StandIn.await(() -> "R1".equals(text(activity, R.id.spinnerCounty)));
        assertEquals("6222000011112222", Money.last(BANK_NAME).getAsJsonObject("data").get("bankCardNo").getAsString());
        assertEquals("ICBC", text(activity, R.id.tvBankName));
        // Index 24 is the preselected 25th province.
        assertEquals(24, ((MaterialSpinner) activity.findViewById(R.id.spinnerProvince)).getSelectedIndex());
        List<String> bodies = StandIn.bodies(REGION).subList(regionCalls, Money.count(REGION));
        String[] parents = new String[bodies.size()];
        for (int i = 0; i < parents.length; i++) {
            parents[i] = new JsonParser().parse(bodies.get(i)).getAsJsonObject().getAsJsonObject("data").get("parentCode").getAsString();
        }
        // provinces, the cities of the 25th province, the counties of its first city
        assertArrayEquals(new String[]{"0", "25", "1"}, parents);
    }

    @Test
    public void creditCardIsRefusedAndTheBankStaysEmpty() throws Exception {
        Money.login("-1");
        // Here the reply gives cardType 1, while the previous test used 2.
        Money.ok(BANK_NAME, "{\"bankList\":[{\"bankName\":\"CMB Credit\",\"bankNo\":\"30801\",\"cardType\":\"1\",\"parentBankNo\":\"308\"}]}");
        UploadAuthDataActivity activity = uploadForm(0);
        ((EditText) activity.findViewById(R.id.etBankCardNum)).setText("4392000011112222");
        int sent = Money.count(BANK_NAME);
        activity.findViewById(R.id.rlBankName).performClick();

        StandIn.await(() -> "不支持手动绑定信用卡".equals(ShadowToast.getTextOfLatestToast()));
        // Exactly one lookup is made for the refused card.
        assertEquals(sent + 1, Money.count(BANK_NAME));
        assertEquals("", text(activity, R.id.tvBankName));
    }

    @Test
    public void companyAccountTakesTheHeadBankFromTheList() throws Exception {
        Money.login("-1");
        regions();
        UploadAuthDataActivity activity = uploadForm(1);
        assertEquals("公司账户", text(activity, R.id.tvCenter));
        ((EditText) activity.findViewById(R.id.etBankCardNum)).setText("6222000011112222");
        activity.findViewById(R.id.rlBankName).performClick();
        // On the company form the bank field opens SelectParentBankActivity for a result even when
        // a card number is typed.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(SelectParentBankActivity.class.getName(), picker.getComponent().getClassName());

        int regionCalls = Money.count(REGION);
        Intent picked = new Intent().putExtra("bank_name", "ICBC").putExtra("bank_code", "102");
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, picked);
        assertEquals("ICBC", text(activity, R.id.tvBankName));
        // Accepting a picked bank starts a new region load.
        StandIn.await(() -> Money.count(REGION) > regionCalls);

        // a branch of ICBC is picked, then another head bank: the branch goes with the old bank
        Intent branchPicker = new Intent("branch");
        // The request is started with code 100, which the form's result handling takes as a branch
        // pick, as the branch label then shows.
        activity.startActivityForResult(branchPicker, 100);
        // This takes the started branch intent off the queue, so the next call returns the bank
        // picker started by the tap below.
        shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(branchPicker, Activity.RESULT_OK,
                new Intent().putExtra("branchname", "ICBC Xihu").putExtra("branchcode", "B001"));
        assertEquals("ICBC Xihu", text(activity, R.id.tvBankBranchName));
        activity.findViewById(R.id.rlBankName).performClick();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("bank_name", "BOC").putExtra("bank_code", "104"));
        // A new head bank clears the picked branch, and the label goes back to its placeholder
        // text.
        assertEquals("选择开户网点", text(activity, R.id.tvBankBranchName));
    }

    @Test
    public void headBankPickerListsTheBanksAndReturnsThePickedOne() throws Exception {
        Money.page("banking/cascade/queryHeadBank", "[{\"bankNo\":\"102\",\"bankCode\":\"ICBC\",\"bankName\":\"工商银行\"},"
                + "{\"bankNo\":\"103\",\"bankCode\":\"ABC\",\"bankName\":\"农业银行\"}]", 0, 1);
        SelectParentBankActivity activity = Money.launch(SelectParentBankActivity.class);
        RecyclerView list = activity.findViewById(R.id.rcvBank);
        StandIn.await(() -> list.getAdapter().getItemCount() == 2);
        JsonObject sent = Money.last("banking/cascade/queryHeadBank");
        assertEquals(0, sent.getAsJsonObject("page").get("pageNumber").getAsInt());
        // The head-bank list is asked from page 0 with pages of 25.
        assertEquals(25, sent.getAsJsonObject("page").get("pageSize").getAsInt());

        // Pending main-looper tasks are run before row 1's holder is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("农业银行", shadowOf(activity).getResultIntent().getStringExtra("bank_name"));
        // Row 1 returns its bankName as bank_name and its bankNo as bank_code.
        assertEquals("103", shadowOf(activity).getResultIntent().getStringExtra("bank_code"));
    }

    private static ChooseBankBranchActivity branchPicker() {
        // County, city and province names together with the head bank code that the branch search
        // is scoped by.
        Intent intent = new Intent().putExtra("province_name", "浙江省").putExtra("city_name", "杭州市")
                .putExtra("county_name", "西湖区").putExtra("parent_bank_code", "102");
        return Money.launch(ChooseBankBranchActivity.class, intent);
    }

    @Test
    public void branchPickerReturnsTheBranchNameAndCode() throws Exception {
        Money.ok(BRANCH, "{\"bankList\":[{\"bankName\":\"工商银行西湖支行\",\"bankNo\":\"102331000011\"}]}");
        ChooseBankBranchActivity activity = branchPicker();
        ListView list = activity.findViewById(R.id.bind_choice_country_lvcountry);
        StandIn.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        JsonObject sent = Money.last(BRANCH).getAsJsonObject("data");
        assertEquals("102", sent.get("parentBankNo").getAsString());
        // The first search sends the county name without its last character as cityName.
        assertEquals("西湖", sent.get("cityName").getAsString());

        list.performItemClick(null, 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("工商银行西湖支行", shadowOf(activity).getResultIntent().getStringExtra("branchname"));
        assertEquals("102331000011", shadowOf(activity).getResultIntent().getStringExtra("branchcode"));
    }

    @Test
    public void branchSearchWidensFromCountyToCityToProvince() throws Exception {
        // Every level answers with an empty list, so the search keeps widening until it has no
        // level left.
        Money.ok(BRANCH, "{\"bankList\":[]}");
        int before = Money.count(BRANCH);
        branchPicker();
        StandIn.await(() -> "暂无支行信息".equals(ShadowToast.getTextOfLatestToast()));
        List<String> bodies = StandIn.bodies(BRANCH).subList(before, Money.count(BRANCH));
        String[] areas = new String[bodies.size()];
        for (int i = 0; i < areas.length; i++) {
            areas[i] = new JsonParser().parse(bodies.get(i)).getAsJsonObject()
                    .getAsJsonObject("data").get("cityName").getAsString();
        }
        // Worked example: the county 西湖区 becomes 西湖, the city 杭州市 becomes 杭州, and the province 浙江省
        // is sent whole, after which the toast is shown.
        assertArrayEquals(new String[]{"西湖", "杭州", "浙江省"}, areas);
    }

    @Test
    public void cameraKeepsTheConfirmedShotForTheCaller() {
        Intent intent = new Intent().putExtra("take_photo_type", "0");
        AuthCameraActivity activity = Money.launch(AuthCameraActivity.class, intent);
        // take_photo_type 0 picks this prompt.
        assertEquals("拍摄身份证正面照，尝试对齐边缘", text(activity, R.id.capture_text1));

        // a tap disables the button while the shot runs; a failed shot lets the user tap again
        activity.findViewById(R.id.bnCapture).setEnabled(false);
        // A failed capture re-enables the button that was disabled for the shot.
        activity.onCapture(false, null);
        assertTrue(activity.findViewById(R.id.bnCapture).isEnabled());

        byte[] shot = {1, 2, 3};
        // A successful capture shows the retry control and keeps the bytes.
        activity.onCapture(true, shot);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.capture_retry).getVisibility());
        // A second tap on the capture button confirms the shot, finishes with RESULT_OK and leaves
        // the bytes in the static CodeTables.byteTable for the caller, which is what the last
        // assertion compares.
        activity.findViewById(R.id.bnCapture).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertArrayEquals(shot, CodeTables.byteTable);
    }
}
