package com.talnevel.tgb.ui.main.home;

import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.widget.TextView;
import android.widget.Toast;

import b.c.b.j;
import b.c.b.k;
import b.c.b.n;
import b.c.b.p;

import com.talnevel.tgb.R;
import com.talnevel.tgb.ResourceIds;
import com.talnevel.tgb.adapter.MachinesNumPagerAdapter;
import com.talnevel.tgb.core.callback.CallbackDispatcher;
import com.talnevel.tgb.core.error.ApiException;
import com.talnevel.tgb.entity.common.CommonResponse;
import com.talnevel.tgb.entity.request.CashBackDetailsRequest;
import com.talnevel.tgb.entity.request.UserInfo;
import com.talnevel.tgb.entity.response.MachinesNumResponse;
import com.talnevel.tgb.service.account.UserInfoCache;
import com.talnevel.tgb.service.api.MachinesRemote;
import com.talnevel.tgb.service.api.MachinesService;
import com.talnevel.tgb.ui.base.UenBaseActivity;
import com.talnevel.tgb.util.common.ReflectUtil;
import com.talnevel.tgb.widget.UenViewPager;

import org.b.a.l;

/**
 * Machine binding screen: a tabbed pager of machine lists plus a total machine count fetched for
 * the cached user's organisation.
 */
public final class MachineBindActivity extends UenBaseActivity {
    static final b.e.e[] $$delegatedProperties = new b.e.e[]{(b.e.e) p.a(new n(p.D(MachineBindActivity.class), "iMachinesDeviceNumModel", "getIMachinesDeviceNumModel()Lcom/talnevel/tgb/service/model/IMachinesDeviceNumModel;"))};
    /**
     * Built on first use by getIMachinesDeviceNumModel, not at construction, so no model exists
     * until loadMachinesNum sends a request.
     */
    private final b.c_2 deviceNumModelLazy = b.d_2.c((b.c.a.a_2) new IMachinesDeviceNumModelModelFactory());

    /** Creates the model lazily, bound to this activity's lifecycle. */
    final class IMachinesDeviceNumModelModelFactory extends k implements b.c.a.a_2 {
        IMachinesDeviceNumModelModelFactory() {
            super(0);
        }

        @Override
        public Object invoke() {
            return create();
        }

        public final MachinesRemote create() {
            return new MachinesRemote((com.trello.rxlifecycle2.b_2) MachineBindActivity.this);
        }
    }

    /** Registers the subscribe, success and error handlers of the machine count request. */
    final class MachinesNumCallbacks extends k implements b.c.a.b_2 {
        MachinesNumCallbacks() {
            super(1);
        }

        @Override
        public Object invoke(Object o) {
            invoke((CallbackDispatcher) o);
            return b.l.aAB;
        }

        /**
         * The subscribe handler opens the loading dialog. The success and error handlers each
         * close it, so both must keep their dismissLoadingDialog call or the dialog stays up.
         */
        public final void invoke(CallbackDispatcher<CommonResponse<MachinesNumResponse>> receiver) {
            j.c(receiver, "$receiver");
            receiver.setOnSubscribeListener((b.c.a.b_2) new ShowLoadingOnSubscribe());
            receiver.onSubscribe((b.c.a.b_2) new ShowMachinesNum());
            receiver.setOnErrorListener((b.c.a.b_2) new ToastOnError());
        }
    }

    final class ShowLoadingOnSubscribe extends k implements b.c.a.b_2 {
        ShowLoadingOnSubscribe() {
            super(1);
        }

        @Override
        public Object invoke(Object o) {
            invoke((a.a.b.b_2) o);
            return b.l.aAB;
        }

        public final void invoke(a.a.b.b_2 disposable) {
            UenBaseActivity.showLoadingDialog$default(MachineBindActivity.this, null, 1, null);
        }
    }

    final class ShowMachinesNum extends k implements b.c.a.b_2 {
        ShowMachinesNum() {
            super(1);
        }

        @Override
        public Object invoke(Object o) {
            invoke((CommonResponse) o);
            return b.l.aAB;
        }

        public final void invoke(CommonResponse<MachinesNumResponse> it) {
            j.c(it, "it");
            MachineBindActivity.this.dismissLoadingDialog();
            TextView tvNum = (TextView) MachineBindActivity.this.findViewById(ResourceIds.ViewIds.tvNum);
            j.b(tvNum, "tvNum");
            MachinesNumResponse result = it.getResult();
            // A null result sets null text, which clears the count rather than leaving an earlier
            // value.
            tvNum.setText((CharSequence) (result != null ? result.getTotalCount() : null));
        }
    }

    final class ToastOnError extends k implements b.c.a.b_2 {
        ToastOnError() {
            super(1);
        }

        @Override
        public Object invoke(Object o) {
            invoke((ApiException) o);
            return b.l.aAB;
        }

        /**
         * A null error only closes the dialog. Otherwise the exception's toString text is shown.
         */
        public final void invoke(ApiException error) {
            MachineBindActivity.this.dismissLoadingDialog();
            if (error != null) {
                String message = error.toString();
                if (message != null) {
                    MachineBindActivity activity = MachineBindActivity.this;
                    j.b(message, "s");
                    // Duration 0 is Toast.LENGTH_SHORT.
                    Toast toast = Toast.makeText(activity, (CharSequence) message, 0);
                    toast.show();
                    j.b(toast, "Toast\n        .makeText(\u2026         show()\n        }");
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // The status bar flag is only changed on API 23 (Android 6.0) and up. It is set before
        // super.onCreate, and setLightStatusBar after it; keep that order when editing.
        if (Build.VERSION.SDK_INT >= 23) {
            setStatusBarEnabled(false);
        }
        super.onCreate(bundle);
        setLightStatusBar(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_machine_bind;
    }

    @Override
    public void readIntentExtras() {
    }

    @Override
    public void initViews() {
        TextView tvCenter = (TextView) findViewById(ResourceIds.ViewIds.tvCenter);
        if (tvCenter != null) {
            tvCenter.setText((CharSequence) "机具绑定");
        }
        initViewPager();
        loadMachinesNum();
    }

    private final void initViewPager() {
        UenViewPager uenViewPager = (UenViewPager) findViewById(ResourceIds.ViewIds.viewPagerStandard);
        if (uenViewPager != null) {
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            j.b(supportFragmentManager, "supportFragmentManager");
            uenViewPager.setAdapter((PagerAdapter) new MachinesNumPagerAdapter(supportFragmentManager));
        }
        uenViewPager = (UenViewPager) findViewById(ResourceIds.ViewIds.viewPagerStandard);
        if (uenViewPager != null) {
            // Keeps up to two pages on each side of the current one alive, so neighbouring tabs
            // are not rebuilt when switching.
            uenViewPager.setOffscreenPageLimit(2);
        }
        TabLayout tabLayoutLayout = (TabLayout) findViewById(ResourceIds.ViewIds.tabLayoutStandard);
        if (tabLayoutLayout != null) {
            // Must come after setAdapter, because TabLayout builds its tabs from the pager's
            // adapter at this point.
            tabLayoutLayout.setupWithViewPager((UenViewPager) findViewById(ResourceIds.ViewIds.viewPagerStandard));
        }
        ReflectUtil.setIndicator((TabLayout) findViewById(ResourceIds.ViewIds.tabLayoutStandard), l.j(this, 60), l.j(this, 60));
    }

    @Override
    public void initListeners() {
    }

    /**
     * The request is sent only when the cached user info, its result and its orgId are all
     * present. Otherwise nothing is fetched, no loading dialog appears, and tvNum keeps its layout
     * text.
     */
    private final void loadMachinesNum() {
        CommonResponse<UserInfo> userInfo = UserInfoCache.instance.getCachedUserInfo();
        if (userInfo != null) {
            UserInfo it = userInfo.getResult();
            if (it != null) {
                String orgId = it.getOrgId();
                if (orgId != null) {
                    getIMachinesDeviceNumModel().getMachinesNum(new CashBackDetailsRequest(orgId), (b.c.a.b_2) new MachinesNumCallbacks());
                }
            }
        }
    }

    /**
     * Returns the lazily created MachinesRemote, which is bound to this activity's lifecycle,
     * typed as MachinesService.
     */
    private final MachinesService getIMachinesDeviceNumModel() {
        b.c_2 lazy = this.deviceNumModelLazy;
        b.e.e property = $$delegatedProperties[0];
        return (MachinesService) lazy.getValue();
    }
}
