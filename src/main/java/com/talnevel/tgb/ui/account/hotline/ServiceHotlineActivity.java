/*
 * Shows the service hotline screen: getLayoutId supplies the layout, and initViews sets the title
 * on the centre text view, which it finds through a view cache built on first use.
 */
package com.talnevel.tgb.ui.account.hotline;

import android.view.View;
import android.widget.TextView;

import com.talnevel.tgb.R;
import com.talnevel.tgb.ui.base.UenBaseActivity;

import java.util.HashMap;

public final class ServiceHotlineActivity extends UenBaseActivity {
    private HashMap viewCache;

    @Override
    protected int getLayoutId() {
        return R.layout.account_act_service_hotline;
    }

    @Override
    public void initViews() {
        TextView textView = (TextView) findViewCached(R.id.tvCenter);
        textView.setText("客服热线");
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void readIntentExtras() {
    }

    /**
     * Looks up each id through findViewById once and keeps the view in viewCache, which is created
     * on the first call. A null lookup is stored too, but get then returns null again, so that id
     * is searched afresh on the next call.
     */
    public View findViewCached(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }
}
