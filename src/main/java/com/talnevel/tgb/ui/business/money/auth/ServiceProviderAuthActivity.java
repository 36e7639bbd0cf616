/*
 * Entry screen for service provider authentication, with a company application and a personal
 * application. Tapping the company row opens CompanyAuthActivity. Tapping the personal row opens
 * UploadAuthDataActivity with auth_type 0. Both use request code 100, and a RESULT_OK from either
 * closes this screen.
 */
package com.talnevel.tgb.ui.business.money.auth;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import com.talnevel.tgb.R;
import com.talnevel.tgb.ui.base.UenBaseActivity;
import com.talnevel.tgb.util.view.ImageViewExtKt;
import org.jetbrains.anko.internals.AnkoInternals;

public final class ServiceProviderAuthActivity extends UenBaseActivity implements View.OnClickListener {
    public static final Companion COMPANION = new Companion(null);

    @Override
    public void initViews() {
        TextView tvCenter = (TextView)findViewById(R.id.tvCenter) ;
        // Unlike the audit screen, the title and both rows are used without null checks, so the
        // layout must contain them.
        tvCenter.setText(ImageViewExtKt.getStringRes(this, R.string.title_service_provider_auth));
    }

    @Override
    public void initListeners() {
        ((LinearLayout)findViewById(R.id.llApplyCompany)).setOnClickListener(this);
        ((LinearLayout)findViewById(R.id.llApplyPerson)).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == findViewById(R.id.llApplyCompany)){
            AnkoInternals.internalStartActivityForResult(this,CompanyAuthActivity.class,100,new Pair[0]) ;
        }else if (v == findViewById(R.id.llApplyPerson)){
            // auth_type 0 is the only extra sent from this screen; the company flow starts with
            // none.
            AnkoInternals.internalStartActivityForResult(this,UploadAuthDataActivity.class,100,new Pair[]{TuplesKt.to("auth_type", 0)}) ;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancel or any other result code keeps this screen open so another application can be
        // chosen.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK){
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.money_activity_service_provide_auth ;
    }

    @Override
    public void readIntentExtras() {

    }

    public static final class Companion {
        private Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

}
