/*
 * Form screen for editing unbind or rebind details: initListeners sends clicks from six views to
 * the single onClick, which opens the record list, the user address dialog, a courier picker, a
 * barcode scanner, or the details page on submit. The courier picker and the scanner are started
 * for a result with request codes 100 and 200. onActivityResult matches those codes to write the
 * chosen courier name into tvLogisticsName or the scanned number into etLogisticsNumber.
 */
package com.talnevel.tgb.ui.account.terminal;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import kotlin.Pair;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.talnevel.tgb.R;
import com.talnevel.tgb.ui.account.terminal.logistics.ChooseLogisticsActivity;
import com.talnevel.tgb.ui.account.terminal.record.UnbindRecordActivity;
import com.talnevel.tgb.ui.base.UenBaseActivity;
import com.talnevel.tgb.widget.UserAddressDialog;
import com.talnevel.zxing.client.android.DefaultCaptureActivity;

import org.jetbrains.anko.internals.AnkoInternals;

/**
 * 解绑换绑明细页
 */
public final class UnbindDetailsEditorActivity extends UenBaseActivity implements View.OnClickListener {

    public static final Companion Companion = new Companion((DefaultConstructorMarker)null);
    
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
        return R.layout.activity_unbind_details_editor;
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
        TextView tvRight = findViewById(R.id.tvRight);
        if (tvRight != null) {
            tvRight.setText("");
        }
    }

    @Override
    public void initListeners() {
        // All six views share this activity as their listener, and onClick tells them apart by
        // identity; a view missing from the layout is simply not registered.
        TextView tvRight = findViewById(R.id.tvRight);
        if (tvRight != null) {
            tvRight.setOnClickListener(this);
        }
        TextView tvTerminalUserAddress = findViewById(R.id.tvTerminalUserAddress);
        if (tvTerminalUserAddress != null) {
            tvTerminalUserAddress.setOnClickListener(this);
        }
        TextView tvLogisticsName = findViewById(R.id.tvLogisticsName);
        if (tvLogisticsName != null) {
            tvLogisticsName.setOnClickListener(this);
        }
        TextView tvLogisticsScan = findViewById(R.id.tvLogisticsScan);
        if (tvLogisticsScan != null) {
            tvLogisticsScan.setOnClickListener(this);
        }
        TextView tvArea = findViewById(R.id.tvArea);
        if (tvArea != null) {
            tvArea.setOnClickListener(this);
        }
        Button btnSubmit = findViewById(R.id.btnSubmit);
        if (btnSubmit != null) {
            btnSubmit.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Each branch looks the view up again and compares with Intrinsics.areEqual, so the first
        // match wins, and a click from any other view falls through every branch.
        if (Intrinsics.areEqual(v, findViewById(R.id.tvRight))) {
            //换绑记录
            Pair[] params = new Pair[0];
            AnkoInternals.internalStartActivity(this, UnbindRecordActivity.class, params);
        } else if (Intrinsics.areEqual(v, findViewById(R.id.tvTerminalUserAddress))) {
            //设备使用者地址信息
            UserAddressDialog.factory.newInstance("", "", "").show(getSupportFragmentManager(), "UserAddress");
        } else if (Intrinsics.areEqual(v, findViewById(R.id.tvLogisticsName))) {
            //选择快递公司
            Pair[] params = new Pair[0];
            // Request code 100 is matched in onActivityResult to fill tvLogisticsName from the
            // "LogisticsName" extra.
            AnkoInternals.internalStartActivityForResult(this, ChooseLogisticsActivity.class, 100, params);
        } else if (Intrinsics.areEqual(v, findViewById(R.id.tvLogisticsScan))) {
            //扫描快递单号
            Pair[] params = new Pair[0];
            // Request code 200 is matched in onActivityResult, which reads the "result_scan_code"
            // extra.
            AnkoInternals.internalStartActivityForResult(this, DefaultCaptureActivity.class, 200, params);
        } else if (Intrinsics.areEqual(v, findViewById(R.id.tvArea))) {
            //所在区域
        } else if (Intrinsics.areEqual(v, findViewById(R.id.btnSubmit))) {
            //提交修改
            Pair[] params = new Pair[0];
            // Opens UnbindDetailsActivity with an empty Pair array, so no extras are sent.
            AnkoInternals.internalStartActivity(this, UnbindDetailsActivity.class, params);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // str stays null unless the scan branch sets it, so a courier result with no intent passes
        // null to setText.
        String str = null;
        // -1 is Activity.RESULT_OK, so a cancelled pick or scan (result 0) changes nothing.
        if (requestCode == 100 && resultCode == -1) {
            //快递公司
            TextView tvLogistic = findViewById(R.id.tvLogisticsName);
            if (tvLogistic != null) {
                tvLogistic.setText(data != null ? data.getStringExtra("LogisticsName") : str);
            }
        } else if (requestCode == 200 && resultCode == -1) {
            if (data != null) {
                str = data.getStringExtra("result_scan_code");
            }
            if (str != null) {
                CharSequence scanCode = str;
                // A zero-length scan result is ignored and leaves the field unchanged.
                if (scanCode.length() > 0) {
                    //快递单号
                    EditText etNumber = findViewById(R.id.etLogisticsNumber);
                    if (etNumber != null) {
                        etNumber.setText(scanCode);
                    }
                    EditText etNumber2 = findViewById(R.id.etLogisticsNumber);
                    if (etNumber2 != null) {
                        // Moves the cursor after the last character: a 12-character code puts it
                        // at position 12.
                        etNumber2.setSelection(str.length());
                    }
                }
            }
        }

    }

    /**
     * Companion has no members; its public constructor only delegates to the private one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
