/*
 * Lets the user pick a branch of the bank given by parent_bank_code near a given area, and returns
 * its name and code with RESULT_OK. readIntentExtras stores the province, city and county and
 * strips one trailing 市/县/区 from the city and county names. queryBranches, called at the end of
 * initViews, needs those names. It asks the presenter for branches in the area for the current
 * queryLevel. Each empty result in showSortList raises the level and asks again, widening the
 * search from county to city to province and then stopping with a toast. Text in the filter box
 * narrows the loaded list by substring.
 */
package com.talnevel.tgb.ui.business.money.register.register;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.talnevel.tgb.R;
import com.talnevel.tgb.ui.base.UenBaseActivity;
import com.talnevel.tgb.util.common.ListUtils;
import com.talnevel.tgb.util.common.ToastUtil;
import com.talnevel.tgb.widget.sortList.BankBranchItem;
import com.talnevel.tgb.widget.sortList.ClearEditText;
import com.talnevel.tgb.widget.sortList.PinyinComparator;
import com.talnevel.tgb.widget.sortList.SideBar;
import com.talnevel.tgb.widget.sortList.SortAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChooseBankBranchActivity extends UenBaseActivity implements SortListContract.SortListView {

    ClearEditText filterEdit;
    ListView branchList;
    SideBar sideBar;
    TextView letterDialog;
    TextView title;

    /**
     * Holds the last non-empty result and serves as the source for every filter pass.
     */
    private List<BankBranchItem> allBranches = null;     // 所有支行数据
    private SortAdapter adapter = null;
    private PinyinComparator pinyinComparator = null;

    private String provinceName = ""; // 省名
    private String cityName = "";     // 市名
    private String countyName = "";   // 县/区名
    private String parentBankCode = "";         // 父银行编码

    private SortListContract.SortListPresenter presenter = null;

    /**
     * 0 searches by county, 1 by city and 2 by province; any higher value means there is nothing
     * left to try.
     */
    private int queryLevel = 0; // 查询等级


    @Override
    public void initViews() {
        filterEdit = (ClearEditText) findViewById(R.id.bind_choice_filter_edit);
        branchList = (ListView) findViewById(R.id.bind_choice_country_lvcountry);
        sideBar = (SideBar) findViewById(R.id.bind_choice_sidrbar);
        letterDialog = (TextView) findViewById(R.id.bind_choice_dialog);
        title = (TextView) findViewById(R.id.tvCenter);
        title.setText("选择支行");
        pinyinComparator = new PinyinComparator();
        sideBar.setTextView(letterDialog);
        branchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The position indexes the adapter's current list, which may be filtered, so the
                // item read is the one on screen.
                String lvBranchname = ((BankBranchItem) adapter.getItem(position)).getName();
                String lvBranchcode = ((BankBranchItem) adapter.getItem(position)).getBankNo();
                Intent result = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("branchname", lvBranchname);
                bundle.putString("branchcode", lvBranchcode);
                result.putExtras(bundle);
                setResult(RESULT_OK, result);
                finish();
            }
        });
        filterEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String filterStr = s.toString();
                filterBranches(filterStr);
            }
        });
        presenter = new ChooseBankBranchPresenter(this, this);
        // Starts the search at level 0; results come back through showSortList.
        queryBranches();
    }

    @Override
    public void readIntentExtras() {
        if (getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            provinceName = bundle.getString("province_name");
            cityName = bundle.getString("city_name");
            countyName = bundle.getString("county_name");
            parentBankCode = bundle.getString("parent_bank_code");
            com.common.log.Logger.info("ChooseBankBranchActivity", "before: cityName:" + cityName + " countyName:" + countyName + " parentBankCode:" + parentBankCode);
            // Only one trailing character is removed, and only if it is 市, 县 or 区. For example,
            // "朝阳区" becomes "朝阳".
            if (!TextUtils.isEmpty(countyName) && ("市".equals(countyName.substring(countyName.length() - 1))
                    || "县".equals(countyName.substring(countyName.length() - 1))
                    || "区".equals(countyName.substring(countyName.length() - 1)))) {
                countyName = countyName.substring(0, countyName.length() - 1);
            }
            if (!TextUtils.isEmpty(cityName) && ("市".equals(cityName.substring(cityName.length() - 1))
                    || "县".equals(cityName.substring(cityName.length() - 1))
                    || "区".equals(cityName.substring(cityName.length() - 1)))) {
                cityName = cityName.substring(0, cityName.length() - 1);
            }
            com.common.log.Logger.info("ChooseBankBranchActivity", "after: cityName:" + cityName + " countyName:" + countyName + " parentBankCode:" + parentBankCode);
        }
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void showLoading() {
        showLoadingDialog("");
    }

    @Override
    public void closeLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void showToast(String message) {
        ToastUtil.showToast(message);
    }

    @Override
    public void showSortList(ArrayList<BankBranchItem> result) {
        // An empty result moves the search one level wider instead of clearing the screen, so any
        // list already shown stays in place.
        if (result == null || result.size() == 0) {
            queryLevel++;
            queryBranches();
            return;
        }
        allBranches = result;
        adapter = new SortAdapter(this, result, 0);
        branchList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * 按优先级查询支行信息
     */
    private void queryBranches() {
        String areaName = "";
        // Level 0 falls back on its own when names are missing. With no county it jumps to city
        // (level 1), or to province (level 2) if the city is empty too. A later empty result lets
        // showSortList move up from there.
        if (queryLevel == 0) {
            if (TextUtils.isEmpty(countyName)) {
                // 区未知
                if (TextUtils.isEmpty(cityName)) {
                    queryLevel = 2;
                    areaName = provinceName;
                } else {
                    queryLevel = 1;
                    areaName = cityName;
                }
            } else {
                areaName = countyName;
            }
        } else if (queryLevel == 1) {
            // 按市进行查询
            if (TextUtils.isEmpty(cityName)) {
                queryLevel = 2;
                areaName = provinceName;
            } else {
                queryLevel = 1;
                areaName = cityName;
            }
        } else if (queryLevel == 2) {
            // 按省进行查询
            areaName = provinceName;
        } else {
            // Level 3 is reached only after the province search returns nothing; no further query
            // is made.
            ToastUtil.showToast("暂无支行信息");
            return;
        }
        // The parent bank code and the chosen area name go to the presenter, and the answer
        // returns through showSortList.
        presenter.onSortItemSelected(parentBankCode, areaName);
    }


    /**
     * 根据输入框中的值来过滤数据并更新ListView
     *
     * @param branchName    支行名
     */
    private void filterBranches(String branchName) {
        List<BankBranchItem> filterDate = new ArrayList<>();
        // An empty filter restores the full list. Because this is allBranches itself, the sort
        // below reorders the stored list in place.
        if (TextUtils.isEmpty(branchName)) {
            filterDate = allBranches;
        } else {
            try {
                filterDate.clear();
                if (allBranches != null) {
                    for (BankBranchItem bank : allBranches) {
                        String name = bank.getName();
                        if (TextUtils.isEmpty(name)) {
                            continue;
                        }
                        // Matching is a case-sensitive substring test on the branch name; entries
                        // without a name are skipped.
                        if (name.contains(branchName)) {
                            filterDate.add(bank);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // When nothing matches, the list on screen is left as it was rather than emptied.
        if (ListUtils.isEmpty(filterDate)) {
            return;
        }
        Collections.sort(filterDate, pinyinComparator);
        adapter.updateListView(filterDate);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.money_activity_merchant_register_bank_branch;
    }
}
