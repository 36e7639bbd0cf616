package com.talnevel.tgb.ui.business.user;

import android.view.View;
import android.widget.TextView;

import com.talnevel.tgb.R;
import com.talnevel.tgb.ui.base.BaseWebActivity;
import com.talnevel.tgb.ui.webview.H5UrlProvider;
import com.talnevel.tgb.ui.webview.WebViewFunction;
import com.talnevel.tgb.widget.PowerAttorneyDialog;

/**
 * 授权委托书: the power-of-attorney H5 page (H5UrlProvider's POWER_ATTORNEY), under the title bar
 * with a share button that opens PowerAttorneyDialog. MainActivity starts it for result 200 on a
 * user's first login and asks for the home advert when it returns, whatever the result; the other
 * starters (register, company audit, home, money and user tabs) start it plainly.
 */
public final class PowerAttorneyActivity extends BaseWebActivity {

    @Override
    public String getUrl() {
        return H5UrlProvider.getUrl(WebViewFunction.POWER_ATTORNEY);
    }

    @Override
    public void readIntentExtras() {
        super.readIntentExtras();
        setTitleBarEnabled(true);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        TextView share = findViewById(R.id.tvRight);
        share.setText(R.string.start_share);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new PowerAttorneyDialog().show(getSupportFragmentManager(), "PowerAttorneyDialog");
            }
        });
    }
}
