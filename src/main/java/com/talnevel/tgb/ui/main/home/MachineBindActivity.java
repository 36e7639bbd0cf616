/*
 * Shows the machine binding screen: a title, a tab strip linked to a pager of machine pages, and a
 * total machine count fetched once while the views are set up. The count request takes the
 * organisation id from the cached user info. It goes through a MachinesRemote that is created
 * lazily on first use and tied to this activity's lifecycle. Callback objects passed with the
 * request show a loading dialog when the request is subscribed. They then either write the total
 * into tvNum or toast the error, dismissing the dialog in both cases.
 */
package com.talnevel.tgb.ui.main.home;

import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.widget.TextView;
import android.widget.Toast;

import io.reactivex.disposables.Disposable;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import com.talnevel.tgb.R;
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

import com.trello.rxlifecycle2.LifecycleProvider;
import org.jetbrains.anko.DimensionsKt;

public final class MachineBindActivity extends UenBaseActivity {
    /**
     * Describes the lazily delegated model property; the getter reads its single entry, but the
     * returned model comes only from the Lazy.
     */
    static final KProperty[] $$delegatedProperties = new KProperty[]{(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MachineBindActivity.class), "iMachinesDeviceNumModel", "getIMachinesDeviceNumModel()Lcom/talnevel/tgb/service/model/IMachinesDeviceNumModel;"))};
    /**
     * Holds the model until the first getter call, which runs the factory once and reuses its
     * result afterwards.
     */
    private final Lazy deviceNumModelLazy = LazyKt.lazy((Function0) new IMachinesDeviceNumModelModelFactory());

    /** Creates the model lazily, bound to this activity's lifecycle. */
    final class IMachinesDeviceNumModelModelFactory extends Lambda implements Function0 {
        IMachinesDeviceNumModelModelFactory() {
            super(0);
        }

        @Override
        public Object invoke() {
            return create();
        }

        public final MachinesRemote create() {
            return new MachinesRemote((LifecycleProvider) MachineBindActivity.this);
        }
    }

    /** Registers the subscribe, success and error handlers of the machine count request. */
    final class MachinesNumCallbacks extends Lambda implements Function1 {
        MachinesNumCallbacks() {
            super(1);
        }

        @Override
        public Object invoke(Object o) {
            invoke((CallbackDispatcher) o);
            return Unit.INSTANCE;
        }

        /**
         * The subscribe handler opens the loading dialog, the handler given to onSubscribe takes
         * the CommonResponse, and the error handler takes the ApiException.
         */
        public final void invoke(CallbackDispatcher<CommonResponse<MachinesNumResponse>> receiver) {
            Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
            receiver.setOnSubscribeListener((Function1) new ShowLoadingOnSubscribe());
            receiver.onSubscribe((Function1) new ShowMachinesNum());
            receiver.setOnErrorListener((Function1) new ToastOnError());
        }
    }

    final class ShowLoadingOnSubscribe extends Lambda implements Function1 {
        ShowLoadingOnSubscribe() {
            super(1);
        }

        @Override
        public Object invoke(Object o) {
            invoke((Disposable) o);
            return Unit.INSTANCE;
        }

        /**
         * Runs when the request is subscribed; the Disposable is ignored and only the loading
         * dialog is shown.
         */
        public final void invoke(Disposable disposable) {
            MachineBindActivity.this.showLoadingDialog();
        }
    }

    final class ShowMachinesNum extends Lambda implements Function1 {
        ShowMachinesNum() {
            super(1);
        }

        @Override
        public Object invoke(Object o) {
            invoke((CommonResponse) o);
            return Unit.INSTANCE;
        }

        public final void invoke(CommonResponse<MachinesNumResponse> it) {
            Intrinsics.checkParameterIsNotNull(it, "it");
            // Closes the dialog first, before the count is written, whatever the response holds.
            MachineBindActivity.this.dismissLoadingDialog();
            TextView tvNum = (TextView) MachineBindActivity.this.findViewById(R.id.tvNum);
            Intrinsics.checkExpressionValueIsNotNull(tvNum, "tvNum");
            MachinesNumResponse result = it.getResult();
            // A response without a result passes null, leaving tvNum without a count.
            tvNum.setText(result != null ? result.getTotalCount() : null);
        }
    }

    final class ToastOnError extends Lambda implements Function1 {
        ToastOnError() {
            super(1);
        }

        @Override
        public Object invoke(Object o) {
            invoke((ApiException) o);
            return Unit.INSTANCE;
        }

        public final void invoke(ApiException error) {
            // The dialog is dismissed even for a null error; only a non-null error with non-null
            // text produces a short toast of its toString form.
            MachineBindActivity.this.dismissLoadingDialog();
            if (error != null) {
                String message = error.toString();
                if (message != null) {
                    MachineBindActivity activity = MachineBindActivity.this;
                    Intrinsics.checkExpressionValueIsNotNull(message, "s");
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // On API 23 and above the status bar option is set before super.onCreate, so the base
        // setup already sees it; setLightStatusBar(false) follows on every version.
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
        // Sets the title text when the layout has tvCenter; the pager is built before the count
        // request starts.
        TextView tvCenter = (TextView) findViewById(R.id.tvCenter);
        if (tvCenter != null) {
            tvCenter.setText("机具绑定");
        }
        initViewPager();
        loadMachinesNum();
    }

    private final void initViewPager() {
        UenViewPager uenViewPager = (UenViewPager) findViewById(R.id.viewPagerStandard);
        if (uenViewPager != null) {
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            Intrinsics.checkExpressionValueIsNotNull(supportFragmentManager, "supportFragmentManager");
            // The adapter uses the support fragment manager to supply the machine pages. The view
            // is looked up again for each step, and a missing view just skips that step.
            uenViewPager.setAdapter((PagerAdapter) new MachinesNumPagerAdapter(supportFragmentManager));
        }
        uenViewPager = (UenViewPager) findViewById(R.id.viewPagerStandard);
        if (uenViewPager != null) {
            // Keeps up to two pages on each side of the current one alive instead of destroying
            // them while swiping.
            uenViewPager.setOffscreenPageLimit(2);
        }
        TabLayout tabLayoutLayout = (TabLayout) findViewById(R.id.tabLayoutStandard);
        if (tabLayoutLayout != null) {
            // Linking the tabs after the adapter is set lets them take their titles from that
            // adapter.
            tabLayoutLayout.setupWithViewPager((UenViewPager) findViewById(R.id.viewPagerStandard));
        }
        // Sizes the tab indicator with two 60dp values converted to pixels for this screen's
        // density.
        ReflectUtil.setIndicator((TabLayout) findViewById(R.id.tabLayoutStandard), DimensionsKt.dip(this, 60), DimensionsKt.dip(this, 60));
    }

    @Override
    public void initListeners() {
    }

    private final void loadMachinesNum() {
        // Nothing is requested, and no loading dialog appears, when the cached user info, its
        // result or its orgId is null; tvNum then keeps its layout text.
        CommonResponse<UserInfo> userInfo = UserInfoCache.getCachedUserInfo();
        if (userInfo != null) {
            UserInfo it = userInfo.getResult();
            if (it != null) {
                String orgId = it.getOrgId();
                if (orgId != null) {
                    getIMachinesDeviceNumModel().getMachinesNum(new CashBackDetailsRequest(orgId), (Function1) new MachinesNumCallbacks());
                }
            }
        }
    }

    private final MachinesService getIMachinesDeviceNumModel() {
        Lazy lazy = this.deviceNumModelLazy;
        KProperty property = $$delegatedProperties[0];
        // The cast relies on the MachinesRemote built by the factory also being a MachinesService;
        // the property descriptor read above plays no part in the result.
        return (MachinesService) lazy.getValue();
    }
}
