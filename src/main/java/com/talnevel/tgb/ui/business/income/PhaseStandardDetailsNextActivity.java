/*
 * Shows one phase-target record passed in through the intent. readIntentExtras copies nine string
 * extras into fields. initViews writes them into labels and maps the playStyle code to a text in
 * tvPlayStyle. It then maps the phase and standard codes to a status text and colour. Every code
 * is compared as a string such as "1", so the sender must put these values as strings.
 */
package com.talnevel.tgb.ui.business.income;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.TextView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.talnevel.tgb.R;
import com.talnevel.tgb.ui.base.UenBaseActivity;
import com.talnevel.tgb.util.view.ActivityUtilsKt;

// 阶段达标详情页面
public final class PhaseStandardDetailsNextActivity extends UenBaseActivity {
    public static final Companion Companion = new Companion(null);

    @Override
    public void readIntentExtras() {
        Intent intent = getIntent();
        // Each field stays null when its key is absent. The finished-amount key is "finish_amount"
        // with an underscore, while the others are camel case, so the sender must use exactly
        // these keys.
        if (intent != null) {
            shopName = intent.getStringExtra("shopName");
            psamNo = intent.getStringExtra("psamNo");
            phase = intent.getStringExtra("phase");
            standard = intent.getStringExtra("standard");
            playStyle = intent.getStringExtra("playStyle");
            time = intent.getStringExtra("time");
            amount = intent.getStringExtra("amount");
            finishAmount = intent.getStringExtra("finish_amount");
            month = intent.getStringExtra("month");
        }
    }

    @Override
    public void initViews() {
        // Title text means "target details".
        TextView textView1 = findViewById(R.id.tvCenter);
        if (textView1 != null) {
            textView1.setText("达标明细");
        }

        TextView textView2 = findViewById(R.id.tvName);
        if (textView2 != null) {
            // A null field here and below gives an empty label, because TextView.setText(null)
            // shows nothing.
            textView2.setText(shopName);
        }
        TextView textView3 = findViewById(R.id.pasmNo);
        if (textView3 != null) {
            textView3.setText(psamNo);
        }
        // The null check is needed because a switch on a null String throws NullPointerException.
        // Codes "0" and "1" give single-phase without and with deposit, and "2" and "3" give
        // multi-phase without and with deposit. Any other code leaves the label's layout text in
        // place.
        if (playStyle != null) {
            switch (playStyle) {
                case "0": {
                    TextView textView4 = findViewById(R.id.tvPlayStyle);
                    if (textView4 != null) {
                        textView4.setText("无押金");
                    }
                    break;
                }
                case "1": {
                    TextView textView4 = findViewById(R.id.tvPlayStyle);
                    if (textView4 != null) {
                        textView4.setText("有押金");
                    }
                    break;
                }
                case "2": {
                    TextView textView4 = findViewById(R.id.tvPlayStyle);
                    if (textView4 != null) {
                        textView4.setText("多阶段无押金");
                    }
                    break;
                }
                case "3": {
                    TextView textView4 = findViewById(R.id.tvPlayStyle);
                    if (textView4 != null) {
                        textView4.setText("多阶段有押金");
                    }
                    break;
                }
            }
        }

        TextView textView5 = findViewById(R.id.tvTime);
        if (textView5 != null) {
            textView5.setText(time);
        }
        TextView textView6 = findViewById(R.id.tvAmount);
        if (textView6 != null) {
            textView6.setText(amount);
        }
        TextView textView7 = findViewById(R.id.tvTradeAmount);
        if (textView7 != null) {
            textView7.setText(finishAmount);
        }

        // For phases "1" to "4", standard picks the text and colour of tvStyle: "0" is in progress
        // with color_FFAB21, "1" is reached with color_05C29A and "2" is expired with
        // color_A4A5A7. areEqual is null-safe, so a missing phase or standard matches nothing and
        // tvStyle keeps its layout text.
        if (Intrinsics.areEqual(phase, "1")) {
            // Example: phase "1" with standard "0" shows 一阶段达标中 ("phase one in progress") in
            // color_FFAB21.
            if (Intrinsics.areEqual(standard, "0")) {
                TextView textView8 = findViewById(R.id.tvStyle);
                if (textView8 != null) {
                    textView8.setText("一阶段达标中");
                }
                TextView textView9 = findViewById(R.id.tvStyle);
                if (textView9 != null) {
                    textView9.setTextColor(ActivityUtilsKt.getColor(this, R.color.color_FFAB21));
                }
            }
            if (Intrinsics.areEqual(standard, "1")) {
                TextView textView10 = findViewById(R.id.tvStyle);
                if (textView10 != null) {
                    textView10.setText("一阶段已达标");
                }
                TextView textView11 = findViewById(R.id.tvStyle);
                if (textView11 != null) {
                    textView11.setTextColor(ActivityUtilsKt.getColor(this, R.color.color_05C29A));
                }
            }
            if (Intrinsics.areEqual(standard, "2")) {
                TextView textView12 = findViewById(R.id.tvStyle);
                if (textView12 != null) {
                    textView12.setText("一阶段已失效");
                }
                TextView textView13 = findViewById(R.id.tvStyle);
                if (textView13 != null) {
                    textView13.setTextColor(ActivityUtilsKt.getColor(this, R.color.color_A4A5A7));
                }
            }

        }

        // Same mapping as phase "1", with the phase-two texts.
        if (Intrinsics.areEqual(phase, "2")) {
            if (Intrinsics.areEqual(standard, "0")) {
                TextView textView14 = findViewById(R.id.tvStyle);
                if (textView14 != null) {
                    textView14.setText("二阶段达标中");
                }
                TextView textView15 = findViewById(R.id.tvStyle);
                if (textView15 != null) {
                    textView15.setTextColor(ActivityUtilsKt.getColor(this, R.color.color_FFAB21));
                }
            }
            if (Intrinsics.areEqual(standard, "1")) {
                TextView textView16 = findViewById(R.id.tvStyle);
                if (textView16 != null) {
                    textView16.setText("二阶段已达标");
                }
                TextView textView17 = findViewById(R.id.tvStyle);
                if (textView17 != null) {
                    textView17.setTextColor(ActivityUtilsKt.getColor(this, R.color.color_05C29A));
                }
            }
            if (Intrinsics.areEqual(standard, "2")) {
                TextView textView18 = findViewById(R.id.tvStyle);
                if (textView18 != null) {
                    textView18.setText("二阶段已失效");
                }
                TextView textView19 = findViewById(R.id.tvStyle);
                if (textView19 != null) {
                    textView19.setTextColor(ActivityUtilsKt.getColor(this, R.color.color_A4A5A7));
                }
            }

        }

        // Same mapping as phase "1", with the phase-three texts.
        if (Intrinsics.areEqual(phase, "3")) {
            if (Intrinsics.areEqual(standard, "0")) {
                TextView textView20 = findViewById(R.id.tvStyle);
                if (textView20 != null) {
                    textView20.setText("三阶段达标中");
                }
                TextView textView21 = findViewById(R.id.tvStyle);
                if (textView21 != null) {
                    textView21.setTextColor(ActivityUtilsKt.getColor(this, R.color.color_FFAB21));
                }
            }
            if (Intrinsics.areEqual(standard, "1")) {
                TextView textView22 = findViewById(R.id.tvStyle);
                if (textView22 != null) {
                    textView22.setText("三阶段已达标");
                }
                TextView textView23 = findViewById(R.id.tvStyle);
                if (textView23 != null) {
                    textView23.setTextColor(ActivityUtilsKt.getColor(this, R.color.color_05C29A));
                }
            }
            if (Intrinsics.areEqual(standard, "2")) {
                TextView textView24 = findViewById(R.id.tvStyle);
                if (textView24 != null) {
                    textView24.setText("三阶段已失效");
                }
                TextView textView25 = findViewById(R.id.tvStyle);
                if (textView25 != null) {
                    textView25.setTextColor(ActivityUtilsKt.getColor(this, R.color.color_A4A5A7));
                }
            }

        }

        // Same mapping as phase "1", with the phase-four texts. Phases such as "5" or "6" reach no
        // block at all.
        if (Intrinsics.areEqual(phase, "4")) {
            if (Intrinsics.areEqual(standard, "0")) {
                TextView textView26 = findViewById(R.id.tvStyle);
                if (textView26 != null) {
                    textView26.setText("四阶段达标中");
                }
                TextView textView27 = findViewById(R.id.tvStyle);
                if (textView27 != null) {
                    textView27.setTextColor(ActivityUtilsKt.getColor(this, R.color.color_FFAB21));
                }
            }
            if (Intrinsics.areEqual(standard, "1")) {
                TextView textView28 = findViewById(R.id.tvStyle);
                if (textView28 != null) {
                    textView28.setText("四阶段已达标");
                }
                TextView textView29 = findViewById(R.id.tvStyle);
                if (textView29 != null) {
                    textView29.setTextColor(ActivityUtilsKt.getColor(this, R.color.color_05C29A));
                }
            }
            if (Intrinsics.areEqual(standard, "2")) {
                TextView textView30 = findViewById(R.id.tvStyle);
                if (textView30 != null) {
                    textView30.setText("四阶段已失效");
                }
                TextView textView31 = findViewById(R.id.tvStyle);
                if (textView31 != null) {
                    textView31.setTextColor(ActivityUtilsKt.getColor(this, R.color.color_A4A5A7));
                }
            }
        }

        // Phase "7" is the consecutive-target case. Its status goes into tvPlayStyle, overwriting
        // the play-style text set by the switch above. tvStyle shows month instead of a phase
        // status. This block must stay after the switch, or the play-style text would replace the
        // status.
        if (Intrinsics.areEqual(phase, "7")) {
            // Example: phase "7" with standard "1" gives 连续达标 ("consecutive target") in
            // color_05C29A on tvPlayStyle and shows month in tvStyle. A standard other than "0" to
            // "2" leaves both labels as set earlier.
            if (Intrinsics.areEqual(standard, "0")) {
                TextView textView32 = findViewById(R.id.tvPlayStyle);
                if (textView32 != null) {
                    textView32.setText("连续达标中");
                }
                TextView textView33 = findViewById(R.id.tvStyle);
                if (textView33 != null) {
                    textView33.setText(month);
                }
                // The colour goes on tvPlayStyle, not tvStyle, so the month text keeps the layout
                // colour.
                TextView textView34 = findViewById(R.id.tvPlayStyle);
                if (textView34 != null) {
                    textView34.setTextColor(ActivityUtilsKt.getColor(this, R.color.color_FFAB21));
                }
            } else if (Intrinsics.areEqual(standard, "1")) {
                TextView textView35 = findViewById(R.id.tvPlayStyle);
                if (textView35 != null) {
                    textView35.setText("连续达标");
                }
                TextView textView36 = findViewById(R.id.tvStyle);
                if (textView36 != null) {
                    textView36.setText(month);
                }
                TextView textView37 = findViewById(R.id.tvPlayStyle);
                if (textView37 != null) {
                    textView37.setTextColor(ActivityUtilsKt.getColor(this, R.color.color_05C29A));
                }
            } else if (Intrinsics.areEqual(standard, "2")) {
                TextView textView38 = findViewById(R.id.tvPlayStyle);
                if (textView38 != null) {
                    textView38.setText("连续达标已失效");
                }
                TextView textView39 = findViewById(R.id.tvStyle);
                if (textView39 != null) {
                    textView39.setText(month);
                }
                TextView textView40 = findViewById(R.id.tvPlayStyle);
                if (textView40 != null) {
                    textView40.setTextColor(ActivityUtilsKt.getColor(this, R.color.color_A4A5A7));
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The status-bar setting is made only from API 23 and before super.onCreate. The
        // light-status-bar call comes after creation.
        if (Build.VERSION.SDK_INT >= 23) {
            setStatusBarEnabled(false);
        }
        super.onCreate(savedInstanceState);
        setLightStatusBar(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_phase_standard_details_next;
    }

    @Override
    public void initListeners() {
    }

    private String shopName;
    private String psamNo;
    /**
     * phase is compared with "1" to "4" and "7"; standard is compared with "0" to "2".
     */
    private String phase;
    private String standard;
    /**
     * A code from "0" to "3" that selects the play-style text.
     */
    private String playStyle;
    private String time;
    private String amount;
    private String finishAmount;
    /**
     * Shown in tvStyle only when phase is "7" and standard is one of "0" to "2".
     */
    private String month;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
