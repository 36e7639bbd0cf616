/*
 * Shows cashback counts per phase for one organisation, filtered by text the user types.
 * readIntentExtras takes the org id from the cached user info and reads the period, type and pos
 * extras. It then titles the screen, hides phase rows by type and runs an unfiltered count query.
 * Each text change reruns the query, and showCounts writes the returned counts into the row titles
 * chosen by type. Tapping a row opens PhaseCashBackDetailsActivity with that row's phase code, the
 * period extras and the trimmed search text. The count service is created lazily and bound to this
 * activity's lifecycle.
 */
package com.talnevel.tgb.ui.account.cashback;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.talnevel.tgb.R;
import com.talnevel.tgb.core.callback.CallbackDispatcher;
import com.talnevel.tgb.core.error.ApiException;
import com.talnevel.tgb.entity.common.CommonResponse;
import com.talnevel.tgb.entity.request.SelectMposCountRequest;
import com.talnevel.tgb.entity.request.UserInfo;
import com.talnevel.tgb.entity.response.SelectMposCountResponse;
import com.talnevel.tgb.service.account.UserInfoCache;
import com.talnevel.tgb.service.api.MposCountApi;
import com.talnevel.tgb.service.api.MposCountService;
import com.talnevel.tgb.ui.base.UenBaseActivity;
import com.talnevel.tgb.widget.sortList.ClearEditText;

import io.reactivex.disposables.Disposable;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import org.jetbrains.anko.internals.AnkoInternals;

/**
 * 搜索返现流水
 */
public final class SearchCashBackDetailsActivity extends UenBaseActivity implements TextWatcher {

    /**
     * Supplies the layout resource for this screen; every findViewById call below expects the rows
     * and titles defined in it.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_cashback_details;
    }

    /**
     * Taken from the cached user info. It stays null when the cache, its result or the id is
     * missing, and is sent as is in every count request.
     */
    private String orgId;
    /**
     * Day of the period. Once an intent is read, it is cleared to an empty string unless
     * monthOrDay is "0".
     */
    private String day;
    /**
     * Cashback type code "0" to "4". It picks the screen title and the visible rows in
     * readIntentExtras, and which counts showCounts reads.
     */
    private String type;
    /**
     * Month of the period. Once an intent is read, it is cleared to an empty string when
     * monthOrDay is "0".
     */
    private String month;
    /**
     * "1" sends queries to selectMposCount instead of selectMposCountDetail, and "2" hides the
     * five-phase row. It is forwarded to the details screen as isMpos.
     */
    private String pos;
    /**
     * Chooses between day and month: "0" keeps the day, any other value including null keeps the
     * month. It is forwarded as choose.
     */
    private String monthOrDay;
    /**
     * Value of the intent extra keyed "0", passed on under the same key "0" to the phase details
     * screen.
     */
    private String firstExtra;

    /**
     * Holds no members; this is its only instance, since its constructor is private.
     */
    public static final Companion Companion = new Companion();

    /**
     * Besides reading extras, this configures the visible rows and title and fires the first
     * query. The org id and period must be set before that query, because fetchCounts reads them.
     */
    @Override
    public void readIntentExtras() {
        // Each level is null-checked, so a missing cache leaves orgId untouched rather than
        // failing.
        CommonResponse<UserInfo> userInfoResponse = UserInfoCache.INSTANCE.getCachedUserInfo();
        if (userInfoResponse != null) {
            UserInfo userInfo = userInfoResponse.getResult();
            if (userInfo != null) {
                String cachedOrgId = userInfo.getOrgId();
                if (cachedOrgId != null) {
                    this.orgId = cachedOrgId;
                }
            }
        }

        // Without an intent, type, pos, day and month stay null, and no type branch below matches.
        Intent intent = this.getIntent();
        if (intent != null) {
            this.type = intent.getStringExtra("type");
            this.monthOrDay = intent.getStringExtra("monthOrDay");
            this.day = intent.getStringExtra("day");
            this.month = intent.getStringExtra("month");
            this.pos = intent.getStringExtra("pos");
            this.firstExtra = intent.getStringExtra("0");
            // Only one of day or month is used for the query
            if (Intrinsics.areEqual(this.monthOrDay, "0")) {
                // Example: monthOrDay "0", day "15", month "3" leaves day "15" and month "".
                this.month = "";
            } else {
                // Example: monthOrDay "1" (or a missing extra) with the same values leaves day ""
                // and month "3".
                this.day = "";
            }

            // Logs the extras as they stand after one period field was cleared.
            com.common.log.Logger.debug("SearchCashBackDetailsActivity", this.monthOrDay, this.day, this.pos, this.type, this.firstExtra, this.month);
        }

        // Runs before the type branches. No branch makes the five-phase row visible again, so with
        // pos "2" it stays hidden for every type.
        if (Intrinsics.areEqual(this.pos, "2")) {
            LinearLayout fivePhase = (LinearLayout) this.findViewById(R.id.linFivePhase);
            fivePhase.setVisibility(View.GONE);
        }

        com.common.log.Logger.debug("SearchCashBackDetailsActivity", this.type);
        // The cashback type decides the title and which phase rows are shown
        if (Intrinsics.areEqual(this.type, "3")) {
            // Type "3" keeps only the one-phase row. Of these lookups only the two-phase row is
            // null-checked; the others assume the layout has the view.
            TextView center = (TextView) this.findViewById(R.id.tvCenter);
            center.setText("单阶段无押金");
            LinearLayout twoPhase = (LinearLayout) this.findViewById(R.id.linTwoPhase);
            if (twoPhase != null) {
                twoPhase.setVisibility(View.GONE);
            }

            LinearLayout threePhase = (LinearLayout) this.findViewById(R.id.linThreePhase);
            threePhase.setVisibility(View.GONE);
            LinearLayout refund = (LinearLayout) this.findViewById(R.id.linRefund);
            refund.setVisibility(View.GONE);
            LinearLayout fivePhase = (LinearLayout) this.findViewById(R.id.linFivePhase);
            fivePhase.setVisibility(View.GONE);
        }

        // Type "2" shows the one- and two-phase rows explicitly and hides the three-phase, refund
        // and five-phase rows. That matches the two titles showCounts fills for this type.
        if (Intrinsics.areEqual(this.type, "2")) {
            TextView center = (TextView) this.findViewById(R.id.tvCenter);
            center.setText("单阶段有押金");
            LinearLayout threePhase = (LinearLayout) this.findViewById(R.id.linThreePhase);
            threePhase.setVisibility(View.GONE);
            LinearLayout refund = (LinearLayout) this.findViewById(R.id.linRefund);
            refund.setVisibility(View.GONE);
            LinearLayout twoPhase = (LinearLayout) this.findViewById(R.id.linTwoPhase);
            twoPhase.setVisibility(View.VISIBLE);
            LinearLayout onePhase = (LinearLayout) this.findViewById(R.id.linOnePhase);
            onePhase.setVisibility(View.VISIBLE);
            LinearLayout fivePhase = (LinearLayout) this.findViewById(R.id.linFivePhase);
            fivePhase.setVisibility(View.GONE);
        }

        // Type "1" has no deposit, so only the refund row is hidden; the others keep their layout
        // visibility.
        if (Intrinsics.areEqual(this.type, "1")) {
            TextView center = (TextView) this.findViewById(R.id.tvCenter);
            center.setText("多阶段无押金");
            LinearLayout refund = (LinearLayout) this.findViewById(R.id.linRefund);
            refund.setVisibility(View.GONE);
        }

        // Type "0" changes only the title. Every row keeps its layout visibility, apart from the
        // five-phase row when pos is "2".
        if (Intrinsics.areEqual(this.type, "0")) {
            TextView center = (TextView) this.findViewById(R.id.tvCenter);
            center.setText("多阶段有押金");
        }

        // Type "4" forces the first three rows visible and hides refund and five-phase. showCounts
        // fills exactly those three titles for this type.
        if (Intrinsics.areEqual(this.type, "4")) {
            TextView center = (TextView) this.findViewById(R.id.tvCenter);
            center.setText("连续返现");
            LinearLayout onePhase = (LinearLayout) this.findViewById(R.id.linOnePhase);
            onePhase.setVisibility(View.VISIBLE);
            LinearLayout twoPhase = (LinearLayout) this.findViewById(R.id.linTwoPhase);
            twoPhase.setVisibility(View.VISIBLE);
            LinearLayout threePhase = (LinearLayout) this.findViewById(R.id.linThreePhase);
            threePhase.setVisibility(View.VISIBLE);
            LinearLayout refund = (LinearLayout) this.findViewById(R.id.linRefund);
            refund.setVisibility(View.GONE);
            LinearLayout fivePhase = (LinearLayout) this.findViewById(R.id.linFivePhase);
            fivePhase.setVisibility(View.GONE);
        }

        // The empty filter asks for counts with no search text. It runs after the rows are set up,
        // so the titles it writes fall on the rows chosen above.
        this.fetchCounts("");
    }

    /**
     * Left empty; all view setup happens in readIntentExtras and initListeners.
     */
    @Override
    public void initViews() {
    }

    /**
     * Wires the search box to live queries and each phase row to the details screen. Every click
     * reads the current search text and fields when tapped, not when wired.
     */
    @Override
    public void initListeners() {
        ClearEditText search = (ClearEditText) this.findViewById(R.id.etSearch);
        // The activity is its own TextWatcher, so every edit reaches onTextChanged and issues a
        // new request.
        search.addTextChangedListener((TextWatcher) this);
        // The variable is reused for each row; each row gets its own listener that differs only in
        // the phase code and extra order.
        LinearLayout phaseLayout = (LinearLayout) this.findViewById(R.id.linOnePhase);
        phaseLayout.setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Phase code "0" for the first row. The search text is trimmed here, unlike the
                // text sent by onTextChanged, so "  shop " reaches the next screen as "shop".
                AnkoInternals.internalStartActivity(SearchCashBackDetailsActivity.this, PhaseCashBackDetailsActivity.class, new Pair[]{TuplesKt.to("phase", "0"), TuplesKt.to("shopName", StringsKt.trim(((ClearEditText) SearchCashBackDetailsActivity.this.findViewById(R.id.etSearch)).getText()).toString()), TuplesKt.to("0", SearchCashBackDetailsActivity.this.firstExtra), TuplesKt.to("dataDay", SearchCashBackDetailsActivity.this.day), TuplesKt.to("dataMonth", SearchCashBackDetailsActivity.this.month), TuplesKt.to("isMpos", SearchCashBackDetailsActivity.this.pos), TuplesKt.to("choose", SearchCashBackDetailsActivity.this.monthOrDay)});
            }
        }));
        // Second row sends phase code "1" with the same extras.
        phaseLayout = (LinearLayout) this.findViewById(R.id.linTwoPhase);
        phaseLayout.setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                AnkoInternals.internalStartActivity(SearchCashBackDetailsActivity.this, PhaseCashBackDetailsActivity.class, new Pair[]{TuplesKt.to("phase", "1"), TuplesKt.to("shopName", StringsKt.trim(((ClearEditText) SearchCashBackDetailsActivity.this.findViewById(R.id.etSearch)).getText()).toString()), TuplesKt.to("dataDay", SearchCashBackDetailsActivity.this.day), TuplesKt.to("dataMonth", SearchCashBackDetailsActivity.this.month), TuplesKt.to("0", SearchCashBackDetailsActivity.this.firstExtra), TuplesKt.to("isMpos", SearchCashBackDetailsActivity.this.pos), TuplesKt.to("choose", SearchCashBackDetailsActivity.this.monthOrDay)});
            }
        }));
        // Third row sends phase code "2".
        phaseLayout = (LinearLayout) this.findViewById(R.id.linThreePhase);
        phaseLayout.setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                AnkoInternals.internalStartActivity(SearchCashBackDetailsActivity.this, PhaseCashBackDetailsActivity.class, new Pair[]{TuplesKt.to("phase", "2"), TuplesKt.to("shopName", StringsKt.trim(((ClearEditText) SearchCashBackDetailsActivity.this.findViewById(R.id.etSearch)).getText()).toString()), TuplesKt.to("dataDay", SearchCashBackDetailsActivity.this.day), TuplesKt.to("dataMonth", SearchCashBackDetailsActivity.this.month), TuplesKt.to("0", SearchCashBackDetailsActivity.this.firstExtra), TuplesKt.to("isMpos", SearchCashBackDetailsActivity.this.pos), TuplesKt.to("choose", SearchCashBackDetailsActivity.this.monthOrDay)});
            }
        }));
        // The five-phase row sends phase code "4", not "3". The codes follow this mapping, not the
        // row order.
        phaseLayout = (LinearLayout) this.findViewById(R.id.linFivePhase);
        phaseLayout.setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                AnkoInternals.internalStartActivity(SearchCashBackDetailsActivity.this, PhaseCashBackDetailsActivity.class, new Pair[]{TuplesKt.to("phase", "4"), TuplesKt.to("shopName", StringsKt.trim(((ClearEditText) SearchCashBackDetailsActivity.this.findViewById(R.id.etSearch)).getText()).toString()), TuplesKt.to("dataDay", SearchCashBackDetailsActivity.this.day), TuplesKt.to("dataMonth", SearchCashBackDetailsActivity.this.month), TuplesKt.to("0", SearchCashBackDetailsActivity.this.firstExtra), TuplesKt.to("isMpos", SearchCashBackDetailsActivity.this.pos), TuplesKt.to("choose", SearchCashBackDetailsActivity.this.monthOrDay)});
            }
        }));
        // The refund row sends phase code "3".
        phaseLayout = (LinearLayout) this.findViewById(R.id.linRefund);
        phaseLayout.setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                AnkoInternals.internalStartActivity(SearchCashBackDetailsActivity.this, PhaseCashBackDetailsActivity.class, new Pair[]{TuplesKt.to("phase", "3"), TuplesKt.to("shopName", StringsKt.trim(((ClearEditText) SearchCashBackDetailsActivity.this.findViewById(R.id.etSearch)).getText()).toString()), TuplesKt.to("dataDay", SearchCashBackDetailsActivity.this.day), TuplesKt.to("dataMonth", SearchCashBackDetailsActivity.this.month), TuplesKt.to("0", SearchCashBackDetailsActivity.this.firstExtra), TuplesKt.to("isMpos", SearchCashBackDetailsActivity.this.pos), TuplesKt.to("choose", SearchCashBackDetailsActivity.this.monthOrDay)});
            }
        }));
    }

    /**
     * Not needed; the query is driven from onTextChanged only.
     */
    @Override
    public void afterTextChanged(Editable editable) {
    }

    /**
     * Not needed; only the text after each change matters.
     */
    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    /**
     * Sends the whole current text, untrimmed, so typing "abc" issues three queries with "a", "ab"
     * and "abc".
     */
    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        this.fetchCounts(String.valueOf(text));
    }

    /**
     * The parameter becomes the search field of the request next to orgId, day and month. Both
     * branches register identical callbacks and differ only in the service method called.
     */
    private final void fetchCounts(String phone) {
        Function1 callback;
        // pos "1" uses the MPOS count query, everything else the detail query
        if (Intrinsics.areEqual(this.pos, "1")) {
            // The callback configures the CallbackDispatcher given to it, registering a listener
            // for subscription, one for the response and one for errors.
            callback = new Function1() {
                @Override
                public Object invoke(Object o) {
                    // Bridge for the untyped Function1 interface: it casts the argument to the
                    // typed overload and returns Unit, as the interface needs a return value.
                    this.invoke((CallbackDispatcher) o);
                    return Unit.INSTANCE;
                }

                // The dispatcher is the receiver, so the three registrations below all configure
                // the same request's handling.
                public final void invoke(CallbackDispatcher $receiver) {
                    $receiver.setOnSubscribeListener(new Function1() {
                        @Override
                        public Object invoke(Object o) {
                            this.invoke((Disposable) o);
                            return Unit.INSTANCE;
                        }

                        // The Disposable is not kept; the loading dialog is shown as the request
                        // starts.
                        public final void invoke(Disposable disposable) {
                            SearchCashBackDetailsActivity.this.showLoadingDialog();
                        }
                    });
                    $receiver.onSubscribe(new Function1() {
                        @Override
                        public Object invoke(Object o) {
                            this.invoke((CommonResponse) o);
                            return Unit.INSTANCE;
                        }

                        // The dialog is dismissed before the counts are drawn, so it closes even
                        // if showCounts writes nothing, as with a null response or type.
                        public final void invoke(CommonResponse<SelectMposCountResponse> it) {
                            SearchCashBackDetailsActivity.this.dismissLoadingDialog();
                            SearchCashBackDetailsActivity.this.showCounts(it);
                        }
                    });
                    $receiver.setOnErrorListener(new Function1() {
                        @Override
                        public Object invoke(Object o) {
                            this.invoke((ApiException) o);
                            return Unit.INSTANCE;
                        }

                        // The dialog is also dismissed on failure, so an error never leaves it
                        // open.
                        public final void invoke(ApiException error) {
                            SearchCashBackDetailsActivity.this.dismissLoadingDialog();
                            if (error != null) {
                                // The toast shows the exception's toString text, not a separate
                                // message field.
                                String message = error.toString();
                                if (message != null) {
                                    Toast.makeText(SearchCashBackDetailsActivity.this, message, Toast.LENGTH_SHORT).show();
                                }
                            }

                        }
                    });
                }
            };
            // Builds the request from the period fields as readIntentExtras left them, so one of
            // day or month is usually an empty string.
            this.getSearchCountModel().selectMposCount(new SelectMposCountRequest(this.orgId, this.day, this.month, phone), callback);
        } else {
            // Same handlers as the pos "1" branch; this covers every other pos value, including
            // null.
            callback = new Function1() {
                @Override
                public Object invoke(Object o) {
                    this.invoke((CallbackDispatcher) o);
                    return Unit.INSTANCE;
                }

                public final void invoke(CallbackDispatcher $receiver) {
                    $receiver.setOnSubscribeListener(new Function1() {
                        @Override
                        public Object invoke(Object o) {
                            this.invoke((Disposable) o);
                            return Unit.INSTANCE;
                        }

                        public final void invoke(Disposable disposable) {
                            SearchCashBackDetailsActivity.this.showLoadingDialog();
                        }
                    });
                    $receiver.onSubscribe(new Function1() {
                        @Override
                        public Object invoke(Object o) {
                            this.invoke((CommonResponse) o);
                            return Unit.INSTANCE;
                        }

                        public final void invoke(CommonResponse<SelectMposCountResponse> it) {
                            SearchCashBackDetailsActivity.this.dismissLoadingDialog();
                            SearchCashBackDetailsActivity.this.showCounts(it);
                        }
                    });
                    $receiver.setOnErrorListener(new Function1() {
                        @Override
                        public Object invoke(Object o) {
                            this.invoke((ApiException) o);
                            return Unit.INSTANCE;
                        }

                        public final void invoke(ApiException error) {
                            SearchCashBackDetailsActivity.this.dismissLoadingDialog();
                            if (error != null) {
                                String message = error.toString();
                                if (message != null) {
                                    Toast.makeText(SearchCashBackDetailsActivity.this, message, Toast.LENGTH_SHORT).show();
                                }
                            }

                        }
                    });
                }
            };
            // Same request shape as the MPOS branch, sent to the detail count endpoint.
            this.getSearchCountModel().selectMposCountDetail(new SelectMposCountRequest(this.orgId, this.day, this.month, phone), callback);
        }

    }

    /**
     * Picks counts from the response by type and writes them after fixed label text into the title
     * views. Example: type "2" with a single-deposit count of 7 makes the first title end in 7.
     */
    private final void showCounts(CommonResponse<SelectMposCountResponse> response) {
        com.common.log.Logger.debug("SearchCashBackDetailsActivity", this.type);
        // Both are needed: a null type would fail in the string switch, and a null response has
        // nothing to show.
        if (response != null && this.type != null) {
            TextView titleView;
            SelectMposCountResponse result;
            // Unknown type codes fall to default and leave every title unchanged.
            switch (this.type) {
                // Type "0" fills five titles. The fourth-stage count goes to tvTitleFive and the
                // deposit refund to tvTitleFour, so view ids do not follow stage order.
                case "0":
                    titleView = (TextView) this.findViewById(R.id.tvTitleOne);
                    result = response.getResult();
                    titleView.setText("一阶段（达标返现）" + (result != null ? result.getFirstDepositCount() : null));
                    titleView = (TextView) this.findViewById(R.id.tvTitleTwo);
                    result = response.getResult();
                    titleView.setText("二阶段（达标返现）" + (result != null ? result.getSecondDepositCount() : null));
                    titleView = (TextView) this.findViewById(R.id.tvTitleThree);
                    result = response.getResult();
                    titleView.setText("三阶段（达标返现）" + (result != null ? result.getThirdDepositCount() : null));
                    titleView = (TextView) this.findViewById(R.id.tvTitleFive);
                    result = response.getResult();
                    titleView.setText("四阶段（达标返现）" + (result != null ? result.getFourthDepositCount() : null));
                    titleView = (TextView) this.findViewById(R.id.tvTitleFour);
                    result = response.getResult();
                    titleView.setText("押金退还（押金达标）" + (result != null ? result.getDepositRefundCount() : null));
                    break;
                // Type "1" fills the same first four titles as type "0" from the no-deposit counts
                // and leaves the refund title as it was.
                case "1":
                    titleView = (TextView) this.findViewById(R.id.tvTitleOne);
                    result = response.getResult();
                    titleView.setText("一阶段（达标返现）" + (result != null ? result.getFirstNoDepositCount() : null));
                    titleView = (TextView) this.findViewById(R.id.tvTitleTwo);
                    result = response.getResult();
                    titleView.setText("二阶段（达标返现）" + (result != null ? result.getSecondNoDepositCount() : null));
                    titleView = (TextView) this.findViewById(R.id.tvTitleThree);
                    result = response.getResult();
                    titleView.setText("三阶段（达标返现）" + (result != null ? result.getThirdNoDepositCount() : null));
                    titleView = (TextView) this.findViewById(R.id.tvTitleFive);
                    result = response.getResult();
                    titleView.setText("四阶段（达标返现）" + (result != null ? result.getFourthNoDepositCount() : null));
                    break;
                // Type "2" uses only the first two titles: the single-stage deposit count, then
                // its refund count.
                case "2":
                    titleView = (TextView) this.findViewById(R.id.tvTitleOne);
                    result = response.getResult();
                    titleView.setText("单阶段（激活返现）" + (result != null ? result.getSingleDepositCount() : null));
                    titleView = (TextView) this.findViewById(R.id.tvTitleTwo);
                    result = response.getResult();
                    titleView.setText("押金退还（押金达标）" + (result != null ? result.getSingleDepositRefundCount() : null));
                    break;
                // Type "3" fills only the first title.
                case "3":
                    titleView = (TextView) this.findViewById(R.id.tvTitleOne);
                    result = response.getResult();
                    titleView.setText("单阶段（达标返现）" + (result != null ? result.getSingleNoDepositCount() : null));
                    break;
                // Type "4" fills the first three titles with the series activation, series deposit
                // and series refund counts.
                case "4":
                    titleView = (TextView) this.findViewById(R.id.tvTitleOne);
                    result = response.getResult();
                    titleView.setText("激活返现 " + (result != null ? result.getSeriesActivationCashBackCount() : null));
                    titleView = (TextView) this.findViewById(R.id.tvTitleTwo);
                    result = response.getResult();
                    titleView.setText("连续达标返现 " + (result != null ? result.getSeriesDepositCount() : null));
                    titleView = (TextView) this.findViewById(R.id.tvTitleThree);
                    result = response.getResult();
                    titleView.setText("押金退还 " + (result != null ? result.getSeriesDepositRefundCount() : null));
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * Reading the lazy value creates the service on first use, which is the initial fetchCounts
     * call from readIntentExtras.
     */
    private final MposCountService getSearchCountModel() {
        return (MposCountService) this.searchCountModel.getValue();
    }

    /**
     * Holds the lazily built MposCountService; it is assigned once in the constructor.
     */
    private final Lazy searchCountModel;

    /**
     * Only sets up the lazy holder; no service exists until the first query.
     */
    public SearchCashBackDetailsActivity() {
        this.searchCountModel = LazyKt.lazy(new Function0() {
            @Override
            public Object invoke() {
                // The activity is passed as the lifecycle provider, so the service is tied to this
                // screen's lifecycle.
                return new MposCountApi((LifecycleProvider) SearchCashBackDetailsActivity.this);
            }
        });
    }

    /**
     * Has no members beyond its private constructor.
     */
    public static final class Companion {
        private Companion() {
        }
    }
}
