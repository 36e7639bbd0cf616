/*
 * Shows the trading ranking of partners in the current user's organisation. The first three
 * entries fill fixed header slots and the rest go into a four-column grid. initViews creates a
 * TradingRankingPresenter and the adapter, then requests up to 11 entries using the cached user's
 * org and user ids. The presenter calls back into showLoading, closeLoading, showRankingList or
 * showToast. showRankingList replaces rankingList and size, which skip later reads to open
 * PartnerDetailActivity for a tapped header entry.
 */
package com.talnevel.tgb.ui.business.partner.ranking;

import org.jetbrains.anko.internals.AnkoInternals;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import kotlin.collections.CollectionsKt;

import com.common.log.Logger;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talnevel.tgb.R;
import com.talnevel.tgb.adapter.TradingRankingAdapter;
import com.talnevel.tgb.entity.common.CommonResponse;
import com.talnevel.tgb.entity.common.ResponsePage;
import com.talnevel.tgb.entity.request.UserInfo;
import com.talnevel.tgb.entity.response.TransactionNumberResponse;
import com.talnevel.tgb.service.account.UserInfoCache;
import com.talnevel.tgb.ui.base.UenBaseActivity;
import com.talnevel.tgb.ui.business.service.partner.PartnerDetailActivity;
import com.talnevel.tgb.util.view.ViewUtilsKt;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.jvm.internal.Intrinsics;

public final class TradingRankingActivity extends UenBaseActivity implements View.OnClickListener, TradingRankingContract.View2 {
    public static final class Companion {
        private Companion() {
        }

    }

    public static final TradingRankingActivity.Companion companion = new Companion();

    private TradingRankingPresenter presenter;
    /**
     * Replaced by each response's result; the adapter keeps the list it was built with and sees
     * new entries only through setNewData.
     */
    private ArrayList<TransactionNumberResponse> rankingList = new ArrayList<>();
    private TradingRankingAdapter rankingAdapter;
    /**
     * Page info of the last response; its total element count is shown as the partner number.
     */
    private ResponsePage responsePage;
    /**
     * Page sent with every request; nothing in this class assigns it, so it stays 0.
     */
    private int page;
    /**
     * Entry count of the last loaded list; skip uses it to ignore taps on header slots that have
     * no entry.
     */
    private int size;

    @Override
    protected int getLayoutId() {
        return R.layout.business_activity_trading_ranking;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The status bar is disabled only on API 23 and above, and before super.onCreate; the
        // light status bar flag is cleared afterwards on every version.
        if (Build.VERSION.SDK_INT >= 23) {
            setStatusBarEnabled(false);
        }
        super.onCreate(savedInstanceState);
        setLightStatusBar(false);
    }


    @Override
    public void initViews() {
        TextView tvCenter = (TextView) findViewById(R.id.tvCenter);
        if (tvCenter != null) {
            tvCenter.setText("交易排名");
        }
        presenter = new TradingRankingPresenter(this, this);
        RecyclerView rlTradingRanking = (RecyclerView) findViewById(R.id.rlTradingRanking);
        if (rlTradingRanking != null) {
            // Four columns for the entries below the top three.
            rlTradingRanking.setLayoutManager(new GridLayoutManager(this, 4));
        }
        // The adapter starts on the empty initial list and is filled later by setNewData.
        rankingAdapter = new TradingRankingAdapter(rankingList);
        RecyclerView rlTradingRankingList = (RecyclerView) findViewById(R.id.rlTradingRanking);
        if (rlTradingRankingList != null) {
            rlTradingRankingList.setAdapter(rankingAdapter);
        }
        // The request goes out only after the presenter and adapter exist, because the response is
        // bound to both.
        loadRankingData();
    }


    /**
     * Requests the ranking only when the cached user info, its result and its org id are all
     * present; otherwise nothing is loaded and the views keep their layout defaults.
     */
    private void loadRankingData() {
        CommonResponse<UserInfo> userInfo = UserInfoCache.INSTANCE.getCachedUserInfo();
        if (userInfo != null) {
            UserInfo userInfoResult = userInfo.getResult();
            if (userInfoResult != null) {
                String orgId = userInfoResult.getOrgId();
                if (orgId != null && presenter != null) {
                    // Asks for time type "1" and 11 entries: three header slots plus up to eight
                    // grid cells, matching the cut made in showRankingList.
                    presenter.loadRanking(orgId, userInfoResult.getUserId(), "1", page, 11);
                }
            }
        }
    }

    @Override
    public void readIntentExtras() {

    }

    @Override
    public void initListeners() {
        LinearLayout llRankingOne = findViewById(R.id.llRankingOne);
        if (llRankingOne != null) {
            llRankingOne.setOnClickListener(this);
        }
        LinearLayout llRankingTwo = (LinearLayout) findViewById(R.id.llRankingTwo);
        if (llRankingTwo != null) {
            llRankingTwo.setOnClickListener(this);
        }
        LinearLayout llRankingThree = (LinearLayout) findViewById(R.id.llRankingThree);
        if (llRankingThree != null) {
            llRankingThree.setOnClickListener(this);
        }
        if (rankingAdapter != null) {
            rankingAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public final void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                    Logger.debug("TradingRankingActivity", "position " + position);
                    // The position indexes the adapter's own data, which holds only the grid
                    // entries, not the full rankingList.
                    TransactionNumberResponse bean = baseQuickAdapter != null ? (TransactionNumberResponse) baseQuickAdapter.getItem(position) : null;
                    Logger.debug("TradingRankingActivity", "Item info " + bean);
                    if (bean != null) {
                        // Opens the partner detail with the entry's org id, user id, user type 1
                        // and user name, the same extras that skip sends.
                        AnkoInternals.internalStartActivity(TradingRankingActivity.this, PartnerDetailActivity.class, new Pair[]{TuplesKt.to("id", bean.getOrgId()),
                                TuplesKt.to("user_id", bean.getUserId()),
                                TuplesKt.to("user_type", 1),
                                TuplesKt.to("user_name", bean.getUserName())});
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        // Each header layout maps to its rank index 0, 1 or 2; any other view is ignored.
        if (Intrinsics.areEqual(view, (LinearLayout) findViewById(R.id.llRankingOne))) {
            skip(0);
        } else if (Intrinsics.areEqual(view, (LinearLayout) findViewById(R.id.llRankingTwo))) {
            skip(1);
        } else if (Intrinsics.areEqual(view, (LinearLayout) findViewById(R.id.llRankingThree))) {
            skip(2);
        }
    }


    private void skip(int index) {
        // A detail page opens only when the last response had more than index entries; for
        // example, with size 2 a tap on the third slot does nothing.
        if (size > index) {
            TransactionNumberResponse data = rankingList != null ? rankingList.get(index) : null;
            Logger.debug("TradingRankingActivity", "size info " + data);
            if (data != null) {
                AnkoInternals.internalStartActivity(TradingRankingActivity.this, PartnerDetailActivity.class, new Pair[]{TuplesKt.to("id", data.getOrgId()),
                        TuplesKt.to("user_id", data.getUserId()),
                        TuplesKt.to("user_type", 1),
                        TuplesKt.to("user_name", data.getUserName())});
            }
        }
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
    public void onRequestError(int type) {

    }

    @Override
    public void showRankingList(CommonResponse<? extends ArrayList<TransactionNumberResponse>> response, int type) {
        // The type argument is not used here. With an empty result, only the stored page info,
        // list and size change.
        if (response != null) {
            responsePage = response.getPage();
            rankingList = response.getResult();
            size = rankingList.size();
            if (size > 0) {
                TextView tvPartnersNumber = (TextView) findViewById(R.id.tvPartnersNumber);
                if (tvPartnersNumber != null) {
                    tvPartnersNumber.setText("" + (responsePage != null ? responsePage.getTotalElements() : null));
                }
                // Sizes 1 to 3 fill only that many header slots and leave the grid untouched.
                if (size == 1) {
                    bindRankingItem(userNameAt(0), (TextView) findViewById(R.id.tvRankingOne), (TextView) findViewById(R.id.tvSurnameOne), (ImageView) findViewById(R.id.ivSurnameOne));
                } else if (size == 2) {
                    bindRankingItem(userNameAt(0), (TextView) findViewById(R.id.tvRankingOne), (TextView) findViewById(R.id.tvSurnameOne), (ImageView) findViewById(R.id.ivSurnameOne));
                    bindRankingItem(userNameAt(1), (TextView) findViewById(R.id.tvRankingTwo), (TextView) findViewById(R.id.tvSurnameTwo), (ImageView) findViewById(R.id.ivSurnameTwo));
                } else if (size == 3) {
                    bindRankingItem(userNameAt(0), (TextView) findViewById(R.id.tvRankingOne), (TextView) findViewById(R.id.tvSurnameOne), (ImageView) findViewById(R.id.ivSurnameOne));
                    bindRankingItem(userNameAt(1), (TextView) findViewById(R.id.tvRankingTwo), (TextView) findViewById(R.id.tvSurnameTwo), (ImageView) findViewById(R.id.ivSurnameTwo));
                    bindRankingItem(userNameAt(2), (TextView) findViewById(R.id.tvRankingThree), (TextView) findViewById(R.id.tvSurnameThree), (ImageView) findViewById(R.id.ivSurnameThree));
                } else if (4 > size || 11 < size) {
                    bindRankingItem(userNameAt(0), (TextView) findViewById(R.id.tvRankingOne), (TextView) findViewById(R.id.tvSurnameOne), (ImageView) findViewById(R.id.ivSurnameOne));
                    bindRankingItem(userNameAt(1), (TextView) findViewById(R.id.tvRankingTwo), (TextView) findViewById(R.id.tvSurnameTwo), (ImageView) findViewById(R.id.ivSurnameTwo));
                    bindRankingItem(userNameAt(2), (TextView) findViewById(R.id.tvRankingThree), (TextView) findViewById(R.id.tvSurnameThree), (ImageView) findViewById(R.id.ivSurnameThree));
                    if (rankingAdapter != null) {
                        rankingAdapter.setNewData(CollectionsKt.drop(CollectionsKt.take(rankingList, 11), 3));
                    }
                } else {
                    bindRankingItem(userNameAt(0), (TextView) findViewById(R.id.tvRankingOne), (TextView) findViewById(R.id.tvSurnameOne), (ImageView) findViewById(R.id.ivSurnameOne));
                    bindRankingItem(userNameAt(1), (TextView) findViewById(R.id.tvRankingTwo), (TextView) findViewById(R.id.tvSurnameTwo), (ImageView) findViewById(R.id.ivSurnameTwo));
                    bindRankingItem(userNameAt(2), (TextView) findViewById(R.id.tvRankingThree), (TextView) findViewById(R.id.tvSurnameThree), (ImageView) findViewById(R.id.ivSurnameThree));
                    if (rankingAdapter != null) {
                        // For 4 to 11 entries, takeLast(size - 3) gives everything after the top
                        // three; for example, 7 entries give positions 3 to 6.
                        rankingAdapter.setNewData(CollectionsKt.takeLast(rankingList, size - 3));
                    }
                }
            }
        }
    }

    // User name of the entry at the given position, or null when the list or the entry is missing.
    private String userNameAt(int position) {
        TransactionNumberResponse item = rankingList != null ? rankingList.get(position) : null;
        return item != null ? item.getUserName() : null;
    }

    /**
     * Fills one header slot only for a non-empty name: the full name goes into the ranking text
     * and its first character replaces the avatar image. A null or empty name leaves the slot as
     * it was.
     */
    private void bindRankingItem(String str, TextView tvRanking, TextView tvSurname, ImageView ivSurname) {
        if (str != null && str.length() > 0) {
            if (ivSurname != null) {
                ViewUtilsKt.hide(ivSurname);
            }
            if (tvRanking != null) {
                tvRanking.setText(str);
            }
            if (tvSurname != null) {
                ViewUtilsKt.show(tvSurname);
            }
            if (tvSurname != null) {
                tvSurname.setText(str.substring(0, 1));
            }
        }
    }

    @Override
    public void showToast(String str) {
        // Null messages are dropped, so a null error text from the presenter shows no toast.
        if (str != null) {
            Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
        }
    }

}
