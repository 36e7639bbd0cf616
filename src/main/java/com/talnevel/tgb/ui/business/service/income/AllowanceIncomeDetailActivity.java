/*
 * Shows one organization's allowance breakdown for a single month. The month and organization id
 * arrive as intent extras under the keys exposed by the static getters and ExtraKeys. initViews
 * displays the month and asks an AllowanceDetailPresenter to load the details. The presenter
 * reports back through the AllowanceIncomeView methods, and showAllowances writes each entry's
 * prize amount into the text view that matches its allowance type.
 */
package com.talnevel.tgb.ui.business.service.income;

import android.content.Intent;
import android.widget.TextView;
import android.widget.Toast;

import com.talnevel.tgb.R;
import com.talnevel.tgb.entity.response.AllowanceDetailInfo;
import com.talnevel.tgb.ui.base.UenBaseActivity;

import java.util.ArrayList;

/**
 * @explain 津贴明细界面
 */
public final class AllowanceIncomeDetailActivity extends UenBaseActivity
implements AllowanceIncomeContract.AllowanceIncomeView{

    private AllowanceIncomeContract.AllowanceIncomePresenter presenter;

    private String tradeMonth, orgId;

    @Override
    public void readIntentExtras() {
        // Both fields stay null when there is no intent or a key is absent; initViews checks
        // tradeMonth before using it.
        Intent intent = getIntent();
        if(intent != null){
            tradeMonth = intent.getStringExtra(AllowanceIncomeDetailActivity.getMonthExtraKey());
            orgId = intent.getStringExtra(AllowanceIncomeDetailActivity.getOrgIdExtraKey());
        }
    }

    @Override
    public void initViews() {
        TextView tvTitle = findViewById(R.id.tvCenter);
        tvTitle.setText("津贴明细");

        presenter = new AllowanceDetailPresenter(this, this);

        // Without a month nothing is loaded and the date label keeps its layout text; orgId is
        // passed on even when it is null.
        if(tradeMonth != null) {
            TextView tvDate = findViewById(R.id.tvDate);
            tvDate.setText(tradeMonth);
            if(presenter != null) {
                presenter.loadAllowanceDetails(orgId, tradeMonth);
            }
        }
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void showAllowances(ArrayList<AllowanceDetailInfo> allowances) {
        if(allowances != null){
            // Entries are applied in list order, so when two entries share a type the later one
            // wins: for two type-3 entries with amounts A then B, tvAllowanceManage ends up
            // showing B.
            for (AllowanceDetailInfo info : allowances) {
                // Only types 2 to 5 have a target view; any other type matches no case and is
                // ignored.
                switch (info.getAllowanceType()) {
                    case 2: {
                        TextView tvAllowancePromotion = findViewById(R.id.tvAllowancePromotion);
                        tvAllowancePromotion.setText(info.getPrizeAmount());
                        break;
                    }
                    case 3: {
                        TextView tvAllowanceManage = findViewById(R.id.tvAllowanceManage);
                        tvAllowanceManage.setText(info.getPrizeAmount());
                        break;
                    }
                    case 4: {
                        TextView tvAllowanceSale = findViewById(R.id.tvAllowanceSale);
                        tvAllowanceSale.setText(info.getPrizeAmount());
                        break;
                    }
                    case 5: {
                        TextView tvAllowanceService = findViewById(R.id.tvAllowanceService);
                        tvAllowanceService.setText(info.getPrizeAmount());
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void showLoading() {
        // shows the loading dialog with its default message
        showLoadingDialog();
    }

    @Override
    public void closeLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void showToast(String msg) {
        // A null message shows no toast at all.
        if(msg != null){
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.service_activity_income_allowance_detail;
    }

    /**
     * Code that builds the intent should take this key from getMonthExtraKey or ExtraKeys, so that
     * it matches what readIntentExtras reads.
     */
    private static final String monthExtraKey = "month";

    public static final String getMonthExtraKey() {
        return monthExtraKey;
    }

    private static final String orgIdExtraKey = "org_id";

    public static final String getOrgIdExtraKey() {
        return orgIdExtraKey;
    }

    /**
     * Exposes the same two extra keys through instance getters; the private constructor leaves
     * extraKeys as the only instance.
     */
    public static final class ExtraKeys {

        public final String getMonthKey() {
            return AllowanceIncomeDetailActivity.getMonthExtraKey();
        }

        private ExtraKeys() {

        }

        public final String getOrgIdKey() {
            return AllowanceIncomeDetailActivity.getOrgIdExtraKey();
        }


    }

    public static final ExtraKeys extraKeys = new ExtraKeys();
}
