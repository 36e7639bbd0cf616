/*
 * Runs a screen for moving a batch of terminals, identified by a serial-number range, to a chosen
 * partner. The user picks a partner in a separate activity, picks a terminal type from a list
 * loaded through the presenter, and types a start and end serial. Each edit goes through a
 * SearchDebouncer whose listener calls queryTransferCount, which asks the presenter for the count
 * in the range. The presenter answers through the TransferView callbacks. Confirming opens a
 * TerminalTransferDialog, and its ConfirmListener sends the final paged transfer request;
 * showBatchInfo then closes the screen with RESULT_OK.
 */
package com.talnevel.tgb.ui.business.money.terminal.transfer;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.common.log.Logger;
import com.talnevel.tgb.R;
import com.talnevel.tgb.entity.common.CommonResponse;
import com.talnevel.tgb.entity.request.UserInfo;
import com.talnevel.tgb.entity.response.BatchTranfersTerminalInfo;
import com.talnevel.tgb.entity.response.OwnTerminalType;
import com.talnevel.tgb.service.account.UserInfoCache;
import com.talnevel.tgb.ui.base.UenBaseActivity;
import com.talnevel.tgb.ui.business.service.partner.PartnerSortListActivity;
import com.talnevel.tgb.util.common.CountQueryListener;
import com.talnevel.tgb.util.common.SearchDebouncer;
import com.talnevel.tgb.widget.dialog.TerminalTransferDialog;
import org.jetbrains.anko.AndroidSelectorsKt;
import org.jetbrains.anko.internals.AnkoInternals;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Iterator;

public final class BatchTransferActivity extends UenBaseActivity implements View.OnClickListener, View.OnTouchListener, TransferContract.TransferView {

    /**
     * Request code for the partner picker; onActivityResult reads partner extras only when the
     * result carries this code.
     */
    private final int REQUEST_PARTNER = 101;

    private final String TAG = "BatchTransferActivity";

    private SearchDebouncer handler;

    /**
     * Position in terminalList of the chosen terminal type; -1 means none is chosen, and the count
     * query, confirm button and submit all check for a negative value.
     */
    private int selectedIndex = -1;

    /**
     * Null until the first presenter reply; an empty list means no terminal types were returned,
     * and the picker is shown instead of a new request when the list is non-empty.
     */
    private ArrayList<OwnTerminalType> terminalList;

    /**
     * Last terminal count reported for the current range; reset to 0 whenever the range is
     * incomplete, reversed or unparseable, so the confirm button stays disabled.
     */
    private int count;

    private String rangeStart;

    private String rangeEnd;

    /**
     * Partner id and display name come from the partner picker's result; both must be non-empty
     * before the button enables or a transfer is submitted.
     */
    private String partnerOrgId;

    private String partnerName;

    private TransferContract.TransferPresenter presenter;

    private TerminalTransferDialog transferDialog;

    /**
     * Organisation id of the signed-in user from the cached user info; null when the cache is
     * empty, in which case no presenter requests are sent.
     */
    private String orgId;

    @Override
    protected int getLayoutId() {
        return R.layout.money_activity_batch_transfer;
    }

    @Override
    public void readIntentExtras() {
    }

    @Override
    public void initViews() {

        TextView tvCenter = findViewById(R.id.tvCenter);
        tvCenter.setText("");

        EditText editText = findViewById(R.id.etRangeStart);
        // Cursor stays hidden until the field is first touched; onTouch turns it back on.
        editText.setCursorVisible(false);

        // Runs on the main looper, so onQuery, and through it queryTransferCount, can touch views
        // directly.
        handler = new SearchDebouncer(Looper.getMainLooper());

        presenter = new BatchTransferPresenter(this, this);

        UserInfo mUserInfo = null;
        // Reads the cache only once, when the views are built; a later cache change does not
        // update orgId.
        CommonResponse<UserInfo> cachedUserInfo = UserInfoCache.INSTANCE.getCachedUserInfo();
        if (cachedUserInfo != null) {
            mUserInfo = cachedUserInfo.getResult();
        }
        orgId = mUserInfo != null ? mUserInfo.getOrgId() : null;
    }

    @Override
    public void initListeners() {

        RelativeLayout rlChoosePartner = findViewById(R.id.rlChoosePartner);
        rlChoosePartner.setOnClickListener(this);

        RelativeLayout rlTerminalModel = findViewById(R.id.rlTerminalModel);
        rlTerminalModel.setOnClickListener(this);

        LinearLayout llTerminalModel = findViewById(R.id.llTerminalModel);
        llTerminalModel.setOnClickListener(this);

        Button btnConfirm = findViewById(R.id.btnConfirm);
        btnConfirm.setOnClickListener(this);

        EditText editText = findViewById(R.id.etRangeStart);
        // Only the start field gets a touch listener; onTouch uses it to reveal the cursor hidden
        // in initViews.
        editText.setOnTouchListener(this);

        EditText editText1 = findViewById(R.id.etRangeStart);
        editText1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                Logger.debug(BatchTransferActivity.this.TAG, "afterTextChanged " + (s != null ? s.toString() : null));
                BatchTransferActivity.this.rangeStart = s != null ? s.toString() : null;
                // If either end of the range is empty, the count and its label are cleared at
                // once, without a query.
                if (TextUtils.isEmpty(BatchTransferActivity.this.rangeStart) || TextUtils.isEmpty(BatchTransferActivity.this.rangeEnd)) {
                    BatchTransferActivity.this.count = 0;
                    TextView tvTransferCount = findViewById(R.id.tvTransferCount);
                    tvTransferCount.setText("");
                } else {
                    SearchDebouncer handler = BatchTransferActivity.this.handler;
                    if (handler != null) {
                        String str1 = BatchTransferActivity.this.rangeStart;
                        if (str1 == null) {
                            // Throws NullPointerException if rangeStart is null, but the isEmpty
                            // check above already rules that out.
                            Intrinsics.throwNpe();
                        }
                        handler.search(str1);
                    }
                }
            }
        });

        EditText editText2 = findViewById(R.id.etRangeEnd);
        editText2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirrors the start watcher; note it also passes rangeStart, not rangeEnd, to the
                // debouncer, because the string is only a trigger and queryTransferCount reads
                // both fields itself.
                BatchTransferActivity.this.rangeEnd = s != null ? s.toString() : null;
                if (TextUtils.isEmpty(BatchTransferActivity.this.rangeStart) || TextUtils.isEmpty(BatchTransferActivity.this.rangeEnd)) {
                    BatchTransferActivity.this.count = 0;
                    TextView tvTransferCount = findViewById(R.id.tvTransferCount);
                    tvTransferCount.setText("");
                } else {
                    SearchDebouncer handler = BatchTransferActivity.this.handler;
                    if (handler != null) {
                        String str = BatchTransferActivity.this.rangeStart;
                        if (str == null) {
                            Intrinsics.throwNpe();
                        }
                        handler.search(str);
                    }
                }
            }
        });

        if (handler != null) {
            // The debouncer calls this listener to start a count query; the string it passes is
            // not used.
            handler.setListener(new CountQueryListener() {
                @Override
                public void onQuery(String str) {
                    Logger.debug(BatchTransferActivity.this.TAG, "go query count!");
                    BatchTransferActivity.this.queryTransferCount();
                }
            });
        }
    }

    @Override
    public void showOwnTerminalTypes(ArrayList<OwnTerminalType> data) {
        // Stores the list before showing the picker, because the picker's listener looks up the
        // chosen index in terminalList and not in the list it was built from.
        terminalList = data;
        ArrayList<OwnTerminalType> arrayList = terminalList;
        if (arrayList == null || arrayList.isEmpty()) {
            Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
        } else {
            showTerminalPicker(data);
        }
    }

    @Override
    public void showAllotBatch(String str) {
        try {
            if (str != null) {
                // Example: "37" sets count to 37 and the label to "37"; "abc" goes to the catch
                // and resets both; null leaves count and label unchanged.
                this.count = Integer.parseInt(str);
                TextView tvTransferCount = findViewById(R.id.tvTransferCount);
                tvTransferCount.setText("" + str);
            }
        } catch (NumberFormatException e) {
            this.count = 0;
            TextView tvTransferCount = findViewById(R.id.tvTransferCount);
            tvTransferCount.setText("");
        }

        // Runs in every case, so the button reflects the new or reset count.
        updateConfirmButton();
    }

    @Override
    public void showBatchInfo(BatchTranfersTerminalInfo data) {
        if (data != null) {
            Toast.makeText(this, data.getMigrationResult(), Toast.LENGTH_LONG).show();
        }
        // Returns RESULT_OK and closes even when data is null; only the toast depends on data.
        setResult(RESULT_OK);
        finish();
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
    public void showToast(String str) {
        if (str != null) {
            Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity with the result of findViewById; a clicked view that
        // matches none of the three branches is ignored.
        if (Intrinsics.areEqual(v, (RelativeLayout) findViewById(R.id.rlChoosePartner))) {
            AnkoInternals.internalStartActivityForResult(this, PartnerSortListActivity.class, REQUEST_PARTNER, new Pair[0]);
        } else if (Intrinsics.areEqual(v, (Button) findViewById(R.id.btnConfirm))) {
            submitTransfer();
        } else if (Intrinsics.areEqual(v, (RelativeLayout) findViewById(R.id.rlTerminalModel))) {

            ArrayList<OwnTerminalType> arrayList = terminalList;
            // The first tap on the terminal-type row loads the list through the presenter; later
            // taps reuse the loaded list and open the picker directly.
            if (arrayList == null || arrayList.isEmpty()) {
                if (orgId != null) {
                    TransferContract.TransferPresenter presenter = this.presenter;
                    if (presenter != null) {
                        String orgId = this.orgId;
                        if (orgId == null) {
                            Intrinsics.throwNpe();
                        }
                        presenter.requestBatchInfo(orgId);
                    }
                }
            } else {
                ArrayList<OwnTerminalType> arrayList2 = terminalList;
                if (arrayList2 == null) {
                    Intrinsics.throwNpe();
                }
                showTerminalPicker(arrayList2);
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (Intrinsics.areEqual(v, (EditText) findViewById(R.id.etRangeStart))) {
            EditText etRangeStart = findViewById(R.id.etRangeStart);
            etRangeStart.setCursorVisible(true);
        }
        // Returning false leaves the touch unconsumed, so the field still gets its usual focus and
        // keyboard handling.
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or any other request code leaves the partner fields as they were.
        if (resultCode == RESULT_OK && requestCode == REQUEST_PARTNER && data != null) {
            partnerName = data.getStringExtra("user_name");
            partnerOrgId = data.getStringExtra("org_id");
            Logger.debug(TAG, "partnerName -> " + partnerName + " , partnerOrgId -> " + partnerOrgId);
            TextView tvChoosePartner = findViewById(R.id.tvChoosePartner);
            tvChoosePartner.setText(partnerName);
            updateConfirmButton();
        }
    }

    // Asks the presenter for the number of terminals in the entered range once all inputs are set.
    private final void queryTransferCount() {

        OwnTerminalType selectedTerminal;

        ArrayList<OwnTerminalType> arrayList = terminalList;
        // Needs a chosen index; with a null list the abbreviation below becomes null and only
        // updateConfirmButton runs.
        if ((arrayList == null || !arrayList.isEmpty()) && this.selectedIndex >= 0) {
            ArrayList<OwnTerminalType> arrayList2 = terminalList;
            String str = (arrayList2 == null || (selectedTerminal = arrayList2.get(this.selectedIndex)) == null) ? null : selectedTerminal.getTerminalAbbre();
            // All four values must be present; otherwise no request is sent and the current count
            // is kept.
            if (!TextUtils.isEmpty(this.rangeStart) && !TextUtils.isEmpty(this.rangeEnd) && !TextUtils.isEmpty(str) && !TextUtils.isEmpty(this.orgId)) {
                // Serial numbers can be longer than an int holds.
                BigInteger start = new BigInteger(this.rangeStart);
                // The end must be strictly greater than the start: "1000" to "1000" gives
                // compareTo 0, so the warning toast shows and the count resets. Both fields must
                // hold decimal integer text for BigInteger, and leading zeros do not matter, since
                // "0012" equals "12".
                if (new BigInteger(this.rangeEnd).compareTo(start) > 0) {

                    TransferContract.TransferPresenter presenter = this.presenter;
                    if (presenter != null) {
                        String orgId = this.orgId;
                        if (orgId == null) {
                            Intrinsics.throwNpe();
                        }
                        if (str == null) {
                            Intrinsics.throwNpe();
                        }
                        String str2 = this.rangeStart;
                        if (str2 == null) {
                            Intrinsics.throwNpe();
                        }
                        String str3 = this.rangeEnd;
                        if (str3 == null) {
                            Intrinsics.throwNpe();
                        }
                        // The result comes back through showAllotBatch, which sets count and
                        // refreshes the confirm button.
                        presenter.requestTransferTerminals(orgId, str, str2, str3);
                    }
                } else {
                    Toast.makeText(this, "结束区间必须大于开始区间", Toast.LENGTH_SHORT).show();
                    this.count = 0;
                    TextView tvTransferCount = findViewById(R.id.tvTransferCount);
                    tvTransferCount.setText("");
                }
            }
            // Also runs after a reversed range, so the reset count disables the button at once.
            updateConfirmButton();
        }
    }

    private final void showTerminalPicker(final ArrayList<OwnTerminalType> terminalTypes) {

        ArrayList<OwnTerminalType> arrayList = terminalTypes;
        // Builds one label per type in the same order as the list, so the picker's position maps
        // straight back to an index in terminalList.
        ArrayList<String> arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(arrayList, 10));
        Iterator iterator = arrayList.iterator();
        while (iterator.hasNext()) {
            arrayList2.add(((OwnTerminalType) iterator.next()).getTerminalAbbre());
        }
        // Anko's selector calls TerminalPickerListener with the dialog and the chosen position.
        AndroidSelectorsKt.selector(this, "选择起始机具号", arrayList2, new TerminalPickerListener());
    }

    private final void submitTransfer() {

        // Checks run in the same order as the button state in updateConfirmButton: partner,
        // terminal type, range, then count.
        if (TextUtils.isEmpty(this.partnerOrgId) || TextUtils.isEmpty(this.partnerName)) {
            showToast("请选择需要调拨的伙伴");
            return;
        }

        ArrayList<OwnTerminalType> arrayList = this.terminalList;
        if ((arrayList != null && arrayList.isEmpty()) || this.selectedIndex < 0) {
            Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
        } else {
            if (!TextUtils.isEmpty(this.rangeStart) && !TextUtils.isEmpty(this.rangeEnd)) {
                // A count of 0 means no count has come back yet, or the last query was reset by a
                // reversed or incomplete range.
                if (this.count <= 0) {
                    Toast.makeText(this, "调拨机具数量应大于0", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    TerminalTransferDialog.Companion companion = TerminalTransferDialog.Companion;
                    int i = this.count;
                    String str2 = this.partnerName;
                    if (str2 == null) {
                        Intrinsics.throwNpe();
                    }
                    this.transferDialog = companion.newInstance(i, str2);
                    TerminalTransferDialog terminalTransferDialog = this.transferDialog;
                    if (terminalTransferDialog != null) {
                        // Not cancelable, so the dialog closes only through its own controls;
                        // ConfirmListener dismisses it before sending the request.
                        terminalTransferDialog.setCancelable(false);
                    }
                    TerminalTransferDialog terminalTransferDialog2 = this.transferDialog;
                    if (terminalTransferDialog2 != null) {
                        terminalTransferDialog2.setConfirmCallback((TerminalTransferDialog.ConfirmCallback) new ConfirmListener());
                    }
                    TerminalTransferDialog terminalTransferDialog3 = this.transferDialog;
                    if (terminalTransferDialog3 != null) {
                        // The dialog is shown on the support fragment manager under TAG.
                        terminalTransferDialog3.show(getSupportFragmentManager(), this.TAG);
                        return;
                    }
                    return;
                }
            }
            // Reached when the partner and terminal type are set but either end of the range is
            // empty.
            Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Enables the confirm button only when submitTransfer would get as far as the dialog. Example:
     * partner set, index 2, range "100" to "150" and count 50 enable it; a count of 0 disables it.
     */
    private final void updateConfirmButton() {

        Button btnConfirm = findViewById(R.id.btnConfirm);
        boolean z = false;
        boolean z2 = (TextUtils.isEmpty(this.partnerOrgId) || TextUtils.isEmpty(this.partnerName)) ? false : true;
        ArrayList<OwnTerminalType> arrayList = this.terminalList;
        // An empty list or no chosen index disables the button even when a partner is set.
        if ((arrayList != null && arrayList.isEmpty()) || this.selectedIndex < 0) {
            z2 = false;
        }
        if (z2) {
            if (((TextUtils.isEmpty(this.rangeStart) || TextUtils.isEmpty(this.rangeEnd)) ? false : true) && this.count > 0) {
                z = true;
            }
        }
        btnConfirm.setEnabled(z);
    }

    /**
     * Handles the dialog's confirm tap by sending the transfer with the current partner, terminal
     * type and range.
     */
    public final class ConfirmListener implements TerminalTransferDialog.ConfirmCallback {

        @Override
        public void onClick() {

            OwnTerminalType selectedTerminal;

            Logger.debug(BatchTransferActivity.this.TAG, "MyOnConfirmListener onClick--->");

            TerminalTransferDialog terminalTransferDialog = BatchTransferActivity.this.transferDialog;
            if (terminalTransferDialog != null) {
                // dismissAllowingStateLoss does not throw if the activity's state has already been
                // saved.
                terminalTransferDialog.dismissAllowingStateLoss();
            }

            // Without an organisation id nothing is sent, but the dialog is already closed.
            if (TextUtils.isEmpty(BatchTransferActivity.this.orgId)) {
                return;
            }

            TransferContract.TransferPresenter presenter = BatchTransferActivity.this.presenter;
            if (presenter != null) {
                String orgId = BatchTransferActivity.this.orgId;
                if (orgId == null) {
                    Intrinsics.throwNpe();
                }
                String tagName = BatchTransferActivity.this.partnerName;
                if (tagName == null) {
                    Intrinsics.throwNpe();
                }
                String hierarchyCode = BatchTransferActivity.this.partnerOrgId;
                if (hierarchyCode == null) {
                    Intrinsics.throwNpe();
                }
                ArrayList<OwnTerminalType> arrayList = BatchTransferActivity.this.terminalList;
                String str = null;
                // selectedIndex must still be a valid position in terminalList; submitTransfer
                // checked it was non-negative before showing the dialog.
                if (arrayList != null && (selectedTerminal = arrayList.get(BatchTransferActivity.this.selectedIndex)) != null) {
                    str = selectedTerminal.getTerminalAbbre();
                }
                if (str == null) {
                    Intrinsics.throwNpe();
                }
                String str2 = BatchTransferActivity.this.rangeStart;
                if (str2 == null) {
                    Intrinsics.throwNpe();
                }
                String str3 = BatchTransferActivity.this.rangeEnd;
                if (str3 == null) {
                    Intrinsics.throwNpe();
                }
                // The reply is expected through showBatchInfo, which closes the screen.
                presenter.requestTransferTerminalsPaged(orgId, tagName, hierarchyCode, str, str2, str3);
            }
        }
    }

    /**
     * Adapts the picker callback to Kotlin's two-argument function type that Anko's selector
     * takes; invoke unboxes the arguments and returns Unit.
     */
    final class TerminalPickerListener extends Lambda implements Function2 {

        TerminalPickerListener() {
            super(2);
        }

        @Override
        public Object invoke(Object obj, Object obj2) {
            onTerminalSelected((DialogInterface) obj, ((Number) obj2).intValue());
            return Unit.INSTANCE;
        }

        public final void onTerminalSelected(DialogInterface di, int which) {
            OwnTerminalType selectedTerminal;
            // Records the position first, because both the label lookup and queryTransferCount
            // read selectedIndex.
            BatchTransferActivity.this.selectedIndex = which;
            TextView tvTerminalModel = findViewById(R.id.tvTerminalModel);
            ArrayList<OwnTerminalType> arrayList = BatchTransferActivity.this.terminalList;
            String str = null;
            if (!(arrayList == null) && (selectedTerminal = arrayList.get(BatchTransferActivity.this.selectedIndex)) != null) {
                str = selectedTerminal.getTerminalAbbre();
            }
            tvTerminalModel.setText(str);
            // Changing the terminal type can change the count, so a new query runs right away,
            // without the debouncer.
            BatchTransferActivity.this.queryTransferCount();
        }
    }
}
