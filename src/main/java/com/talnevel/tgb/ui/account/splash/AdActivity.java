/*
 * Shows an advertisement image taken from the cached user info, counts down over it, and then
 * opens the next screen. initViews loads the ad URL with Picasso into ivAd. A successful load
 * reveals tvCount and starts a one-message-per-second countdown. A failed load, or a missing or
 * blank URL, schedules a jump message after 300 ms instead. Tapping tvCount also schedules that
 * jump. All timing goes through one lazily created MyHandler, which keeps the remaining count and
 * reaches the activity only through a WeakReference. onDestroy clears its queue, so nothing fires
 * after the screen is gone.
 */
package com.talnevel.tgb.ui.account.splash;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.talnevel.tgb.App;
import com.talnevel.tgb.R;
import com.talnevel.tgb.constant.UserProfile;
import com.talnevel.tgb.entity.common.CommonResponse;
import com.talnevel.tgb.entity.request.UserInfo;
import com.talnevel.tgb.service.account.UserInfoCache;
import com.talnevel.tgb.ui.account.login.LoginActivity;
import com.talnevel.tgb.ui.account.password.VerifyGesturesPwdActivity;
import com.talnevel.tgb.ui.base.UenBaseActivity;
import com.talnevel.tgb.ui.main.MainActivity;
import com.talnevel.tgb.util.PrefUtils;
import com.talnevel.tgb.util.view.ViewUtilsKt;

import java.lang.ref.WeakReference;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import org.jetbrains.anko.internals.AnkoInternals;

/**
 * 广告页面
 */
public final class AdActivity extends UenBaseActivity {

    /**
     * Property reference metadata for mHandler; getMHandler2 reads element 0 of this array
     * alongside the lazy delegate.
     */
    static final KProperty[] $$delegatedProperties = {Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AdActivity.class), "mHandler", "getMHandler()Lcom/talnevel/tgb/ui/account/splash/AdActivity$MyHandler;"))};

    /**
     * Single Companion instance that forwards to the static message codes and countdown length;
     * the handler and anonymous callbacks read the constants through it.
     */
    public static final Companion Companion = new Companion();

    /**
     * Created on first getMHandler2 call and reused afterwards, so every send, remove and clear in
     * this class targets the same message queue and the same mCount.
     */
    private final Lazy<MyHandler> mHandler$delegate;

    public AdActivity() {
        super();
        mHandler$delegate = LazyKt.lazy(new Function0<MyHandler>() {
            @Override
            public MyHandler invoke() {
                // The handler holds the activity only weakly, so each handler step that needs the
                // activity re-reads the reference and checks for null.
                return new MyHandler(new WeakReference<>(AdActivity.this));
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The light status bar setting is applied only from API 23 upward and before
        // super.onCreate; the immersive flag is set after it on every version.
        if (Build.VERSION.SDK_INT >= 23) {
            setLightStatusBar(false);
        }
        super.onCreate(savedInstanceState);
        setImmersiveStatusBar(true);
    }

    @Override
    public void initViews() {
        // Any null in the chain (no cached response, no result, no URL) falls through to the
        // delayed jump at the end, so the user is never stuck here.
        CommonResponse<UserInfo> response = UserInfoCache.getCachedUserInfo();
        if (response != null) {
            UserInfo result = response.getResult();
            if (result != null) {
                String adsUrl = result.getAdsUrl();
                // Trimming makes a whitespace-only URL count as blank, so "  " skips the ad just
                // like null.
                if (adsUrl != null && adsUrl.trim().length() != 0) {
                    // Picasso calls exactly one of onSuccess or onError, so either the countdown
                    // or the jump is scheduled, never both.
                    Picasso.get().load(adsUrl)
                            .into((ImageView) findViewById(R.id.ivAd), new Callback() {
                                @Override
                                public void onSuccess() {
                                    // Trace: the text starts at 3, ticks at 1 s and 2 s show 2 and
                                    // 1, and the tick at 3 s brings mCount to 0 and navigates, so
                                    // the ad stays about three seconds.
                                    TextView tvCount = (TextView) AdActivity.this.findViewById(R.id.tvCount);
                                    ViewUtilsKt.visible(tvCount);
                                    TextView countView = (TextView) AdActivity.this.findViewById(R.id.tvCount);
                                    countView.setText("" + AdActivity.Companion.getCountdownSeconds() + "");
                                    handlerOf(AdActivity.this).sendEmptyMessageDelayed(AdActivity.Companion.getMsgCountdown(), 1000L);
                                }

                                @Override
                                public void onError(Exception e) {
                                    // A failed image load skips the countdown entirely and leaves
                                    // quickly, the same as having no ad.
                                    handlerOf(AdActivity.this).sendEmptyMessageDelayed(AdActivity.Companion.getMsgJump(), 300L);
                                }
                            });
                    // Returning here keeps the fallback jump below from also being queued while
                    // the ad is displayed.
                    return;
                }
            }
        }
        getMHandler2().sendEmptyMessageDelayed(Companion.getMsgJump(), 300L);
    }

    @Override
    public void initListeners() {
        ((TextView) findViewById(R.id.tvCount)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dropping the pending tick first stops it from updating the text or navigating
                // during the 300 ms before the jump runs.
                handlerOf(AdActivity.this).removeMessages(AdActivity.Companion.getMsgCountdown());
                handlerOf(AdActivity.this).sendEmptyMessageDelayed(AdActivity.Companion.getMsgJump(), 300L);
            }
        });
    }

    @Override
    public void readIntentExtras() {
    }

    @Override
    protected void onDestroy() {
        // Clearing all messages with a null token stops a queued countdown or jump from starting
        // another screen after this one is destroyed.
        getMHandler2().removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private MyHandler getMHandler2() {
        Lazy<MyHandler> delegate = this.mHandler$delegate;
        KProperty property = $$delegatedProperties[0];
        return delegate.getValue();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.account_activity_splash_ads;
    }

    /**
     * Static accessor so the anonymous callbacks and click listener can reach the private lazy
     * handler.
     */
    public static final MyHandler handlerOf(AdActivity activity) {
        return activity.getMHandler2();
    }

    public static final int getMsgCountdown() {
        return AdActivity.msgCountdown;
    }

    public static final int getMsgJump() {
        return AdActivity.msgJump;
    }

    public static final int getCountdownSeconds() {
        return AdActivity.countdownSeconds;
    }

    /**
     * The message codes only need to differ from each other; countdownSeconds is both the first
     * number shown and the handler's starting count.
     */
    private static final int msgCountdown = 1;
    private static final int msgJump = 2;
    private static final int countdownSeconds = 3;


    /**
     * Runs the countdown and the final navigation on the main thread.
     */
    private static final class MyHandler extends Handler {

        public MyHandler(WeakReference<AdActivity> activity) {
            super();
            this.activityRef = activity;
            this.mCount = AdActivity.Companion.getCountdownSeconds();
        }

        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            if (what == AdActivity.Companion.getMsgCountdown()) {
                // The count is decremented before display, so the first tick after the initial 3
                // shows 2.
                this.mCount--;
                // At 0 the screen navigates instead of displaying 0.
                if (this.mCount > 0) {
                    AdActivity activity = this.activityRef.get();
                    if (activity != null) {
                        TextView countView = (TextView) activity.findViewById(R.id.tvCount);
                        if (countView != null) {
                            countView.setText("" + this.mCount + "");
                        }
                    }
                    // The next tick is queued even if the activity is no longer reachable;
                    // onDestroy's clear is what ends the chain then.
                    this.sendEmptyMessageDelayed(AdActivity.Companion.getMsgCountdown(), 1000L);
                } else {
                    this.stopAndNavigate();
                }
            } else if (what == AdActivity.Companion.getMsgJump()) {
                this.stopAndNavigate();
            }
        }

        /**
         * Removing both codes ensures a tap-triggered jump and a countdown reaching zero cannot
         * both navigate.
         */
        private void stopAndNavigate() {
            this.removeMessages(AdActivity.Companion.getMsgCountdown());
            this.removeMessages(AdActivity.Companion.getMsgJump());
            this.navigateNext();
        }

        private void navigateNext() {
            CommonResponse<UserInfo> response = UserInfoCache.getCachedUserInfo();
            Intent intent = null;
            // A cached response with non-null meta updates UserProfile and goes to MainActivity;
            // anything else goes to gesture verification or login.
            if ((response != null ? response.getMeta() : null) != null) {
                UserProfile.INSTANCE.updateFromUserInfo(response);
                AdActivity activity = this.activityRef.get();
                if (activity != null) {
                    AnkoInternals.internalStartActivity(activity, MainActivity.class, new Pair[0]);
                }
                AdActivity current = this.activityRef.get();
                if (current != null) {
                    current.finish();
                }
            } else {
                // Falls back to the application instance so the gesture-lock preference can still
                // be read after the activity is collected.
                Context context = this.activityRef.get();
                if (context == null) {
                    context = App.Companion.getInstance();
                }

                if (PrefUtils.isGestureLockOn(context)) {
                    AdActivity activity = this.activityRef.get();
                    if (activity != null) {
                        AdActivity current = this.activityRef.get();
                        // The verification screen receives the extra "from" = "login".
                        activity.startActivity(current != null
                                ? AnkoInternals.createIntent(current, VerifyGesturesPwdActivity.class, new Pair[]{new Pair<>("from", "login")})
                                : intent);
                    }
                } else {
                    AdActivity activity = this.activityRef.get();
                    if (activity != null) {
                        AnkoInternals.internalStartActivity(activity, LoginActivity.class, new Pair[0]);
                    }
                }

                // The activity is finished on both branches so back navigation does not return to
                // the ad.
                AdActivity activity = this.activityRef.get();
                if (activity != null) {
                    activity.finish();
                }
            }
        }

        /**
         * Seconds left in the countdown; only handleMessage changes it.
         */
        private int mCount;
        private final WeakReference<AdActivity> activityRef;
    }

    public static final class Companion {
        public final int getMsgCountdown() {
            return AdActivity.getMsgCountdown();
        }

        public final int getMsgJump() {
            return AdActivity.getMsgJump();
        }

        public final int getCountdownSeconds() {
            return AdActivity.getCountdownSeconds();
        }

        /**
         * Private so the static Companion field is the only instance.
         */
        private Companion() {
        }
    }

}
