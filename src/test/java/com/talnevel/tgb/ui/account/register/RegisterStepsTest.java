/*
 * Tests the registration fragments one at a time inside Host, which records where each fragment
 * navigates instead of moving on. The photo step is checked for upload order, reply data carried
 * to page 3, and refusal without photos. The name step is checked for the ID format, the
 * checkRealName request and page 1. The password step is checked for mismatch refusal, then for
 * the encrypted registration request and the saved account. show() attaches each fragment with its
 * arguments to flRegisterContent, and setUp starts StandIn and opens a fresh Host per test.
 */
package com.talnevel.tgb.ui.account.register;

import static com.talnevel.tgb.ui.account.AccountTestData.lastData;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.talnevel.tgb.R;
import com.talnevel.tgb.network.StandIn;
import com.talnevel.tgb.ui.account.AccountTestData;
import com.talnevel.tgb.ui.base.UenBaseActivity;
import com.talnevel.tgb.ui.business.money.register.register.AuthCameraActivity;
import com.talnevel.tgb.ui.business.money.register.register.CodeTables;
import com.talnevel.tgb.ui.business.money.register.register.RegisterNavigation;
import com.talnevel.tgb.util.crypto.CryptoUtils;

import org.junit.Before;
import com.talnevel.tgb.ui.account.splash.Screens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;

/**
 * The registration steps of RegisterActivity, each in a host that records where it navigates:
 * ID photos (real-name step 1), name and ID number (step 2), password (the last step).
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterStepsTest {
    @After
    public void close() {
        Screens.closeAll();
    }

    /**
     * Uses the real register layout so flRegisterContent exists. openPage and saveAccountInfo only
     * store their arguments, and every other navigation and setup method does nothing.
     */
    public static class Host extends UenBaseActivity implements RegisterNavigation {
        /**
         * Stays -1 until openPage is called, which is how a refused step is detected.
         */
        int page = -1;
        Bundle pageArgs;
        String account;
        String password;

        @Override
        protected int getLayoutId() {
            return R.layout.account_activity_register;
        }

        @Override
        public void readIntentExtras() {
        }

        @Override
        public void initViews() {
        }

        @Override
        public void initListeners() {
        }

        @Override
        public void openPage(int page, Bundle args) {
            this.page = page;
            this.pageArgs = args;
        }

        @Override
        public void saveAccountInfo(String account, String info) {
            // The second argument is stored as the password; the password test expects the
            // plaintext here while the request carries it encrypted.
            this.account = account;
            this.password = info;
        }

        @Override
        public void setCurrentStep(int step) {
        }

        @Override
        public void showNextPage() {
        }
    }

    private Host host;

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        host = Screens.open(Host.class);
    }

    /**
     * Arguments are set before the fragment is added, and commitNow makes getView() non-null as
     * soon as this returns.
     */
    private <F extends Fragment> F show(F fragment, Bundle args) {
        fragment.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(R.id.flRegisterContent, fragment).commitNow();
        return fragment;
    }

    /**
     * The shared base arguments each step receives: recommend code, phone and email.
     */
    private static Bundle registration() {
        Bundle args = new Bundle();
        args.putString("recommendCode", "R01");
        args.putString("phoneNumber", "13800000000");
        args.putString("registerEmail", "a@b.cn");
        return args;
    }

    @Test
    public void idPhotosAreUploadedAndTheirDataGoesToTheNextStep() throws Exception {
        // Grants CAMERA up front, before any photo is tapped.
        shadowOf(RuntimeEnvironment.application).grantPermissions(Manifest.permission.CAMERA);
        StandIn.reply("user/addRnImage", AccountTestData.ok(
                "{\"idName\":\"张三丰\",\"idNo\":\"110101199001011234\",\"picUrl\":\"pic/1.jpg\"}"));
        AuthFirstNewFragment step = show(new AuthFirstNewFragment(), registration());
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // A 4x4 bitmap compressed at quality 80 gives small, valid JPEG bytes for every upload.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, jpeg);

        // Front, back and hand, in that order. Index i is expected both as take_photo_type in the
        // camera intent and as fileType in the upload.
        int[] photos = {R.id.ivIdCardFront, R.id.ivIdCardBack, R.id.ivIdCardHand};
        for (int i = 0; i < photos.length; i++) {
            int uploads = StandIn.bodies("user/addRnImage").size();
            step.getView().findViewById(photos[i]).performClick();
            ShadowActivity.IntentForResult camera = shadowOf(host).getNextStartedActivityForResult();
            assertEquals(AuthCameraActivity.class.getName(), camera.intent.getComponent().getClassName());
            assertEquals(String.valueOf(i), camera.intent.getStringExtra("take_photo_type"));
            // The JPEG bytes are placed in CodeTables.byteTable before the camera result is
            // delivered.
            CodeTables.byteTable = jpeg.toByteArray();
            // RESULT_OK with null data is delivered for the recorded camera intent.
            shadowOf(host).receiveResult(camera.intent, Activity.RESULT_OK, null);
            // Waits for exactly one more upload body, the one for this photo.
            StandIn.await(() -> StandIn.bodies("user/addRnImage").size() == uploads + 1);
            // the next photo is taken once this upload has answered (its loading dialog is modal)
            StandIn.await(() -> !ShadowDialog.getLatestDialog().isShowing());
            assertEquals(String.valueOf(i), lastData("user/addRnImage").get("fileType").getAsString());
        }
        // Each poll taps next once and stops when page 3 is opened, so the tap is repeated until
        // the step accepts it.
        StandIn.await(() -> {
            step.getView().findViewById(R.id.btnAuthNext).performClick();
            return host.page == 3;
        });

        // Every upload got the same reply, so handsetPhoto is its picUrl. The name and ID number
        // come from the reply's idName and idNo.
        assertEquals("pic/1.jpg", host.pageArgs.getString("handsetPhoto"));
        assertEquals("张三丰", host.pageArgs.getString("userRealName"));
        assertEquals("110101199001011234", host.pageArgs.getString("identityNo"));
        assertEquals("13800000000", host.pageArgs.getString("phoneNumber"));
        // No "auth" argument is passed on.
        assertNull(host.pageArgs.getString("auth"));
    }

    @Test
    public void theNextStepNeedsAllThreePhotos() {
        AuthFirstNewFragment step = show(new AuthFirstNewFragment(), registration());
        step.getView().findViewById(R.id.btnAuthNext).performClick();

        // Without photos, openPage is never called and page keeps -1.
        assertEquals(-1, host.page);
        assertEquals("请先拍摄并上传身份证正面、背面和手持照片", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nameAndIdNumberAreCheckedThenPassedToThePasswordStep() throws Exception {
        StandIn.reply("register/checkRealName", AccountTestData.ok("{}"));
        Bundle args = registration();
        args.putString("userRealName", "张三丰");
        args.putString("identityNo", "110101199001011234");
        args.putString("frontPhoto", "pic/front.jpg");
        AuthSecondNewFragment step = show(new AuthSecondNewFragment(), args);
        EditText identity = step.getView().findViewById(R.id.etAuthIdentity);
        // The ID number is shown grouped 6-4-4-4: 110101199001011234 becomes 110101 1990 0101
        // 1234, while the request below carries it without spaces.
        assertEquals("110101 1990 0101 1234", identity.getText().toString());

        step.getView().findViewById(R.id.btnAuthSubmit).performClick();
        // Page 1 is where this step sends a checked name.
        StandIn.await(() -> host.page == 1);

        JsonObject sent = lastData("register/checkRealName");
        assertEquals("张三丰", sent.get("idName").getAsString());
        assertEquals("110101199001011234", sent.get("idNo").getAsString());
        assertEquals("110101199001011234", host.pageArgs.getString("identityNo"));
        assertEquals("pic/front.jpg", host.pageArgs.getString("frontPhoto"));
        // The earlier arguments, the front photo and the recommend code, pass through unchanged.
        assertEquals("R01", host.pageArgs.getString("recommendCode"));
    }

    @Test
    public void thePasswordRegistersTheAccountAndLogsIn() throws Exception {
        StandIn.reply("register/addRegisterInfo", AccountTestData.ok("{}"));
        Bundle args = registration();
        args.putString("userRealName", "张三丰");
        RegisterSecondNewFragment step = show(new RegisterSecondNewFragment(), args);
        ((EditText) step.getView().findViewById(R.id.etLoginPwd)).setText("abc123");
        ((EditText) step.getView().findViewById(R.id.etConfirmPwd)).setText("abc124");
        int registrations = StandIn.bodies("register/addRegisterInfo").size();
        step.getView().findViewById(R.id.btnComplete).performClick();
        // The mismatch toast is read without waiting, and the body count stays the same, so no
        // request left.
        assertEquals("登录密码与确认密码不一致", ShadowToast.getTextOfLatestToast());
        assertEquals(registrations, StandIn.bodies("register/addRegisterInfo").size());

        ((EditText) step.getView().findViewById(R.id.etConfirmPwd)).setText("abc123");
        step.getView().findViewById(R.id.btnComplete).performClick();
        // Completion is detected by saveAccountInfo being called.
        StandIn.await(() -> host.account != null);

        JsonObject sent = lastData("register/addRegisterInfo");
        assertEquals("13800000000", sent.get("phoneNumber").getAsString());
        // The expected value is encryptAes of the plaintext with the "login" key, so the encrypted
        // password must come out the same for the same input and key.
        assertEquals(CryptoUtils.encryptAes("abc123", CryptoUtils.getKey("login")), sent.get("userPwd").getAsString());
        assertEquals("张三丰", sent.get("userRealName").getAsString());
        assertEquals("13800000000", host.account);
        assertEquals("abc123", host.password);
        // The registration sends shareType "2".
        assertTrue(sent.get("shareType").getAsString().equals("2"));
    }
}
