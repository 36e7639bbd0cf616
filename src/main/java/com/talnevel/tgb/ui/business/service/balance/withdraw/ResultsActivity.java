/*
 * Shows the outcome of a withdrawal from three intent extras: the amount, a message and a success
 * flag. initViews reads the fields that readIntentExtras fills, so it relies on that call coming
 * first. On success it posts an event asking subscribers to query personal information again,
 * hides the message line and shows the success icon. On failure it shows the message and the
 * failure icon. The back arrow and the complete button both close the screen, and only a
 * successful result reports RESULT_OK to the caller; the first back key press does the same when
 * successful.
 */
package com.talnevel.tgb.ui.business.service.balance.withdraw;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.common.log.Logger;
import com.talnevel.tgb.R;
import com.talnevel.tgb.constant.EventCode;
import com.talnevel.tgb.entity.eventbus.CommonEvent;
import com.talnevel.tgb.ui.base.UenBaseActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * 提现结果
            提现成功
            提现失败
 * */
public final class ResultsActivity extends UenBaseActivity implements View.OnClickListener {

    /**
     * Raw amount string as received in the intent; it is only formatted when displayed, and stays
     * null if the extra is missing.
     */
    private String amount;
    /**
     * Failure message placed in tvContext; it is not displayed when the withdrawal succeeded.
     */
    private String context;
    /**
     * Defaults to false when the "results" extra is absent, so a missing flag produces the failure
     * layout.
     */
    private boolean success;

    public static final Companion Companion = new Companion(null);

    @Override
    public void readIntentExtras() {
        Intent intent = getIntent();
        // With no intent the fields keep their defaults (null strings, false), which leads
        // initViews into the failure branch.
        if(intent != null){
            amount = intent.getStringExtra("amount");
            context = intent.getStringExtra("context");
            success = intent.getBooleanExtra("results",false);

            Logger.debug("ResultsActivity","initBundleData amount="+amount+",context="+context+",results="+success);
        }

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initViews() {
        TextView tvCenter =(TextView)findViewById(R.id.tvCenter);
        if(tvCenter != null){
            tvCenter.setText("提现结果");
        }
        TextView tvAmount =(TextView)findViewById( R.id.tvAmount);
        if(tvAmount != null){
            // The raw string goes to AmountFormatter unchanged and the result is prefixed with the
            // yuan sign.
            tvAmount.setText("¥"+com.talnevel.tgb.util.AmountFormatter.INSTANCE.formatDecimalString(amount));
        }
        TextView tvResults = (TextView)findViewById(R.id.tvResults);
        if(tvResults != null){
            tvResults.setText(success ? "提现成功":"提现失败");
        }
        TextView tvContext = (TextView)findViewById( R.id.tvContext);
        if(tvContext != null){
            // The message line is visible only on failure; its text is filled in the else branch
            // below.
            tvContext.setVisibility(success ? View.GONE : View.VISIBLE);
        }

        if(success){
            // Posted every time initViews runs with success, so recreating the activity posts the
            // refresh request again; the event carries no payload.
            EventBus.getDefault().post(new CommonEvent(EventCode.CODE_QUERY_PERSONAL_INFORMATION,null, null));

            ImageView ivResults = (ImageView)findViewById( R.id.ivResults);
            if(ivResults != null){
                ivResults.setImageResource(R.drawable.result_success);
            }
        }else {
            ImageView ivResults = (ImageView)findViewById(R.id.ivResults);
            if(ivResults != null){
                ivResults.setImageResource(R.drawable.reuslt_failed);
            }
            // tvContext is looked up a second time here only to set its text, since its visibility
            // was already decided above.
            TextView tvConText = (TextView)findViewById(R.id.tvContext);
            if(tvConText != null){
                tvConText.setText( context);
            }
        }
    }

    @Override
    public void initListeners() {
        TextView tvLeft = (TextView)findViewById( R.id.tvLeft);
        if(tvLeft != null){
            tvLeft.setOnClickListener(this);
        }
        Button btnComplete = (Button)findViewById(R.id.btnComplete);
        if(btnComplete != null){
            btnComplete.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        // The clicked view is compared with fresh lookups of both controls, so a click on either
        // one closes the screen.
        if(Intrinsics.areEqual(view, (TextView)findViewById(R.id.tvLeft)) || Intrinsics.areEqual(view, (Button)findViewById(R.id.btnComplete))){
            // On failure no result is set, so the caller receives the default RESULT_CANCELED.
            if(success ){
                setResult(RESULT_OK);
            }
            finish();
        }
    }

    @Override
    public  boolean onKeyDown(int keyCode, KeyEvent event){
        // Only the first, non-repeated back press of a successful result sets RESULT_OK; failures
        // and repeats go straight to the default handling below.
        if(success && keyCode == KeyEvent.KEYCODE_BACK && event != null && event.getRepeatCount() == 0){
            setResult(RESULT_OK);
            finish();

        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_results;
    }

    /**
     * Holds no members; its single static instance is built through the marker constructor with a
     * null argument.
     */
    public static final class Companion  {
        private Companion(){
        }

        public Companion(DefaultConstructorMarker marker){
            this();
        }
    }

}
