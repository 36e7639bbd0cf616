/*
 * Shows a two-column grid of terminal counts for the logged-in user's organisation, split by
 * terminal kind: relationType "01" (labelled MPOS) or "02" (labelled 大POS). initViews wires the
 * grid, adapter and presenter, then requestStat sends the org id and relationType to the
 * presenter, and the response arrives in showTerminalInfo, which rebuilds the grid through
 * buildStatList. Tapping the count header opens a popup that switches relationType and requests
 * again. Grid taps open MyTerminalFilterActivity with extras chosen by the current relationType
 * and the tapped position, so the order built in buildStatList and the click switches must stay
 * aligned.
 */
package com.talnevel.tgb.ui.business.home.terminal;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnevel.tgb.R;
import com.talnevel.tgb.adapter.TerminalStatAdapter;
import com.talnevel.tgb.entity.MyTerminalTypeStat;
import com.talnevel.tgb.entity.TerminalStat;
import com.talnevel.tgb.entity.common.CommonResponse;
import com.talnevel.tgb.entity.request.TerminalStatRequest;
import com.talnevel.tgb.entity.request.UserInfo;
import com.talnevel.tgb.entity.response.TerminalInfo;
import com.talnevel.tgb.entity.response.TerminalInfoResponse;
import com.talnevel.tgb.service.account.UserInfoCache;
import com.talnevel.tgb.ui.base.UenBaseActivity;
import com.talnevel.tgb.ui.business.money.terminal.TerminalListContract;
import com.talnevel.tgb.ui.business.money.terminal.TerminalListPresenter;
import com.talnevel.tgb.widget.dialog.popup.PopupDialog;
import com.talnevel.tgb.widget.dialog.popup.RoundRectDrawable;
import org.jetbrains.anko.internals.AnkoInternals;

import java.util.ArrayList;

/**
 * Implements TerminalListView so the presenter can report back; only the stat, loading and toast
 * callbacks do work, and the list and error callbacks are empty.
 */
public final class MyTerminalStatActivity extends UenBaseActivity implements View.OnClickListener,
        TerminalListContract.TerminalListView {

    @Override
    protected int getLayoutId() {
        return R.layout.home_activity_my_terminal;
    }

    /**
     * Created in initViews with an empty list; each stats response replaces its data wholesale
     * through setNewData.
     */
    private TerminalStatAdapter adapter;
    /**
     * Null until initViews runs, and requestStat skips the query while it is null.
     */
    private TerminalListPresenter presenter;
    private GridLayoutManager layoutManager;
    /**
     * Twelve MPOS stat kinds. buildStatList reads them by index 0 to 11, and the click handler's
     * positions 0 to 11 assume this exact order.
     */
    private ArrayList<TerminalStat> mposStatTypes = CollectionsKt.arrayListOf(TerminalStat.BIND_NUM, TerminalStat.UNBIND_NUM, TerminalStat.DEPOSIT_REACHED_STEP1,
            TerminalStat.DEPOSIT_REACHED_STEP2, TerminalStat.DEPOSIT_REACHED_STEP3, TerminalStat.DEPOSIT_REACHED_STEP4, TerminalStat.DEPOSIT_FAILURE,
            TerminalStat.NO_DEPOSIT_REACHED_STEP1, TerminalStat.NO_DEPOSIT_REACHED_STEP2, TerminalStat.NO_DEPOSIT_REACHED_STEP3, TerminalStat.NO_DEPOSIT_REACHED_STEP4,
            TerminalStat.NO_DEPOSIT_FAILURE);
    /**
     * Eight big-POS stat kinds, indexed 0 to 7 the same way; reordering either list without
     * changing buildStatList and the click switch sends taps to the wrong filter.
     */
    private ArrayList<TerminalStat> bigPosStatTypes = CollectionsKt.arrayListOf(TerminalStat.BIND_NUM, TerminalStat.UNBIND_NUM, TerminalStat.DEPOSIT_REACHED_STEP1,
            TerminalStat.DEPOSIT_REACHED_STEP2, TerminalStat.DEPOSIT_REACHED_STEP3, TerminalStat.UNREACHED, TerminalStat.FAILURE, TerminalStat.STANDARDS);

    /**
     * Current terminal kind. "01" selects the MPOS list and click mapping, and any other value
     * selects the big-POS ones; it is also sent in the stat request and passed on to the filter
     * screen.
     */
    private String relationType = "01";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // On API 23 and above the base status-bar handling is switched off before super.onCreate
        // runs; setLightStatusBar(false) then runs afterwards on every version.
        if (Build.VERSION.SDK_INT >= 23) {
            setStatusBarEnabled(false);
        }
        super.onCreate(savedInstanceState);

        setLightStatusBar(false);

    }

    @Override
    public void readIntentExtras() {

    }

    @Override
    public void initViews() {
        TextView tvCenter = (TextView) findViewById(R.id.tvCenter);
        // Fails at once if the layout has no tvCenter, unlike the other lookups here, which
        // tolerate a missing view.
        Intrinsics.checkExpressionValueIsNotNull(tvCenter, "tvCenter");
        tvCenter.setText("我的机具");

        // Two columns, so the 12 MPOS cells form 6 rows and the 8 big-POS cells form 4 rows.
        layoutManager = new GridLayoutManager(this, 2);
        RecyclerView rcvTerminalStat = (RecyclerView) findViewById(R.id.rcvTerminalStat);
        if (rcvTerminalStat != null) {
            rcvTerminalStat.setLayoutManager(layoutManager);
        }

        adapter = new TerminalStatAdapter(null);
        RecyclerView rcvTerminalStat2 = (RecyclerView) findViewById(R.id.rcvTerminalStat);
        if (rcvTerminalStat2 != null) {
            rcvTerminalStat2.setAdapter(adapter);
        }

        // Must be created before requestStat below, which skips the query while presenter is null.
        presenter = new TerminalListPresenter(this, this);
        if (adapter != null) {
            // buildStatList(null) returns an empty list, so the grid starts blank until the first
            // response fills it.
            adapter.setNewData(buildStatList(null));
        }

        requestStat();

        if (adapter != null) {
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Branches on relationType as it is at tap time; each case number equals a
                    // cell's index in the list buildStatList produced for that kind.
                    if (Intrinsics.areEqual(getRelationType(MyTerminalStatActivity.this), "01")) {
                        // MPOS: positions 0 and 1 filter by bindStatus 1 and 0. Positions 2 to 6
                        // and 7 to 11 share the terStatus run 11, 14, 17, 20 and then end with 6
                        // or 5, with depositType "1" for the first run and "0" for the second. For
                        // example, tapping position 8 opens the filter with terStatus 14 and
                        // depositType "0".
                        switch (position) {
                            case 0:
                                AnkoInternals.internalStartActivity(MyTerminalStatActivity.this, MyTerminalFilterActivity.class, new Pair[]{TuplesKt.to("bindStatus", 1), TuplesKt.to("relationType", getRelationType(MyTerminalStatActivity.this))});
                                break;
                            case 1:
                                AnkoInternals.internalStartActivity(MyTerminalStatActivity.this, MyTerminalFilterActivity.class, new Pair[]{TuplesKt.to("bindStatus", 0), TuplesKt.to("relationType", getRelationType(MyTerminalStatActivity.this))});
                                break;
                            case 2:
                                AnkoInternals.internalStartActivity(MyTerminalStatActivity.this, MyTerminalFilterActivity.class, new Pair[]{TuplesKt.to("terStatus", 11), TuplesKt.to("relationType", getRelationType(MyTerminalStatActivity.this)), TuplesKt.to("depositType", "1")});
                                break;
                            case 3:
                                AnkoInternals.internalStartActivity(MyTerminalStatActivity.this, MyTerminalFilterActivity.class, new Pair[]{TuplesKt.to("terStatus", 14), TuplesKt.to("relationType", getRelationType(MyTerminalStatActivity.this)), TuplesKt.to("depositType", "1")});
                                break;
                            case 4:
                                AnkoInternals.internalStartActivity(MyTerminalStatActivity.this, MyTerminalFilterActivity.class, new Pair[]{TuplesKt.to("terStatus", 17), TuplesKt.to("relationType", getRelationType(MyTerminalStatActivity.this)), TuplesKt.to("depositType", "1")});
                                break;
                            case 5:
                                AnkoInternals.internalStartActivity(MyTerminalStatActivity.this, MyTerminalFilterActivity.class, new Pair[]{TuplesKt.to("terStatus", 20), TuplesKt.to("relationType", getRelationType(MyTerminalStatActivity.this)), TuplesKt.to("depositType", "1")});
                                break;
                            case 6:
                                AnkoInternals.internalStartActivity(MyTerminalStatActivity.this, MyTerminalFilterActivity.class, new Pair[]{TuplesKt.to("terStatus", 6), TuplesKt.to("relationType", getRelationType(MyTerminalStatActivity.this)), TuplesKt.to("depositType", "1")});
                                break;
                            case 7:
                                AnkoInternals.internalStartActivity(MyTerminalStatActivity.this, MyTerminalFilterActivity.class, new Pair[]{TuplesKt.to("terStatus", 11), TuplesKt.to("relationType", getRelationType(MyTerminalStatActivity.this)), TuplesKt.to("depositType", "0")});
                                break;
                            case 8:
                                AnkoInternals.internalStartActivity(MyTerminalStatActivity.this, MyTerminalFilterActivity.class, new Pair[]{TuplesKt.to("terStatus", 14), TuplesKt.to("relationType", getRelationType(MyTerminalStatActivity.this)), TuplesKt.to("depositType", "0")});
                                break;
                            case 9:
                                AnkoInternals.internalStartActivity(MyTerminalStatActivity.this, MyTerminalFilterActivity.class, new Pair[]{TuplesKt.to("terStatus", 17), TuplesKt.to("relationType", getRelationType(MyTerminalStatActivity.this)), TuplesKt.to("depositType", "0")});
                                break;
                            case 10:
                                AnkoInternals.internalStartActivity(MyTerminalStatActivity.this, MyTerminalFilterActivity.class, new Pair[]{TuplesKt.to("terStatus", 20), TuplesKt.to("relationType", getRelationType(MyTerminalStatActivity.this)), TuplesKt.to("depositType", "0")});
                                break;
                            case 11:
                                AnkoInternals.internalStartActivity(MyTerminalStatActivity.this, MyTerminalFilterActivity.class, new Pair[]{TuplesKt.to("terStatus", 5), TuplesKt.to("relationType", getRelationType(MyTerminalStatActivity.this)), TuplesKt.to("depositType", "0")});
                                break;
                        }

                    } else {
                        // Big POS: positions 0 to 4 send the same extras as MPOS positions 0 to 4,
                        // including depositType "1". Positions 5 to 7 send terStatus 4, 5 and 7
                        // with no depositType, and a position with no case opens nothing.
                        switch (position) {
                            case 0:
                                AnkoInternals.internalStartActivity(MyTerminalStatActivity.this, MyTerminalFilterActivity.class, new Pair[]{TuplesKt.to("bindStatus", 1), TuplesKt.to("relationType", getRelationType(MyTerminalStatActivity.this))});
                                break;
                            case 1:
                                AnkoInternals.internalStartActivity(MyTerminalStatActivity.this, MyTerminalFilterActivity.class, new Pair[]{TuplesKt.to("bindStatus", 0), TuplesKt.to("relationType", getRelationType(MyTerminalStatActivity.this))});
                                break;
                            case 2:
                                AnkoInternals.internalStartActivity(MyTerminalStatActivity.this, MyTerminalFilterActivity.class, new Pair[]{TuplesKt.to("terStatus", 11), TuplesKt.to("relationType", getRelationType(MyTerminalStatActivity.this)), TuplesKt.to("depositType", "1")});
                                break;
                            case 3:
                                AnkoInternals.internalStartActivity(MyTerminalStatActivity.this, MyTerminalFilterActivity.class, new Pair[]{TuplesKt.to("terStatus", 14), TuplesKt.to("relationType", getRelationType(MyTerminalStatActivity.this)), TuplesKt.to("depositType", "1")});
                                break;
                            case 4:
                                AnkoInternals.internalStartActivity(MyTerminalStatActivity.this, MyTerminalFilterActivity.class, new Pair[]{TuplesKt.to("terStatus", 17), TuplesKt.to("relationType", getRelationType(MyTerminalStatActivity.this)), TuplesKt.to("depositType", "1")});
                                break;
                            case 5:
                                AnkoInternals.internalStartActivity(MyTerminalStatActivity.this, MyTerminalFilterActivity.class, new Pair[]{TuplesKt.to("terStatus", 4), TuplesKt.to("relationType", getRelationType(MyTerminalStatActivity.this))});
                                break;
                            case 6:
                                AnkoInternals.internalStartActivity(MyTerminalStatActivity.this, MyTerminalFilterActivity.class, new Pair[]{TuplesKt.to("terStatus", 5), TuplesKt.to("relationType", getRelationType(MyTerminalStatActivity.this))});
                                break;
                            case 7:
                                AnkoInternals.internalStartActivity(MyTerminalStatActivity.this, MyTerminalFilterActivity.class, new Pair[]{TuplesKt.to("terStatus", 7), TuplesKt.to("relationType", getRelationType(MyTerminalStatActivity.this))});
                                break;
                        }
                    }
                }
            });
        }


    }

    @Override
    public void initListeners() {
        // The count header row opens the MPOS / big-POS chooser through onClick below.
        LinearLayout llTerminalCount = (LinearLayout) findViewById(R.id.llTerminalCount);
        if (llTerminalCount != null) {
            llTerminalCount.setOnClickListener(this);
        }


    }

    /**
     * Static accessors let the anonymous listeners read and change relationType and trigger a
     * reload. A change affects only requests and taps made after it.
     */
    static public final String getRelationType(MyTerminalStatActivity $this) {
        return $this.relationType;
    }

    static public final void setRelationType(MyTerminalStatActivity $this, String p) {
        $this.relationType = p;
    }

    static public final void reloadStat(MyTerminalStatActivity $this) {
        $this.requestStat();
    }

    /**
     * Turns a stats response into grid cells, pairing each stat kind's type with its count as a
     * string. Returns an empty list for null input, so passing null clears the grid.
     */
    private final ArrayList<MyTerminalTypeStat> buildStatList(TerminalInfoResponse d) {
        ArrayList<MyTerminalTypeStat> res = new ArrayList<>();

        if (d == null)
            return res;

        // The MPOS branch fills twelve cells in list order: bind, unbind, the four
        // getXxxDepositCount values, getHavefailureNum, the four getXxxNotDepositCount values,
        // then getFailureNum. For example, getSecondNotDepositCount lands at index 8, which the
        // click handler opens with terStatus 14 and depositType "0".
        if (Intrinsics.areEqual(relationType, "01")) {
            res.add(new MyTerminalTypeStat(mposStatTypes.get(0).getType(), "" + d.getBindNum()));
            res.add(new MyTerminalTypeStat(mposStatTypes.get(1).getType(), "" + d.getUnbindNum()));
            res.add(new MyTerminalTypeStat(mposStatTypes.get(2).getType(), "" + d.getPhaseDepositCount()));
            res.add(new MyTerminalTypeStat(mposStatTypes.get(3).getType(), "" + d.getSecondDepositCount()));
            res.add(new MyTerminalTypeStat(mposStatTypes.get(4).getType(), "" + d.getThirdDepositCount()));
            res.add(new MyTerminalTypeStat(mposStatTypes.get(5).getType(), "" + d.getFourthDepositCount()));
            res.add(new MyTerminalTypeStat(mposStatTypes.get(6).getType(), "" + d.getHavefailureNum()));
            res.add(new MyTerminalTypeStat(mposStatTypes.get(7).getType(), "" + d.getPhaseNotDepositCount()));
            res.add(new MyTerminalTypeStat(mposStatTypes.get(8).getType(), "" + d.getSecondNotDepositCount()));
            res.add(new MyTerminalTypeStat(mposStatTypes.get(9).getType(), "" + d.getThirdNotDepositCount()));
            res.add(new MyTerminalTypeStat(mposStatTypes.get(10).getType(), "" + d.getFourthNotDepositCount()));
            res.add(new MyTerminalTypeStat(mposStatTypes.get(11).getType(), "" + d.getFailureNum()));
        } else {
            res.add(new MyTerminalTypeStat(bigPosStatTypes.get(0).getType(), "" + d.getBindNum()));
            res.add(new MyTerminalTypeStat(bigPosStatTypes.get(1).getType(), "" + d.getUnbindNum()));
            res.add(new MyTerminalTypeStat(bigPosStatTypes.get(2).getType(), "" + d.getPhaseDepositCount()));
            res.add(new MyTerminalTypeStat(bigPosStatTypes.get(3).getType(), "" + d.getSecondDepositCount()));
            res.add(new MyTerminalTypeStat(bigPosStatTypes.get(4).getType(), "" + d.getThirdDepositCount()));
            res.add(new MyTerminalTypeStat(bigPosStatTypes.get(5).getType(), "" + d.getNoReachedNum()));
            res.add(new MyTerminalTypeStat(bigPosStatTypes.get(6).getType(), "" + d.getFailureNum()));
            res.add(new MyTerminalTypeStat(bigPosStatTypes.get(7).getType(), "" + d.getSeriesDepositCount()));
        }

        return res;
    }

    /**
     * Sends one stats query built from the cached user's org id and the current relationType. It
     * does nothing, and shows no message, if the cache holds no response, no result or no org id,
     * or if the presenter is not yet created.
     */
    private final void requestStat() {
        UserInfo userInfo;
        CommonResponse<UserInfo> mobResp = UserInfoCache.INSTANCE.getCachedUserInfo();

        if (mobResp != null && (userInfo = mobResp.getResult()) != null) {
            String mob = userInfo.getOrgId();
            if (mob != null) {
                TerminalListPresenter terminalListPresenter = presenter;
                if (terminalListPresenter != null) {
                    terminalListPresenter.queryTerminalStat(new TerminalStatRequest(mob, relationType));
                }
            }
        }
    }


    /**
     * Presenter callback that replaces every grid cell with the new counts and rewrites the total
     * line; null data clears the grid through buildStatList.
     */
    @Override
    public void showTerminalInfo(TerminalInfoResponse data) {
        if (adapter != null) {
            adapter.setNewData(buildStatList(data));
        }

        TextView tvTerminalAccount = (TextView) findViewById(R.id.tvTerminalAccount);
        if (tvTerminalAccount != null) {
            // The total comes from getTerminalNum, not from summing the grid cells.
            tvTerminalAccount.setText("终端总台数：" + (data != null ? Integer.valueOf(data.getTerminalNum()) : null));
        }
    }

    /**
     * Load errors are ignored, so the grid keeps whatever it last showed.
     */
    @Override
    public void onLoadError(int res) {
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
    public void onClick(View v) {
        // A null view yields a null id and the click is ignored; only the count header reacts.
        Integer id = v != null ? Integer.valueOf(v.getId()) : null;
        if (id != null && id.intValue() == R.id.llTerminalCount) {
            // Builds the kind chooser from dialog_pop_pos_type_check. The bind listener wires both
            // choices each time a popup is created.
            PopupDialog.builder().setLayout(this, R.layout.dialog_pop_pos_type_check).setOnBindViewListener(new PopupDialog.OnBindViewListener() {
                @Override
                public final void onBindView(View it, final PopupDialog dialog) {
                    View vArrow = it.findViewById(R.id.vArrow);
                    Intrinsics.checkExpressionValueIsNotNull(vArrow, "arrowView");
                    // Replaces the arrow view's background with a white RoundRectDrawable.
                    vArrow.setBackground((Drawable) new RoundRectDrawable(12, getResources().getColor(R.color.white)));
                    TextView tvMPos = (TextView) it.findViewById(R.id.tvMPos);
                    tvMPos.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View $noName_0) {
                            // Choosing MPOS sets relationType to "01", updates the header label,
                            // requests fresh stats and closes the popup. The grid keeps its old
                            // cells until the response reaches showTerminalInfo.
                            setRelationType(MyTerminalStatActivity.this, "01");
                            TextView textView = (TextView) findViewById(R.id.tvPosType);
                            if (textView != null) {
                                textView.setText("MPOS");
                            }

                            reloadStat(MyTerminalStatActivity.this);
                            dialog.dismiss();
                        }
                    });
                    TextView tvBigPos = (TextView) it.findViewById(R.id.tvBigPos);
                    tvBigPos.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View $noName_0) {
                            // Same steps for big POS with relationType "02"; buildStatList and the
                            // click handler treat any value other than "01" as big POS.
                            setRelationType(MyTerminalStatActivity.this, "02");
                            TextView textView = (TextView) findViewById(R.id.tvPosType);
                            if (textView != null) {
                                textView.setText("大POS");
                            }

                            reloadStat(MyTerminalStatActivity.this);
                            dialog.dismiss();
                        }
                    });
                }
            }).setFocusable(true).setDimAmount(0.4f).create().showAsDropDown((LinearLayout) findViewById(R.id.llTerminalCount), 2, 4, 0, 0);
        }
    }

    /**
     * Terminal list results are not used on this screen.
     */
    @Override
    public void showTerminalList(CommonResponse<? extends ArrayList<TerminalInfo>> data, int total) {
    }

    @Override
    public void showToast(String s) {
        // Null messages are dropped instead of being shown as a toast.
        if (s != null) {
            Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
        }

    }
}
