/*
 * Drives the app's start under Robolectric against StandIn: each test sets the version-check
 * reply, opens the splash or advert screen through Screens, then runs the main looper until a
 * screen is started or a dialog appears, and checks where the app went. setUp starts StandIn and
 * clears the cached user before every test, so one test's login never carries into another.
 * nextScreen and awaitDialog both advance the main looper's clock in 100 ms steps and sleep
 * briefly between steps, so replies arriving on other threads get posted and handled.
 */
package com.talnevel.tgb.ui.account.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.talnevel.tgb.constant.AuthSession;
import com.talnevel.tgb.constant.UserProfile;
import com.talnevel.tgb.network.StandIn;
import com.talnevel.tgb.network.domain.DomainManager;
import com.talnevel.tgb.service.account.UserInfoCache;
import com.talnevel.tgb.ui.account.login.LoginActivity;
import com.talnevel.tgb.ui.account.password.VerifyGesturesPwdActivity;
import com.talnevel.tgb.ui.main.MainActivity;
import com.talnevel.tgb.util.PrefUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.time.Duration;

/**
 * The start: the launcher's version check (and its update dialog, download and domain failover),
 * then the advert screen's way on: a cached login to the main screen, a gesture lock to the
 * gesture check, otherwise the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartChainTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        UserInfoCache.clear();
        // Granted before any screen opens, so every external-storage permission check passes,
        // including the APK download in the forced-update test.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void closeScreens() {
        // Runs even after a failed test, so a failed test's screens cannot receive the next test's
        // events.
        Screens.closeAll();
    }

    /**
     * Builds the version-check reply; a null detail or url becomes JSON null instead of a quoted
     * string, and the strings go in unescaped. version("2", null, null) yields a result of state
     * "2", phoneVersion "1.1.0" and null notes and link, which the tests below show leads straight
     * on to the advert screen.
     */
    private static void version(String state, String detail, String url) throws Exception {
        StandIn.reply("version/updatePhoneVersion", "{\"meta\":{\"appKey\":\"\",\"statusCode\":200},\"result\":{\"state\":\""
                + state + "\",\"phoneVersion\":\"1.1.0\",\"versionDetail\":" + (detail == null ? "null" : "\"" + detail + "\"")
                + ",\"downLoadUrl\":" + (url == null ? "null" : "\"" + url + "\"") + "}}");
    }

    /** Runs the main looper, clock included, until a screen is started (10 s at most). */
    static Intent nextScreen(Application app) throws InterruptedException {
        long until = System.currentTimeMillis() + 10_000;
        // peek leaves the intent queued, so the loop only waits; getNextStartedActivity below
        // removes it, and a later call sees only screens started after it.
        while (shadowOf(app).peekNextStartedActivity() == null && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Real time passes between clock steps so threads waiting on replies can post their
            // results before the next step.
            Thread.sleep(5);
        }
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull("no screen was started", next);
        return next;
    }

    private static String screenOf(Intent intent) {
        return intent.getComponent().getClassName();
    }

    private Activity launchSplash() {
        // Resolves the manifest's launcher intent and checks that it names the splash screen, so
        // the test starts from the real entry point.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashScreenActivity.class.getName(), screenOf(launch));
        return Screens.open(SplashScreenActivity.class, launch);
    }

    @Test
    public void theLauncherChecksTheVersionAndTheStartReachesTheLoginScreen() throws Exception {
        version("2", null, null);
        // Counted before the launch, so the check below measures exactly the one request this
        // launch adds, whatever StandIn already recorded.
        int checks = StandIn.bodies("version/updatePhoneVersion").size();
        launchSplash();
        Intent ad = nextScreen(app);
        assertEquals(AdActivity.class.getName(), screenOf(ad));
        assertEquals(checks + 1, StandIn.bodies("version/updatePhoneVersion").size());

        Screens.open(AdActivity.class, ad);
        assertEquals(LoginActivity.class.getName(), screenOf(nextScreen(app)));
    }

    @Test
    public void aCachedLoginSkipsTheLoginScreen() throws Exception {
        // With a cached user the advert screen goes to the main screen and restores the username
        // and token from that user.
        UserInfoCache.setUserInfo(SampleData.user("1"));
        Screens.open(AdActivity.class);
        assertEquals(MainActivity.class.getName(), screenOf(nextScreen(app)));
        assertEquals("13800138000", UserProfile.getUsername());
        assertEquals("sample-token-13800138000", AuthSession.getAccessToken());
    }

    @Test
    public void aGestureLockOpensTheGestureCheckInLoginMode() throws Exception {
        PrefUtils.setPhone(app, "13800138000");
        PrefUtils.setGestureLockOn(app, true);
        Screens.open(AdActivity.class);
        Intent gesture = nextScreen(app);
        assertEquals(VerifyGesturesPwdActivity.class.getName(), screenOf(gesture));
        assertEquals("login", gesture.getStringExtra("from"));
    }

    @Test
    public void aVersionThatMayWaitShowsItsNotesAndCanBeSkipped() throws Exception {
        // The Java literal holds two backslashes and n, which JSON decodes to a backslash followed
        // by n; the assert expects a real newline, so the screen turns that two-character sequence
        // into a line break.
        version("0", "修复若干问题\\\\n提升速度", null);
        launchSplash();
        AlertDialog dialog = awaitDialog();
        assertEquals("修复若干问题\n提升速度", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertEquals(AdActivity.class.getName(), screenOf(nextScreen(app)));
    }

    @Test
    public void aForcedUpdateOnlyDownloadsAndInstallsTheApk() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Port 0 lets the system pick a free loopback port; the server returns 4096 zero bytes as
        // the APK file.
        HttpServer files = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        byte[] apk = new byte[4096];
        files.createContext("/tgb.apk", exchange -> {
            exchange.sendResponseHeaders(200, apk.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(apk);
            }
        });
        files.start();
        try {
            version("1", "必须更新", "http://127.0.0.1:" + files.getAddress().getPort() + "/tgb.apk");
            launchSplash();
            AlertDialog dialog = awaitDialog();
            // A forced update hides the skip button and cannot be cancelled, so confirming is the
            // only way on.
            assertFalse(dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility() == View.VISIBLE);
            assertFalse(shadowOf(dialog).isCancelable());
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

            // The started intent is the installer view of the downloaded file, given as a content
            // URI of the app's file provider.
            Intent install = nextScreen(app);
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            assertEquals("com.talnevel.tgb.provider", install.getData().getAuthority());
            // The file behind the URI holds all 4096 bytes the server sent.
            assertEquals(apk.length, app.getContentResolver().openInputStream(install.getData()).available());
        } finally {
            // In finally so the server's port is freed even when an assertion fails.
            files.stop(0);
        }
    }

    @Test
    public void aDomainThatFailsGivesWayToTheNextOne() throws Exception {
        version("2", null, null);
        int deadPort;
        // The socket is closed right after its port is read, so nothing listens there and
        // connections to that domain are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            deadPort = socket.getLocalPort();
        }
        // The unreachable domain is listed first and StandIn's second; the property is cleared
        // right after this one manager is built, so no later DomainManager sees it.
        System.setProperty(DomainManager.DOMAINS_PROPERTY, "127.0.0.1:" + deadPort + "," + StandIn.domain());
        DomainManager domains;
        try {
            domains = new DomainManager();
        } finally {
            System.clearProperty(DomainManager.DOMAINS_PROPERTY);
        }
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<SplashScreenActivity> splash = Screens.build(SplashScreenActivity.class, launch);
        // build() has not created the screen yet, so the manager is set by reflection before
        // setup() runs onCreate and the version check.
        Field field = SplashScreenActivity.class.getDeclaredField("domainManager");
        field.setAccessible(true);
        field.set(splash.get(), domains);
        splash.setup();

        assertEquals(AdActivity.class.getName(), screenOf(nextScreen(app)));
        // After the first domain failed, the manager has moved on to StandIn's domain and keeps
        // it.
        assertEquals(StandIn.domain(), domains.getCurrentDomain());
    }

    private static AlertDialog awaitDialog() throws InterruptedException {
        long until = System.currentTimeMillis() + 10_000;
        // Stops as soon as the latest dialog is an AlertDialog, or after 10 s of real time.
        while (!(ShadowDialog.getLatestDialog() instanceof AlertDialog) && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(5);
        }
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }
}
