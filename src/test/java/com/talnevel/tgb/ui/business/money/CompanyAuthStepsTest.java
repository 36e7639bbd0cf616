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
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.talnevel.tgb.R;
import com.talnevel.tgb.constant.EventCode;
import com.talnevel.tgb.entity.eventbus.CommonEvent;
import com.talnevel.tgb.entity.response.ServiceProviderAuthDetail;
import com.talnevel.tgb.network.StandIn;
import com.talnevel.tgb.ui.business.money.auth.CompanyCommonInfoFragment;
import com.talnevel.tgb.ui.business.money.auth.CompanyImageUploadFragment;
import com.talnevel.tgb.ui.business.money.auth.SelectParentBankActivity;
import com.talnevel.tgb.ui.business.money.register.register.RegisterNavigation;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * The company certification steps: step 0 (company, bank and region data, handed on to step 1) and
 * step 1 (the seven photos are picked and uploaded one by one, then the commit event posted by the
 * agreement step submits the company with their paths).
 */
@RunWith(RobolectricTestRunner.class)
public class CompanyAuthStepsTest {

    /** Stands in for CompanyAuthActivity, the wizard that hosts the step. */
    public static class Wizard extends AppCompatActivity implements RegisterNavigation {
        int openedPage = -1;
        Bundle openedArgs;

        @Override
        public void openPage(int page, Bundle args) {
            openedPage = page;
            openedArgs = args;
        }

        @Override
        public void saveAccountInfo(String account, String info) {
        }

        @Override
        public void setCurrentStep(int step) {
        }

        @Override
        public void showNextPage() {
        }
    }

    private static final int[] SLOTS = {R.id.uivIdCardFront, R.id.uivIdCardBack, R.id.uivBusLic, R.id.uivLicOpen,
            R.id.uivBusAddress1, R.id.uivBusAddress2, R.id.uivDoorHead};

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        Money.login("-1");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        Money.logout();
    }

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

    private static Wizard wizardWith(android.support.v4.app.Fragment step) {
        Wizard wizard = Money.launch(Wizard.class);
        wizard.getSupportFragmentManager().beginTransaction().add(android.R.id.content, step).commitNow();
        return wizard;
    }

    private static final String DETAIL = "{\"companyName\":\"Acme\",\"busLicNum\":\"L100\",\"businessAddress\":\"No.1 Road\","
            + "\"cardNo\":\"6222000011112222\",\"accountBank\":\"ICBC\",\"bankNo\":\"102\",\"bankBranch\":\"ICBC Xihu\","
            + "\"bankBranchNo\":\"B001\",\"accountName\":\"Acme Ltd\",\"province\":\"Zhejiang\",\"provinceCode\":\"33\","
            + "\"city\":\"Hangzhou\",\"cityCode\":\"3301\",\"county\":\"Xihu\",\"countyCode\":\"330106\","
            + "\"bussinessProvince\":\"Zhejiang\",\"bussinessProvinceCode\":\"33\",\"bussinessCity\":\"Hangzhou\","
            + "\"bussinessCityCode\":\"3301\",\"bussinessCounty\":\"Xihu\",\"bussinessCountyCode\":\"330106\","
            + "\"legalPhone\":\"13800000000\",\"companyMailbox\":\"boss@acme.cn\",\"certificationImages\":{\"0\":\"auth/lic.jpg\"}}";

    private static CompanyCommonInfoFragment step0WithRejectedDetail() {
        CompanyCommonInfoFragment step = CompanyCommonInfoFragment.Companion.newInstance();
        step.getArguments().putParcelable("value", new Gson().fromJson(DETAIL, ServiceProviderAuthDetail.class));
        return step;
    }

    @Test
    public void step0ShowsTheRejectedDetailAndHandsEveryFieldToStep1() {
        Wizard wizard = wizardWith(step0WithRejectedDetail());
        assertEquals("Acme", ((EditText) wizard.findViewById(R.id.etCompanyName)).getText().toString());
        assertEquals("ICBC Xihu", ((TextView) wizard.findViewById(R.id.tvBankBranchName)).getText().toString());

        wizard.findViewById(R.id.btnCommit).performClick();
        assertEquals(1, wizard.openedPage);
        Bundle next = wizard.openedArgs;
        assertEquals("L100", next.getString("bus_lic_num"));
        assertEquals("B001", next.getString("branch_code"));
        assertEquals("102", next.getString("bank_no"));
        assertEquals("3301", next.getString("city_code"));
        assertEquals("330106", next.getString("manage_county_code"));
        assertEquals("boss@acme.cn", next.getString("company_email"));
        assertEquals("auth/lic.jpg", ((ServiceProviderAuthDetail) next.getParcelable("auth_detail")).getCertificationImages().get("0"));
    }

    @Test
    public void aNewHeadBankDropsTheBranchSoStep0WaitsForANewOne() {
        CompanyCommonInfoFragment step = step0WithRejectedDetail();
        Wizard wizard = wizardWith(step);
        wizard.findViewById(R.id.rlBankName).performClick();
        Intent picker = shadowOf(wizard).getNextStartedActivityForResult().intent;
        assertEquals(SelectParentBankActivity.class.getName(), picker.getComponent().getClassName());
        shadowOf(wizard).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("bank_name", "ABC").putExtra("bank_code", "103"));
        assertEquals("ABC", ((TextView) wizard.findViewById(R.id.tvBankName)).getText().toString());

        wizard.findViewById(R.id.btnCommit).performClick();
        assertEquals(-1, wizard.openedPage);
        assertEquals("请选择开户支行", ShadowToast.getTextOfLatestToast());

        wizard.findViewById(R.id.rlBankBranchName).performClick();
        Intent branches = shadowOf(wizard).getNextStartedActivityForResult().intent;
        assertEquals("103", branches.getStringExtra("parent_bank_code"));
        assertEquals("Xihu", branches.getStringExtra("county_name"));
        shadowOf(wizard).receiveResult(branches, Activity.RESULT_OK, new Intent().putExtra("branchname", "ABC Xihu").putExtra("branchcode", "C009"));
        wizard.findViewById(R.id.btnCommit).performClick();
        assertEquals(1, wizard.openedPage);
        assertEquals("C009", wizard.openedArgs.getString("branch_code"));
        assertEquals("103", wizard.openedArgs.getString("bank_no"));
    }

    private static byte[] photo() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    @Test
    public void sevenUploadedPhotosEnableCommitAndTheCommitEventSubmitsTheCompany() throws Exception {
        Money.ok("storage/graphics", "{\"savePath\":\"auth/photo.jpg\"}");
        Money.ok("certified/serviceProvider", "{}");
        CompanyImageUploadFragment step = CompanyImageUploadFragment.Companion.createInstance();
        step.setArguments(formOfStep0());
        Wizard wizard = wizardWith(step);
        assertFalse(step.getView().findViewById(R.id.btnCommit).isEnabled());

        int uploads = Money.count("storage/graphics");
        for (int i = 0; i < SLOTS.length; i++) {
            step.getView().findViewById(SLOTS[i]).performClick();
            // 相册: the gallery answers with a picture
            ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent gallery = shadowOf(wizard).getNextStartedActivityForResult().intent;
            Uri picture = Uri.parse("content://media/external/images/" + i);
            shadowOf(wizard.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(photo()));
            shadowOf(wizard).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picture));
            final int expected = uploads + i + 1;
            StandIn.await(() -> Money.count("storage/graphics") == expected);
        }
        StandIn.await(() -> step.getView().findViewById(R.id.btnCommit).isEnabled());

        step.getView().findViewById(R.id.btnCommit).performClick();
        assertEquals(2, wizard.openedPage);
        assertEquals("Acme", wizard.openedArgs.getString("company_name"));

        int submits = Money.count("certified/serviceProvider");
        EventBus.getDefault().post(new CommonEvent(EventCode.CODE_COMPANY_AUTH_COMMIT, null, null));
        StandIn.await(() -> Money.count("certified/serviceProvider") == submits + 1);
        JsonObject sent = Money.last("certified/serviceProvider").getAsJsonObject("data");
        assertEquals("Acme", sent.get("companyName").getAsString());
        assertEquals("1", sent.get("isCorporate").getAsString());
        assertEquals("B001", sent.get("bankBranchNo").getAsString());
        assertEquals("boss@acme.cn", sent.get("companyMailbox").getAsString());
        JsonObject images = sent.getAsJsonObject("certificationImages");
        assertEquals(7, images.size());
        for (String code : new String[]{"0", "3", "4", "5", "8", "9", "10"}) {
            assertTrue(code, images.has(code));
        }
    }
}
