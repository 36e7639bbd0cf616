/*
 * Shows the terminals of one allot batch taken from the launching intent, counts how many carry
 * the preferential mark, and lets the user narrow the list with a search key. initViews creates a
 * TerminalQueryPresenter and asks it for terminals using the cached user's org id. The presenter
 * answers through showTerminals, which refreshes the adapter and the three count labels. Tapping
 * the search icon trims the field text and repeats the same request with the new key. Loading and
 * toast requests from the presenter map to the base activity's dialog and to short toasts.
 */
package com.talnevel.tgb.ui.business.money.terminal.transfer;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.talnevel.tgb.R;
import com.talnevel.tgb.adapter.TransferRecordDetailAdapter;
import com.talnevel.tgb.entity.common.CommonResponse;
import com.talnevel.tgb.entity.request.UserInfo;
import com.talnevel.tgb.entity.response.TerminalInfo;
import com.talnevel.tgb.service.account.UserInfoCache;
import com.talnevel.tgb.ui.base.UenBaseActivity;

import java.util.ArrayList;

import kotlin.text.StringsKt;

public final class TransferRecordDetailActivity extends UenBaseActivity implements View.OnClickListener, TerminalDetailContract.TerminalDetailView {

    private TransferRecordDetailAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Starts empty and is handed to the adapter; showTerminals later replaces this reference with
     * the presenter's list.
     */
    private ArrayList<TerminalInfo> terminalList = new ArrayList<>();
    private String allotBatch = "";
    /**
     * Sent with every load; it stays empty until a non-blank search is submitted.
     */
    private String searchKey = "";
    private TerminalDetailContract.TerminalDetailPresenter presenter;

    public static final Companion companion = new Companion();

    @Override
    protected int getLayoutId() {
        return R.layout.money_activity_record_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs only on API 23 and above, and before super.onCreate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setStatusBarEnabled(false);
        }
        super.onCreate(savedInstanceState);
        setLightStatusBar(false);
    }

    @Override
    public void readIntentExtras() {
        Intent i = getIntent();
        if (i != null) {
            String allotData = i.getStringExtra("allotBatch");
            // getStringExtra returns null when the extra is absent, so allotBatch can become null
            // here instead of staying empty.
            allotBatch = allotData;
        }
    }

    @Override
    public void initViews() {
        ((EditText) findViewById(R.id.etSearch)).setCursorVisible(false);

        // The activity is passed both as the view that receives results and as the second
        // constructor argument.
        presenter = new TerminalQueryPresenter(this, this);
        layoutManager = new LinearLayoutManager(this);
        adapter = new TransferRecordDetailAdapter(terminalList);
        RecyclerView terminalView = (RecyclerView) findViewById(R.id.rcvTerminal);
        if (terminalView != null) {
            terminalView.setLayoutManager(layoutManager);
        }
        RecyclerView terminalListView = (RecyclerView) findViewById(R.id.rcvTerminal);
        if (terminalListView != null) {
            terminalListView.setAdapter(adapter);
        }

        // 加载终端数据
        CommonResponse<UserInfo> userInfo = UserInfoCache.INSTANCE.getCachedUserInfo();
        // Terminals load only when the cached user info, its result and its org id are all
        // present; otherwise the list stays empty.
        if (userInfo != null) {
            UserInfo result = userInfo.getResult();
            if (result != null) {
                String orgCode = result.getOrgId();
                if (orgCode != null && presenter != null) {
                    presenter.loadTerminals(orgCode, allotBatch, searchKey);
                }
            }
        }
    }

    @Override
    public void initListeners() {
        ((EditText) findViewById(R.id.etSearch)).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets the EditText still handle the touch, so focus and typing
                // proceed while the cursor is shown.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    setSearchCursorVisible(true);
                }
                return false;
            }
        });
        ((ImageView) findViewById(R.id.ivFilterSearch)).setOnClickListener(this);
    }

    @Override
    public void showTerminals(ArrayList<TerminalInfo> data) {
        terminalList = data;
        if (adapter != null) {
            adapter.setNewData(data);
        }

        int haveCount = 0;
        int noCount = 0;
        // Mark "1" counts as having it, and every other value, null included, counts as not, so
        // haveCount plus noCount equals data.size(); for example, marks "1", "0" and null give
        // total 3, have 1, no 2. data must be non-null for this loop.
        for (TerminalInfo info : data) {
            if ("1".equals(info.getPreferentiaMark())) {
                haveCount++;
            } else {
                noCount++;
            }
        }
        ((TextView) findViewById(R.id.tvTerminalDetailTotal)).setText(String.valueOf(data.size()));
        ((TextView) findViewById(R.id.tvTerminalDetailHave)).setText(String.valueOf(haveCount));
        ((TextView) findViewById(R.id.tvTerminalDetailNo)).setText(String.valueOf(noCount));
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void closeLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void showToast(String message) {
        // Null messages are dropped rather than shown.
        if (message != null) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT)
                    .show();
        }
    }

    @Override
    public void onClick(View view) {
        if (view == findViewById(R.id.ivFilterSearch)) {
            EditText etSearch = (EditText) findViewById(R.id.etSearch);
            String key = etSearch != null ? StringsKt.trim(etSearch.getText()).toString() : null;
            // A blank or whitespace-only entry returns early, keeping the previous searchKey and
            // list; for example, "  A12 " becomes "A12" and is searched.
            if (key == null || key.length() == 0)
                return;

            searchKey = StringsKt.trim(((EditText) findViewById(R.id.etSearch)).getText()).toString();
            CommonResponse<UserInfo> userInfo = UserInfoCache.INSTANCE.getCachedUserInfo();
            if (userInfo != null) {
                UserInfo result = userInfo.getResult();
                if (result != null) {
                    String orgCode = result.getOrgId();
                    if (orgCode != null && presenter != null) {
                        presenter.loadTerminals(orgCode, allotBatch, searchKey);
                    }
                }
            }
        }
    }

    private void setSearchCursorVisible(boolean visible) {
        // The false branch clears the field and resets searchKey to empty, so the next load is
        // unfiltered.
        if (visible) {
            ((EditText) findViewById(R.id.etSearch)).setCursorVisible(true);
        } else {
            ((EditText) findViewById(R.id.etSearch)).setCursorVisible(false);
            ((EditText) findViewById(R.id.etSearch)).setText("");
            searchKey = "";
        }
    }

    /**
     * Holds no members; it exists only as the static companion instance.
     */
    public static final class Companion {
        private Companion() {
        }
    }

}
