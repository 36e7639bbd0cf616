/*
 * Walks the app from its launcher screen to the main screen against a StandInBackend serving HTTPS
 * on this machine, opening each started screen in turn, filling the login form when the login
 * screen comes up, and printing every screen it reaches. The loop opens at most 10 screens and
 * waits up to 15 s for each next start; a null intent ends it. At the main screen it waits for the
 * backend to go quiet, backs out of a PowerAttorneyActivity if one was started, prints each tab's
 * texts and the distinct request paths, and stops. It fails unless the last screen opened is the
 * main screen.
 */
package com.talnevel.tgb.ui.account.splash;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.squareup.picasso.PicassoProvider;
import com.talnevel.stub.backend.StandInBackend;
import com.talnevel.tgb.R;
import com.talnevel.tgb.network.domain.DomainManager;
import com.talnevel.tgb.network.http.RequestExecutor;
import com.talnevel.tgb.service.ddpush.PushPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The README's start command (`mvn -B test -Pstart`): starts the stand-in backend on the sample data
 * set kept in stubs/backend/sample, then runs the app in Robolectric from the manifest's launcher
 * screen to the main screen, logging in with the sample account on the login screen, and prints
 * each screen it reaches and what each tab of the main screen shows. Not part of `mvn -B test`
 * (its name does not end in Test).
 */
@RunWith(RobolectricTestRunner.class)
public class StartRun {
    static final String PHONE = "13800138000";
    static final String PASSWORD = "abc123";
    private StandInBackend backend;

    @Test
    public void run() throws Exception {
        // The data directory comes from the tgb.sample system property, falling back to a path
        // relative to the working directory.
        Path data = Paths.get(System.getProperty("tgb.sample", "../stubs/backend/sample"));
        // Asked for port 0; the port actually used is read back from port() below.
        backend = new StandInBackend(data, 0).start();
        // Points the JVM's default trust store at the backend's store so default TLS connections
        // verify its certificate; the default SSL context reads these properties once, so they
        // must be set before the first HTTPS call.
        System.setProperty("javax.net.ssl.trustStore", backend.trustStore().toString());
        System.setProperty("javax.net.ssl.trustStorePassword", StandInBackend.STORE_PASSWORD);
        String domain = "localhost:" + backend.port();
        // The property serves DomainManagers built later; the executor's existing manager is
        // switched directly, since it may already hold another domain.
        System.setProperty(DomainManager.DOMAINS_PROPERTY, domain);
        RequestExecutor.INSTANCE.getDomainManager().setCurrentDomain(domain);
        // the push client talks to this machine, not to the address in the code
        System.setProperty(PushPrefs.SERVER_IP_SETTING, "127.0.0.1");
        say("stand-in backend on https://" + domain + " with the data in " + data.toAbsolutePath().normalize());

        Application app = RuntimeEnvironment.getApplication();
        // a device creates the manifest's providers at start; Robolectric only on request
        Robolectric.setupContentProvider(PicassoProvider.class, app.getPackageName() + ".com.squareup.picasso");
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = null;
        // Bounded at 10 screens so a chain of screens that keep starting each other cannot loop
        // forever.
        for (int step = 0; step < 10 && next != null; step++) {
            screen = open(next);
            String name = screen.getClass().getSimpleName();
            say("screen: " + name);
            if (name.equals("LoginActivity")) {
                logIn(screen);
            }
            if (name.equals("MainActivity")) {
                settle(3000);
                // Once the requests settle, the main screen may have started a further screen on
                // its own.
                next = shadowOf(app).getNextStartedActivity();
                if (next != null && next.getComponent() != null
                        && next.getComponent().getClassName().endsWith("PowerAttorneyActivity")) {
                    Activity attorney = open(next);
                    say("screen: " + attorney.getClass().getSimpleName()
                            + " (first login of " + PHONE + "; going back)");
                    attorney.finish();
                    // The attorney screen is closed and the main screen gets a cancelled result,
                    // as if the user had gone back.
                    shadowOf(screen).receiveResult(next, Activity.RESULT_CANCELED, null);
                }
                describeMain((FragmentActivity) screen);
                List<String> paths = new ArrayList<>();
                for (StandInBackend.Request r : backend.requests()) {
                    // Drops the API prefix and keeps each path once, in the order first requested.
                    String path = r.path.replace("/wfbs-api/", "");
                    if (!paths.contains(path)) {
                        paths.add(path);
                    }
                }
                say("  requests the app made: " + String.join(", ", paths));
                // Stops here so the main screen stays the last screen opened and passes the check
                // below.
                break;
            }
            // Returns null after 15 s without a new screen, which ends the loop.
            next = awaitNextScreen(app);
        }
        if (screen == null || !screen.getClass().getSimpleName().equals("MainActivity")) {
            throw new AssertionError("the main screen was not reached");
        }
        backend.stop();
    }

    private void logIn(Activity login) {
        EditText phone = login.findViewById(R.id.etPhone);
        EditText password = login.findViewById(R.id.etPassword);
        phone.setText(PHONE);
        password.setText(PASSWORD);
        // Each character of the password is printed as a star, so "abc123" shows as six stars.
        say("  phone " + PHONE + ", password " + PASSWORD.replaceAll(".", "*") + ", 登录");
        login.findViewById(R.id.btnLogin).performClick();
    }

    private void describeMain(FragmentActivity main) throws InterruptedException {
        BottomNavigationBar bar = main.findViewById(R.id.bottomNavigationBar);
        ViewPager pager = main.findViewById(R.id.viewPager);
        List<String> tabs = texts(bar);
        say("  tabs: " + String.join(" | ", tabs));
        // A pager without an adapter counts as no pages.
        int count = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            bar.selectTab(i);
            settle(2000);
            // Gets the pager's fragment for page i so its view can be read.
            Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, i);
            // When the bar has fewer texts than the pager has pages, the page number serves as the
            // title.
            String title = i < tabs.size() ? tabs.get(i) : String.valueOf(i);
            say("  [" + title + "] " + String.join(" | ", texts(page.getView())));
        }
        // Lists dialog fragments left showing on top of the main screen.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof android.support.v4.app.DialogFragment) {
                say("  dialog on top: " + f.getClass().getSimpleName());
            }
        }
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // An invisible view is skipped together with everything inside it.
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            // Whitespace runs collapse to one space, so " 首页\n 我的 " becomes "首页 我的"; empty texts
            // are dropped and a text equal to the one just added is kept once.
            String text = ((TextView) view).getText().toString().trim().replaceAll("\\s+", " ");
            if (!text.isEmpty() && (out.isEmpty() || !out.get(out.size() - 1).equals(text))) {
                out.add(text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static Activity open(Intent intent) throws ClassNotFoundException {
        // The screen class is loaded from the intent's component name; the intent must name a
        // component.
        Class<? extends Activity> type =
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // Runs the full create-start-resume setup; these screens are not tracked for closing.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the main looper (clock included) until a screen is started, 15 s at most. */
    private static Intent awaitNextScreen(Application app) throws InterruptedException {
        long until = System.currentTimeMillis() + 15_000;
        while (System.currentTimeMillis() < until) {
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            tick();
        }
        return null;
    }

    /** Runs the main looper until the backend has had no new request for quietMs. */
    private void settle(long quietMs) throws InterruptedException {
        int seen = backend.requests().size();
        long quietSince = System.currentTimeMillis();
        long until = quietSince + 20_000;
        // Ends once quietMs pass with no change in the request count, or after 20 s; with quietMs
        // 3000 and a request at 1 s, quietSince resets and the wait ends near 4 s.
        while (System.currentTimeMillis() < until && System.currentTimeMillis() - quietSince < quietMs) {
            tick();
            int now = backend.requests().size();
            if (now != seen) {
                seen = now;
                quietSince = System.currentTimeMillis();
            }
        }
    }

    private static void tick() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(20);
    }

    private static void say(String line) {
        System.out.println("[start] " + line);
    }
}
