/*
 * Details screen for an unbind record that inflates activity_unbind_details. On API 23 and above
 * it turns the status bar setting off before the base onCreate, and it sets the status bar icon
 * style after it. It reads no extras and registers no listeners.
 */
package com.talnevel.tgb.ui.account.terminal;

import android.os.Build;
import android.os.Bundle;
import android.widget.TextView;

import com.talnevel.tgb.R;
import com.talnevel.tgb.ui.base.UenBaseActivity;

public final class UnbindDetailsActivity extends UenBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //沉浸式状态
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setStatusBarEnabled(false);
        }
        super.onCreate(savedInstanceState);
        //修改状态栏图标颜色
        setLightStatusBar(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_unbind_details;
    }

    @Override
    public void readIntentExtras() {

    }

    @Override
    public void initViews() {
        TextView tvCenter = findViewById(R.id.tvCenter);
        if (tvCenter != null) {
            tvCenter.setText("");
        }
    }

    @Override
    public void initListeners() {

    }
}
