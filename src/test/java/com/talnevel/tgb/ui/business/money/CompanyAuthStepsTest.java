/*
 * Drives the three-step company certification wizard under Robolectric against StandIn, with Money
 * supplying the logged-in user, canned replies and the recorded request bodies. Each test launches
 * the wizard through wizard() and reads the current step fragment with step(). It then clicks
 * through the steps. One test resubmits a rejected certification from its saved detail, one checks
 * that picking a new head bank clears the branch, and one uploads the seven photos from the
 * gallery. setUp must start StandIn and log in before any launch, and tearDown destroys the
 * launched screens and clears the cached user.
 */
package com.talnevel.tgb.ui.business.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.squareup.picasso.PicassoProvider;
import com.talnevel.tgb.R;
import com.talnevel.tgb.entity.response.ServiceProviderAuthDetail;
import com.talnevel.tgb.network.StandIn;
import com.talnevel.tgb.service.account.UserInfoCache;
import com.talnevel.tgb.ui.business.money.auth.CompanyAuthActivity;
import com.talnevel.tgb.ui.business.money.auth.CompanyCommonInfoFragment;
import com.talnevel.tgb.ui.business.money.auth.CompanyImageUploadFragment;
import com.talnevel.tgb.ui.business.money.auth.CompanyProtocolFragment;
import com.talnevel.tgb.ui.business.money.auth.SelectParentBankActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * The company certification wizard (CompanyAuthActivity): step 0 company, bank and region data,
 * step 1 the seven photos (each uploaded at once), step 2 the agreement, whose commit has step 1
 * submit the company with the photo paths.
 */
@RunWith(RobolectricTestRunner.class)
public class CompanyAuthStepsTest {
    /**
     * Endpoint keys as Money.ok, count and last use them: SUBMIT receives the final company
     * submission, UPLOAD receives each photo.
     */
    private static final String SUBMIT = "certified/serviceProvider";
    private static final String UPLOAD = "storage/graphics";
    /**
     * The seven photo slot views, in the order the upload test clicks them; that test expects one
     * upload per entry.
     */
    private static final int[] SLOTS = {R.id.uivIdCardFront, R.id.uivIdCardBack, R.id.uivBusLic, R.id.uivLicOpen,
            R.id.uivBusAddress1, R.id.uivBusAddress2, R.id.uivDoorHead};

    /** A rejected certification as the audit screen holds it, with its seven photo paths. */
    private static final String DETAIL = "{\"auditStatus\":\"02\",\"companyName\":\"Acme\",\"busLicNum\":\"L100\","
            + "\"businessAddress\":\"No.1 Road\",\"cardNo\":\"6222000011112222\",\"accountBank\":\"ICBC\",\"bankNo\":\"102\","
            + "\"bankBranch\":\"ICBC Xihu\",\"bankBranchNo\":\"B001\",\"accountName\":\"Acme Ltd\",\"province\":\"Zhejiang\","
            + "\"provinceCode\":\"33\",\"city\":\"Hangzhou\",\"cityCode\":\"3301\",\"county\":\"Xihu\",\"countyCode\":\"330106\","
            + "\"bussinessProvince\":\"Zhejiang\",\"bussinessProvinceCode\":\"33\",\"bussinessCity\":\"Hangzhou\","
            + "\"bussinessCityCode\":\"3301\",\"bussinessCounty\":\"Xihu\",\"bussinessCountyCode\":\"330106\","
            + "\"legalPhone\":\"13800000000\",\"companyMailbox\":\"boss@acme.cn\",\"certificationImages\":{\"0\":\"auth/0.jpg\","
            + "\"3\":\"auth/3.jpg\",\"4\":\"auth/4.jpg\",\"5\":\"auth/5.jpg\",\"8\":\"auth/8.jpg\",\"9\":\"auth/9.jpg\",\"10\":\"auth/10.jpg\"}}";

    @Before
    public void setUp() throws Exception {
        // StandIn runs before any screen can send a request; login caches a user with status "02",
        // the same as DETAIL's auditStatus, and the resubmit test later expects "01" there.
        StandIn.start();
        Money.login("02");
        // the saved photos are shown through Picasso, whose provider gives it its context
        Robolectric.setupContentProvider(PicassoProvider.class);
        // Grants camera and storage permissions to the application, so the photo step's permission
        // checks succeed during the Robolectric run.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        // logout destroys every activity launched through Money and clears UserInfoCache, so no
        // screen or cached user carries into the next test.
        Money.logout();
    }

    /**
     * With JSON, the parsed ServiceProviderAuthDetail goes in under the extra "key" and step 0 is
     * prefilled from it; null gives an empty intent, a first certification. Idling the main looper
     * runs the posted work so the first step is attached before the test reads views.
     */
    private static CompanyAuthActivity wizard(String detailJson) {
        Intent intent = new Intent();
        if (detailJson != null) {
            intent.putExtra("key", new Gson().fromJson(detailJson, ServiceProviderAuthDetail.class));
        }
        CompanyAuthActivity wizard = Money.launch(CompanyAuthActivity.class, intent);
        shadowOf(Looper.getMainLooper()).idle();
        return wizard;
    }

    /**
     * A commit click only queues the fragment replacement, so pending transactions are flushed
     * first; without that, findFragmentById would still return the previous step.
     */
    private static Fragment step(CompanyAuthActivity wizard) {
        wizard.getSupportFragmentManager().executePendingTransactions();
        return wizard.getSupportFragmentManager().findFragmentById(R.id.flContent);
    }

    /**
     * Throws ClassCastException if the view is not a TextView, and NullPointerException if the id
     * is not in the layout.
     */
    private static String text(CompanyAuthActivity wizard, int id) {
        return ((TextView) wizard.findViewById(id)).getText().toString();
    }

    @Test
    public void resubmittingARejectedCertificationGoesThroughTheThreeStepsAndSubmitsIt() throws Exception {
        // The submit reply is registered before launch, so the final click gets a success.
        Money.ok(SUBMIT, "{}");
        CompanyAuthActivity wizard = wizard(DETAIL);
        // Step 0 is prefilled from DETAIL: companyName goes into the edit text and bankBranch into
        // the branch label.
        assertTrue(step(wizard) instanceof CompanyCommonInfoFragment);
        assertEquals("Acme", ((EditText) wizard.findViewById(R.id.etCompanyName)).getText().toString());
        assertEquals("ICBC Xihu", text(wizard, R.id.tvBankBranchName));

        wizard.findViewById(R.id.btnCommit).performClick();
        assertTrue(step(wizard) instanceof CompanyImageUploadFragment);
        // the saved photos fill the seven slots, so the step can go on at once
        assertTrue(step(wizard).getView().findViewById(R.id.btnCommit).isEnabled());

        // With all seven saved paths present, the photo step's commit is enabled without any new
        // upload.
        step(wizard).getView().findViewById(R.id.btnCommit).performClick();
        Fragment agreement = step(wizard);
        assertTrue(agreement instanceof CompanyProtocolFragment);
        LinearLayout page = agreement.getView().findViewById(R.id.company_auth_protocol_container);
        WebView web = findWebView(page);
        // The agreement page's URL carries the company name from step 0 as its username query
        // parameter.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("?username=Acme"));

        // A baseline is taken because StandIn keeps bodies for the life of the JVM, so earlier
        // tests' submissions are still counted.
        int submits = Money.count(SUBMIT);
        agreement.getView().findViewById(R.id.btnProtocolCommit).performClick();
        // The submission completes asynchronously; the activity finishing shows that the reply has
        // been handled.
        StandIn.await(wizard::isFinishing);
        assertEquals(submits + 1, Money.count(SUBMIT));
        JsonObject sent = Money.last(SUBMIT).getAsJsonObject("data");
        assertEquals("Acme", sent.get("companyName").getAsString());
        // isCorporate "1" and auditStatus "01" are set by the wizard, not copied from DETAIL,
        // whose auditStatus was "02".
        assertEquals("1", sent.get("isCorporate").getAsString());
        assertEquals("01", sent.get("auditStatus").getAsString());
        assertEquals("B001", sent.get("bankBranchNo").getAsString());
        assertEquals("330106", sent.get("bussinessCountyCode").getAsString());
        // The seven saved photo paths go back under their original keys 0, 3, 4, 5, 8, 9 and 10.
        assertEquals("auth/10.jpg", sent.getAsJsonObject("certificationImages").get("10").getAsString());
        assertEquals(7, sent.getAsJsonObject("certificationImages").size());
        // On success the wizard returns RESULT_OK, and the cached user's agentCerStatus becomes
        // "01".
        assertEquals(Activity.RESULT_OK, shadowOf(wizard).getResultCode());
        assertEquals("01", UserInfoCache.getCachedUserInfo().getResult().getAgentCerStatus());
    }

    /**
     * Depth-first search for the first WebView among the group's descendants, with children taken
     * in index order; returns null if there is none.
     */
    private static WebView findWebView(android.view.ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            android.view.View child = group.getChildAt(i);
            if (child instanceof WebView) {
                return (WebView) child;
            }
            if (child instanceof android.view.ViewGroup) {
                WebView found = findWebView((android.view.ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aNewHeadBankDropsTheBranchSoStep0WaitsForANewOne() {
        CompanyAuthActivity wizard = wizard(DETAIL);
        // The bank row starts SelectParentBankActivity for a result; answering with bank "ABC" and
        // code "103" replaces DETAIL's ICBC and 102.
        wizard.findViewById(R.id.rlBankName).performClick();
        Intent picker = shadowOf(wizard).getNextStartedActivityForResult().intent;
        assertEquals(SelectParentBankActivity.class.getName(), picker.getComponent().getClassName());
        shadowOf(wizard).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("bank_name", "ABC").putExtra("bank_code", "103"));
        assertEquals("ABC", text(wizard, R.id.tvBankName));

        // The commit stays on step 0 and shows the branch toast, because picking a new head bank
        // cleared the saved branch.
        wizard.findViewById(R.id.btnCommit).performClick();
        assertTrue(step(wizard) instanceof CompanyCommonInfoFragment);
        assertEquals("请选择开户支行", ShadowToast.getTextOfLatestToast());

        wizard.findViewById(R.id.rlBankBranchName).performClick();
        Intent branches = shadowOf(wizard).getNextStartedActivityForResult().intent;
        // The branch picker gets the new head bank's code and DETAIL's county, so branches are
        // listed for that bank in that county.
        assertEquals("103", branches.getStringExtra("parent_bank_code"));
        assertEquals("Xihu", branches.getStringExtra("county_name"));
        shadowOf(wizard).receiveResult(branches, Activity.RESULT_OK, new Intent().putExtra("branchname", "ABC Xihu").putExtra("branchcode", "C009"));
        wizard.findViewById(R.id.btnCommit).performClick();
        Fragment next = step(wizard);
        assertTrue(next instanceof CompanyImageUploadFragment);
        // Step 0 hands its form to step 1 as fragment arguments; branch_code and bank_no carry the
        // new picks, not DETAIL's B001 and 102.
        assertEquals("C009", next.getArguments().getString("branch_code"));
        assertEquals("103", next.getArguments().getString("bank_no"));
    }

    /**
     * The step 0 form under the argument keys step 1 reads, with the same company as DETAIL, so a
     * test can open step 1 directly.
     */
    private static Bundle formOfStep0() {
        Bundle args = new Bundle();
        String[][] values = {{"company_name", "Acme"}, {"bus_lic_num", "L100"}, {"biz_address", "No.1 Road"},
                {"bank_card_num", "6222000011112222"}, {"bank_name", "ICBC"}, {"branch_name", "ICBC Xihu"},
                {"branch_code", "B001"}, {"account_name", "Acme Ltd"}, {"bank_no", "102"}, {"province", "Zhejiang"},
                {"pro_code", "33"}, {"city", "Hangzhou"}, {"city_code", "3301"}, {"county", "Xihu"}, {"county_code", "330106"},
                {"manage_province", "Zhejiang"}, {"manage_province_code", "33"}, {"manage_city", "Hangzhou"},
                {"manage_city_code", "3301"}, {"manage_county", "Xihu"}, {"manage_county_code", "330106"},
                {"owner_phone", "13800000000"}, {"company_email", "boss@acme.cn"}};
        for (String[] kv : values) {
            args.putString(kv[0], kv[1]);
        }
        return args;
    }

    /**
     * An 8 by 8 ARGB bitmap compressed as PNG, giving real image bytes for the content resolver to
     * serve.
     */
    private static byte[] photo() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    @Test
    public void aFirstCertificationUploadsEachOfTheSevenPhotosAndThenGoesOn() throws Exception {
        Money.ok(UPLOAD, "{\"savePath\":\"auth/photo.jpg\"}");
        // No detail means no saved photos, so step 1 opens with its commit disabled.
        CompanyAuthActivity wizard = wizard(null);
        wizard.openPage(1, formOfStep0());
        Fragment photos = step(wizard);
        assertFalse(photos.getView().findViewById(R.id.btnCommit).isEnabled());

        // A baseline is taken because upload bodies from earlier tests stay recorded.
        int uploads = Money.count(UPLOAD);
        for (int i = 0; i < SLOTS.length; i++) {
            photos.getView().findViewById(SLOTS[i]).performClick();
            // 相册: the gallery answers with a picture
            ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent gallery = shadowOf(wizard).getNextStartedActivityForResult().intent;
            Uri picture = Uri.parse("content://media/external/images/" + i);
            // Each pick gets its own content URI whose stream returns the PNG, so the upload reads
            // real image bytes.
            shadowOf(wizard.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(photo()));
            shadowOf(wizard).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picture));
            // For i = 0 the test waits for baseline + 1 uploads, and for i = 6 for baseline + 7,
            // so each pick must upload once before the next slot is clicked.
            final int expected = uploads + i + 1;
            StandIn.await(() -> Money.count(UPLOAD) == expected);
            // The commit must stay disabled until the last slot, index 6, is filled.
            if (i < SLOTS.length - 1) {
                assertFalse(photos.getView().findViewById(R.id.btnCommit).isEnabled());
            }
        }
        StandIn.await(() -> photos.getView().findViewById(R.id.btnCommit).isEnabled());
        // The last upload body must hold more than 20 characters of data.
        assertTrue(Money.last(UPLOAD).getAsJsonObject("data").toString().length() > 20);

        photos.getView().findViewById(R.id.btnCommit).performClick();
        assertTrue(step(wizard) instanceof CompanyProtocolFragment);
    }
}
