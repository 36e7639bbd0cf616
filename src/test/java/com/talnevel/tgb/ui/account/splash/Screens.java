package com.talnevel.tgb.ui.account.splash;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens screens for a test and closes them after it: a screen left open stays registered on
 * EventBus (the base activity registers every screen) and would take the next test's events.
 */
public final class Screens {
    private static final List<ActivityController<?>> open = new ArrayList<>();

    private Screens() {
    }

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        return build(type, intent).setup().get();
    }

    /** A screen not created yet (for what a test sets on it first). */
    public static <T extends Activity> ActivityController<T> build(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        open.add(controller);
        return controller;
    }

    public static <T extends Activity> T open(Class<T> type) {
        return open(type, null);
    }

    /** Destroys every screen the test opened (call it from @After). */
    public static void closeAll() {
        for (ActivityController<?> controller : open) {
            try {
                if (!controller.get().isDestroyed()) {
                    controller.pause().stop().destroy();
                }
            } catch (RuntimeException alreadyGone) {
                // a screen that finished itself may already be past these states
            }
        }
        open.clear();
    }
}
