/*
 * Income overview screen with two tappable rows, one for fee-splitting income and one for
 * allowance income. initViews sets the title from a string resource and reads the cached user
 * info. initListeners registers this activity as the click listener for both rows, and onClick
 * tells which row was tapped by comparing the clicked view with the views looked up by id.
 */
package com.talnevel.tgb.ui.business.service.income;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnevel.tgb.R;
import com.talnevel.tgb.entity.common.CommonResponse;
import com.talnevel.tgb.entity.request.UserInfo;
import com.talnevel.tgb.service.account.UserInfoCache;
import com.talnevel.tgb.ui.base.UenBaseActivity;
import com.talnevel.tgb.util.view.ImageViewExtKt;

import kotlin.Pair;

import org.jetbrains.anko.internals.AnkoInternals;

public final class IncomeInfoActivity extends UenBaseActivity implements View.OnClickListener{

    @Override
    public void readIntentExtras() {

    }

    @Override
    public void initViews() {
        TextView tvTitle = (TextView) findViewById(R.id.tvCenter);
        tvTitle.setText(ImageViewExtKt.getStringRes(this, R.string.title_income_info));

        CommonResponse<UserInfo> userInfo = UserInfoCache.INSTANCE.getCachedUserInfo();
        // The cache may hold no response, so the result is read only when one exists.
        if(userInfo != null){
            UserInfo info = userInfo.getResult();
        }
    }

    @Override
    public void initListeners() {
        RelativeLayout rlFeeSplittingLayout = (RelativeLayout) findViewById(R.id.rlFeeSplittingIncome);
        rlFeeSplittingLayout.setOnClickListener(this);

        RelativeLayout rlAllowanceLayout = (RelativeLayout) findViewById(R.id.rlAllowanceIncome);
        rlAllowanceLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each branch starts IncomeDetailActivity with an empty Pair array, so the new screen
        // receives no extras.
        if(v == findViewById(R.id.rlFeeSplittingIncome)){
            AnkoInternals.internalStartActivity(this, IncomeDetailActivity.class, new Pair[0]);
        }
        else if(v == findViewById(R.id.rlAllowanceIncome)){
            AnkoInternals.internalStartActivity(this, IncomeDetailActivity.class, new Pair[0]);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.service_activity_income_info;
    }
}
