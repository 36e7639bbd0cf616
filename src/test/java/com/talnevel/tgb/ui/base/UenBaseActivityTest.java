/*
 * Robolectric tests of UenBaseActivity that use Screen, a minimal subclass whose hooks log the
 * order in which they are called. Each test starts with launch, which keeps the ActivityController
 * in a field so that close can take down the same instance afterwards. The tests then show and
 * dismiss the loading dialog, or post ServerErrorEvents on the default EventBus and read the
 * static AuthSession, UserProfile and UserInfoCache state that the base screen clears.
 */
package com.talnevel.tgb.ui.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.talnevel.tgb.R;
import com.talnevel.tgb.constant.AuthSession;
import com.talnevel.tgb.constant.EventCode;
import com.talnevel.tgb.constant.UserProfile;
import com.talnevel.tgb.entity.common.CommonResponse;
import com.talnevel.tgb.entity.common.ResponseMeta;
import com.talnevel.tgb.entity.eventbus.ServerErrorEvent;
import com.talnevel.tgb.entity.request.UserInfo;
import com.talnevel.tgb.service.account.UserInfoCache;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The base screen: its start-up order, the counted loading dialog, the forced re-login. */
@RunWith(RobolectricTestRunner.class)
public class UenBaseActivityTest {

    /**
     * Each hook appends one label to calls. readIntentExtras also records whether tvCenter can
     * already be found, which shows whether the layout was set before the extras are read.
     */
    public static class Screen extends UenBaseActivity {
        final List<String> calls = new ArrayList<>();

        @Override
        protected int getLayoutId() {
            calls.add("layout");
            // This layout must contain tvCenter, because the first test expects the label saying
            // the views were already set.
            return R.layout.title_bar_base;
        }

        @Override
        public void readIntentExtras() {
            calls.add(findViewById(R.id.tvCenter) != null ? "extras, views set" : "extras");
        }

        @Override
        public void initViews() {
            calls.add("views");
        }

        @Override
        public void initListeners() {
            calls.add("listeners");
        }
    }

    private ActivityController<Screen> controller;

    private Screen launch() {
        // setup drives create, start and resume, so every start-up hook has run once by the time
        // get returns.
        controller = Robolectric.buildActivity(Screen.class).setup();
        return controller.get();
    }

    /** Destroyed, so that it leaves EventBus; the next login would reset forceLogout. */
    @After
    public void close() {
        controller.pause().stop().destroy();
        AuthSession.setForceLogout(false);
    }

    @Test
    public void onCreateSetsTheLayoutThenReadsExtrasThenBuildsViewsAndListeners() {
        Screen screen = launch();
        // The expected order is the layout id, then the extras with the views already inflated,
        // then the views, then the listeners.
        assertEquals(Arrays.asList("layout", "extras, views set", "views", "listeners"), screen.calls);
    }

    @Test
    public void loadingDialogClosesWhenEveryShowIsDismissed() {
        Screen screen = launch();
        screen.showLoadingDialog();
        // Two shows are made and only the latest dialog is held. The first dismiss brings the
        // count from 2 to 1 and the dialog stays up; the second brings it to 0 and hides it.
        screen.showLoadingDialog("加载中");
        Dialog dialog = ShadowDialog.getLatestDialog();
        screen.dismissLoadingDialog();
        assertTrue(dialog.isShowing());
        screen.dismissLoadingDialog();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void invalidTokenClearsTheSessionAndOpensTheLoginScreenOnce() {
        Screen screen = launch();
        // The session, profile and cache are filled first, so the empty values asserted after the
        // events show that the event cleared them.
        AuthSession.setAccessToken("token");
        AuthSession.setForceLogout(false);
        UserProfile.setUsername("13800000000");
        UserInfoCache.setUserInfo(new CommonResponse<UserInfo>(new ResponseMeta("k", "token", "13800000000", 0), null, null, null));

        EventBus.getDefault().post(new ServerErrorEvent(EventCode.CODE_TOKEN_INVALID, null, null));
        // The same event is posted twice, and the last assertion requires that only one login
        // screen was started.
        EventBus.getDefault().post(new ServerErrorEvent(EventCode.CODE_TOKEN_INVALID, null, null));

        assertTrue(screen.isFinishing());
        assertEquals("", AuthSession.getAccessToken());
        assertEquals("", UserProfile.getUsername());
        assertNull(UserInfoCache.getCachedUserInfo());
        Intent login = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.talnevel.tgb.ui.account.login.LoginActivity", login.getComponent().getClassName());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
