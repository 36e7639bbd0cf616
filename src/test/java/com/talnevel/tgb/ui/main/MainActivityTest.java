/*
 * Starts the main screen after setting a username and sample answers for the user-info endpoints,
 * then checks what start-up does. The checks cover the bottom bar's six titles in order, one
 * fragment class per pager page, the income page building its views only once selected, the
 * user-info load, the push registration, and the power-of-attorney screen started for a result.
 * Returning from that screen leads to the home advert dialog, and two back presses finish the
 * screen and kill the process. A local UDP socket, set as the push server address, receives the
 * client's packet and answers with a push that must show as a notification. The local await steps
 * the main looper in short slices so that both looper work and background network work get to run.
 */
package com.talnevel.tgb.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.os.Process;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;
import com.talnevel.tgb.R;
import com.talnevel.tgb.constant.UserProfile;
import com.talnevel.tgb.network.StandIn;
import com.talnevel.tgb.ui.account.splash.Screens;
import com.talnevel.tgb.service.account.UserInfoCache;
import com.talnevel.tgb.service.ddpush.PushPrefs;
import com.talnevel.tgb.service.ddpush.PushUtil;
import com.talnevel.tgb.ui.account.splash.SampleData;
import com.talnevel.tgb.ui.business.user.PowerAttorneyActivity;
import com.talnevel.tgb.ui.main.home.MainHomeFragment;
import com.talnevel.tgb.ui.main.income.NewIncomeFragment;
import com.talnevel.tgb.ui.main.money.MoneyFragment;
import com.talnevel.tgb.ui.main.partner.PartnerNewFragment;
import com.talnevel.tgb.ui.main.service.ServiceFragment;
import com.talnevel.tgb.ui.main.user.UserFragment;
import com.talnevel.tgb.util.PrefUtils;
import com.talnevel.tgb.widget.HomeAdvertisingDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The main screen: the six tabs of res/xml/main_tab.xml, the user info load, the push
 * registration, the power of attorney on a user's first login then the home advert, back twice
 * to leave, and the DDPush client on the address the settings give.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String USER = "13800138000";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        // Registers Picasso's provider under the package name plus ".com.squareup.picasso" before
        // any screen that loads images is opened.
        Robolectric.setupContentProvider(PicassoProvider.class, app.getPackageName() + ".com.squareup.picasso");
        UserProfile.setUsername(USER);
        SampleData.serve("userInfo/selectUserInfo");
        SampleData.serve("userInfo/selectImage");
    }

    @After
    public void closeScreens() {
        Screens.closeAll();
    }

    @After
    public void tearDown() {
        // Only the port setting is cleared here. The push test points it at a port that exists
        // only while that test runs.
        System.clearProperty(PushPrefs.SERVER_PORT_SETTING);
    }

    private static void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // The deadline is ten seconds from now, and the loop stops early once the condition holds.
        long until = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < until) {
            // Advances the paused main looper by 50 ms of simulated time, which runs any delayed
            // messages that have become due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // The real sleep gives background threads, such as network calls, time to post their
            // results.
            Thread.sleep(5);
        }
        // Rechecked after the loop, so a condition that becomes true on the last step still
        // passes.
        assertTrue("timed out", condition.getAsBoolean());
    }

    private static void texts(View view, List<String> out) {
        // Only non-empty TextViews are collected, in depth-first child order, so icons and blank
        // labels do not shift the titles compared in the test.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void theStartShowsSixTabsLoadsTheUserRegistersPushAndOpensThePowerOfAttorney() throws Exception {
        int infos = StandIn.bodies("userInfo/selectUserInfo").size();
        int pushes = StandIn.bodies("push/saveUserInfo").size();
        MainActivity main = Screens.open(MainActivity.class);

        List<String> titles = new ArrayList<>();
        texts(main.findViewById(R.id.bottomNavigationBar), titles);
        assertEquals(Arrays.asList("首页", "展业", "收益", "伙伴", "服务", "我的"), titles);
        ViewPager pager = main.findViewById(R.id.viewPager);
        List<Class<?>> pages = new ArrayList<>();
        // instantiateItem returns each page's fragment without switching tabs.
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            pages.add(((Fragment) pager.getAdapter().instantiateItem(pager, i)).getClass());
        }
        assertEquals(Arrays.asList(MainHomeFragment.class, MoneyFragment.class, NewIncomeFragment.class,
                PartnerNewFragment.class, ServiceFragment.class, UserFragment.class), pages);
        // the money page is made with lazy loading off, so it is built at once; the income page waits for its tab
        assertNotNull(((MoneyFragment) pager.getAdapter().instantiateItem(pager, 1)).findViewById(R.id.tvBroadcast));
        NewIncomeFragment income = (NewIncomeFragment) pager.getAdapter().instantiateItem(pager, 2);
        // The result is null before selection because the income page has not inflated its layout
        // yet.
        assertNull(income.findViewById(R.id.tvPinMonthTotalIncome));
        // Passing false turns off the smooth scroll, so the selection and the page's build happen
        // during this call.
        pager.setCurrentItem(2, false);
        assertNotNull(income.findViewById(R.id.tvPinMonthTotalIncome));

        ShadowActivity shadow = shadowOf(main);
        // Waits for a start-for-result, which is how the main screen opens the power of attorney.
        await(() -> shadow.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult attorney = shadow.getNextStartedActivityForResult();
        assertEquals(PowerAttorneyActivity.class.getName(), attorney.intent.getComponent().getClassName());
        assertEquals(200, attorney.requestCode);
        // infos is the count from before the screen opened, so get(infos) is this test's first
        // user-info request, and it must carry the username.
        assertTrue(StandIn.bodies("userInfo/selectUserInfo").get(infos).contains(USER));
        // The org name must be cached from the sample user-info answer once the load completes.
        assertEquals("明达商务服务部", UserInfoCache.getCachedUserInfo().getResult().getOrgName());
        // Push registration is awaited on its own, separately from the attorney start.
        await(() -> StandIn.bodies("push/saveUserInfo").size() > pushes);
    }

    @Test
    public void afterThePowerOfAttorneyTheHomeAdvertShows() throws Exception {
        MainActivity main = Screens.open(MainActivity.class);
        ShadowActivity shadow = shadowOf(main);
        await(() -> shadow.peekNextStartedActivityForResult() != null);
        // Delivering RESULT_CANCELED with no data acts as closing the attorney screen, and the
        // advert must still follow.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);

        await(() -> main.getSupportFragmentManager().findFragmentByTag("HomeAdvertising") != null);
        Fragment advert = main.getSupportFragmentManager().findFragmentByTag("HomeAdvertising");
        assertTrue(advert instanceof HomeAdvertisingDialog);
        // The dialog receives its picture through the imagePath argument, given as an Android
        // resource URI.
        assertEquals("android.resource://com.talnevel.tgb/drawable/ic_home_chuying_activity",
                advert.getArguments().getString("imagePath"));
        assertEquals("android.resource://com.talnevel.tgb/drawable/ic_home_invite",
                UserInfoCache.getCachedUserInfo().getResult().getAdsUrl());

        // an advert without a picture shows its close control at once
        HomeAdvertisingDialog blank = HomeAdvertisingDialog.Companion.newInstance("", "");
        blank.show(main.getSupportFragmentManager(), "blank");
        // Runs the show transaction now so that getView below is not null.
        main.getSupportFragmentManager().executePendingTransactions();
        assertNotNull(((ImageView) blank.getView().findViewById(R.id.ivCancel)).getDrawable());
    }

    @Test
    public void backTwiceWithinTwoSecondsLeavesTheApp() {
        // Stores the username under a key equal to itself before the screen opens; the push test
        // does the same.
        PrefUtils.putSpString(app, USER, USER);
        MainActivity main = Screens.open(MainActivity.class);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The first press only shows the warning toast and keeps the screen open.
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // No time passes between the two calls, so the second press falls well inside two seconds;
        // it finishes the screen and kills the process.
        assertTrue(main.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void thePushClientUsesTheConfiguredServerAndAPushBecomesANotification() throws Exception {
        PrefUtils.putSpString(app, USER, USER);
        // Port 0 lets the system pick a free loopback port, and try-with-resources closes the
        // socket even when an assertion fails.
        try (DatagramSocket server = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
            // The ten-second timeout makes receive throw rather than hang if the client never
            // sends.
            server.setSoTimeout(10_000);
            // Both settings are set before the screen opens, so the push client can read them at
            // start.
            System.setProperty(PushPrefs.SERVER_IP_SETTING, "127.0.0.1");
            System.setProperty(PushPrefs.SERVER_PORT_SETTING, String.valueOf(server.getLocalPort()));
            Screens.open(MainActivity.class);
            // Runs the start-up work so the push client begins sending.
            shadowOf(Looper.getMainLooper()).idle();

            // Uses a 64-byte buffer, which is enough for the bytes read below.
            DatagramPacket heartbeat = new DatagramPacket(new byte[64], 64);
            server.receive(heartbeat);
            // Bytes 3 to 18 (copyOfRange excludes index 19) are sixteen bytes, the length of an
            // MD5 digest. They must equal the hash of the odName string followed by the username.
            byte[] client = Arrays.copyOfRange(heartbeat.getData(), 3, 19);
            assertTrue(Arrays.equals(PushUtil.md5(app.getString(R.string.odName) + USER), client));

            byte[] content = "{\"tagentID\":\"A1\",\"tgbFlag\":\"006\",\"content\":\"余额到账 100.00 元\"}"
                    .getBytes(StandardCharsets.UTF_8);
            // The packet is five header bytes followed by the UTF-8 content. Bytes 0 to 2 are
            // fixed values, and bytes 3 and 4 hold the content length, high byte first.
            byte[] push = new byte[5 + content.length];
            push[0] = 1;
            push[1] = 1;
            push[2] = 0x20;
            // For a content length of 300, byte 3 gets 1 and byte 4 gets 44, because 300 = 1 × 256
            // + 44; the cast keeps only the low eight bits. Chinese characters take three bytes
            // each in UTF-8, so the length counts bytes, not characters.
            push[3] = (byte) (content.length >> 8);
            push[4] = (byte) content.length;
            System.arraycopy(content, 0, push, 5, content.length);
            // Sent to the heartbeat's source address, which is the client's own socket.
            server.send(new DatagramPacket(push, push.length, heartbeat.getSocketAddress()));

            NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            // The push arrives on a background thread, so the test polls for the notification
            // instead of checking at once.
            await(() -> !shadowOf(notifications).getAllNotifications().isEmpty());
            Notification shown = shadowOf(notifications).getAllNotifications().get(0);
            // The notification text is the content field of the pushed JSON.
            assertEquals("余额到账 100.00 元", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
            assertNotNull(shown.contentIntent);
            // The tap intent of the notification must open the balance screen.
            assertEquals("com.talnevel.tgb.ui.business.service.balance.BalanceActivity",
                    shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
        }
    }
}
