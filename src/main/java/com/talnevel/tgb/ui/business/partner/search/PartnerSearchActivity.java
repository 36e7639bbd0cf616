/*
 * Runs a partner search screen. Typing in the search field shows a clear icon and fires a search
 * for the trimmed text, and the results land in a PartnerSortAdapter list. A search reads the
 * cached user info for the org and user ids, then calls getPartnerList on a lazily built
 * MerchantMigrationApi. The response goes to a PartnerSearchCallback, which fills the adapter or
 * shows the empty hint. Tapping a result opens the partner detail screen and closes this one;
 * tapping tvSearch or the flContent frame also finishes the activity. initListeners relies on
 * initViews having already created the adapter.
 */
package com.talnevel.tgb.ui.business.partner.search;

import org.jetbrains.anko.internals.AnkoInternals;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talnevel.tgb.R;
import com.talnevel.tgb.adapter.PartnerSortAdapter;
import com.talnevel.tgb.entity.common.CommonResponse;
import com.talnevel.tgb.entity.request.UserInfo;
import com.talnevel.tgb.entity.response.PartnerListInfo;
import com.talnevel.tgb.service.account.UserInfoCache;
import com.talnevel.tgb.service.api.MigrationService;
import com.talnevel.tgb.service.api.MerchantMigrationApi;
import com.talnevel.tgb.ui.base.UenBaseActivity;
import com.talnevel.tgb.ui.business.service.partner.PartnerDetailActivity;
import com.talnevel.tgb.util.view.ViewUtilsKt;

import java.util.ArrayList;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;
import kotlin.text.StringsKt;

/**
 * 合作伙伴搜索 activity
 */
public final class PartnerSearchActivity extends UenBaseActivity implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener {
    static final KProperty[] $$delegatedProperties = {Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(PartnerSearchActivity.class), "partnerModel", "getPartnerModel()Lcom/talnevel/tgb/service/model/MigrationService;"))};
    /**
     * Created in initViews with an empty list and null until then, which is why every use checks
     * for null. PartnerSearchCallback reads it through getPartnerSortAdapter.
     */
    private PartnerSortAdapter partnerSortAdapter;
    /**
     * The MerchantMigrationApi is built on first use and then reused for every search from this screen.
     */
    private final Lazy partnerModelLazy = LazyKt.lazy(new Function0<MerchantMigrationApi>() {
        @Override
        public MerchantMigrationApi invoke() {
            return new MerchantMigrationApi(PartnerSearchActivity.this);
        }
    });

    // Lets the text watcher trigger a search
    public static final void startSearch(PartnerSearchActivity activity) {
        activity.searchPartners();
    }

    // Lets the search callback reach the list adapter
    public static final PartnerSortAdapter getPartnerSortAdapter(PartnerSearchActivity activity) {
        return activity.partnerSortAdapter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // On API 23 and up the status bar flag is switched off before super.onCreate, so the base
        // class's own onCreate already sees it. setLightStatusBar(false) afterwards applies on
        // every API level.
        if (Build.VERSION.SDK_INT >= 23) {
            setStatusBarEnabled(false);
        }
        super.onCreate(savedInstanceState);
        setLightStatusBar(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.business_activity_partner_search;
    }

    @Override
    public void readIntentExtras() {
    }

    @Override
    public void initViews() {
        // The adapter starts empty; rows arrive only through setNewData in PartnerSearchCallback.
        this.partnerSortAdapter = new PartnerSortAdapter(new ArrayList(), 1, false);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rlPartnerSearch);
        if (recyclerView != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
        }
        RecyclerView recyclerView2 = (RecyclerView) findViewById(R.id.rlPartnerSearch);
        if (recyclerView2 != null) {
            recyclerView2.setAdapter(this.partnerSortAdapter);
        }
    }

    @Override
    public void initListeners() {
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.flContent);
        if (frameLayout != null) {
            frameLayout.setOnClickListener(this);
        }
        TextView textView = (TextView) findViewById(R.id.tvSearch);
        if (textView != null) {
            textView.setOnClickListener(this);
        }
        ImageView imageView = (ImageView) findViewById(R.id.ivClear);
        if (imageView != null) {
            imageView.setOnClickListener(this);
        }
        // Null only if initViews has not run, in which case list items never get a click listener.
        PartnerSortAdapter partnerSortAdapter2 = this.partnerSortAdapter;
        if (partnerSortAdapter2 != null) {
            partnerSortAdapter2.setOnItemClickListener(this);
        }
        EditText editText = (EditText) findViewById(R.id.etPartnerSearch);
        if (editText != null) {
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable editable) {
                    if (editable == null) {
                        ImageView clearView = (ImageView) PartnerSearchActivity.this.findViewById(R.id.ivClear);
                        if (clearView != null) {
                            ViewUtilsKt.hide(clearView);
                        }
                        return;
                    }
                    if (TextUtils.isEmpty(editable.toString())) {
                        ImageView clearView = (ImageView) PartnerSearchActivity.this.findViewById(R.id.ivClear);
                        if (clearView != null) {
                            ViewUtilsKt.hide(clearView);
                        }
                    } else {
                        ImageView clearView = (ImageView) PartnerSearchActivity.this.findViewById(R.id.ivClear);
                        if (clearView != null) {
                            ViewUtilsKt.show(clearView);
                        }
                        startSearch(PartnerSearchActivity.this);
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
            });
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Object obj;
        if (adapter != null) {
            obj = adapter.getItem(position);
        } else {
            obj = null;
        }
        // Anything that is not a PartnerListInfo is ignored, including a null item from a missing
        // adapter.
        PartnerListInfo partnerListInfo = (PartnerListInfo) (obj instanceof PartnerListInfo ? obj : null);
        if (partnerListInfo != null) {
            // Passes the partner's id, user id and name to PartnerDetailActivity with user_type
            // fixed to 1, then finishes this screen.
            AnkoInternals.internalStartActivity(this, PartnerDetailActivity.class, new Pair[]{TuplesKt.to("id", partnerListInfo.getId()), TuplesKt.to("user_id", partnerListInfo.getUserId()), TuplesKt.to("user_type", 1), TuplesKt.to("user_name", partnerListInfo.getUserName())});
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // Views are looked up again with findViewById on each click and compared by identity; a
        // lookup that returns null never matches the clicked view.
        if (Intrinsics.areEqual(v, (TextView) findViewById(R.id.tvSearch)) || Intrinsics.areEqual(v, (FrameLayout) findViewById(R.id.flContent))) {
            finish();
        } else if (Intrinsics.areEqual(v, (ImageView) findViewById(R.id.ivClear))) {
            EditText editText = (EditText) findViewById(R.id.etPartnerSearch);
            if (editText != null) {
                // Clearing goes through the text watcher, which hides the clear icon and does not
                // search, so the list keeps its last results.
                editText.setText("");
            }
        }
    }

    /**
     * Does nothing unless the trimmed text is non-empty, a cached user info exists and that info
     * has an org id. For example, "  abc " becomes "abc" and is sent with the org and user ids,
     * while "   " trims to empty and stops here.
     */
    private final void searchPartners() {
        EditText editText = (EditText) findViewById(R.id.etPartnerSearch);
        UserInfo userInfo = null;
        String keyword;
        if (editText != null) {
            Editable text = editText.getText();
            keyword = StringsKt.trim(text).toString();
        } else {
            keyword = null;
        }
        if (keyword != null && keyword.length() > 0) {
            CommonResponse<UserInfo> cachedUserInfo = UserInfoCache.INSTANCE.getCachedUserInfo();
            if (cachedUserInfo != null) {
                userInfo = cachedUserInfo.getResult();
            }
            if (userInfo != null) {
                String orgId = userInfo.getOrgId();
                if (orgId != null) {
                    // The callback captures the activity, the user info and the keyword, so its
                    // response handlers can reach this screen's views and adapter.
                    getPartnerModel().getPartnerList(false, orgId, userInfo.getUserId(), "1", keyword, "01", 0, 25, (Function1) new PartnerSearchCallback(userInfo, this, keyword));
                }
            }
        }
    }

    /**
     * Reading the Lazy creates the MerchantMigrationApi on the first call only.
     */
    private final MigrationService getPartnerModel() {
        Lazy lazy = this.partnerModelLazy;
        KProperty property = $$delegatedProperties[0];
        return (MigrationService) lazy.getValue();
    }
}
