/*
 * Shows a list of carrier names and hands the one the user taps back to the calling screen.
 * initViews binds an empty SortAdapter to the list and asks a ChooseLogisticsPresenter to load
 * names. The presenter delivers them through showLogisticsList, which refills the adapter. A row
 * tap puts that item's name in a result intent with RESULT_OK and closes the screen. The adapter
 * field links these steps, so a list that arrives while it is still null is dropped.
 */
package com.talnevel.tgb.ui.account.terminal.logistics;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.talnevel.tgb.R;
import com.talnevel.tgb.ui.base.UenBaseActivity;
import com.talnevel.tgb.widget.sortList.BankBranchItem;
import com.talnevel.tgb.widget.sortList.SortAdapter;

import java.util.ArrayList;
import java.util.List;

public final class ChooseLogisticsActivity extends UenBaseActivity implements LogisticsContract.LogisticsView {

  private SortAdapter adapter;

  public static final Companion companion = new Companion();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Runs ahead of super.onCreate and only on API 23 (M) or later; older devices keep the base
    // class default.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) setStatusBarEnabled(false);
    super.onCreate(savedInstanceState);
    setLightStatusBar(false);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_choose_logistics;
  }

  @Override
  public void readIntentExtras() {
  }

  @Override
  public void initViews() {
    TextView tvCenter = (TextView) findViewById(R.id.tvCenter);
    if (tvCenter != null) {
      tvCenter.setText("选择物流公司");
    }
    // Starts empty so the list view can be bound at once and filled later through updateListView.
    adapter = new SortAdapter(this, new ArrayList<BankBranchItem>(), 0);
    ((ListView) findViewById(R.id.lvFastAllot)).setAdapter(adapter);
    // The same activity acts as both view and host; the presenter is not kept in a field, and the
    // loaded names return only through showLogisticsList.
    new ChooseLogisticsPresenter(this, this).loadCarrierNames();
  }

  @Override
  public void initListeners() {
    ListView lvFastAllot = (ListView) findViewById(R.id.lvFastAllot);
    if (lvFastAllot != null) {
      lvFastAllot.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
          // The tapped row is looked up through the adapter; if the adapter or the item is null,
          // the tap does nothing.
          BankBranchItem bankBranchItem = (BankBranchItem) (adapter != null ? adapter.getItem(position) : null);
          if (bankBranchItem != null) {
            Intent intent = new Intent();
            // The caller reads the chosen name from the "LogisticsName" extra.
            intent.putExtra("LogisticsName", bankBranchItem.getName());
            setResult(RESULT_OK, intent);
            finish();
          }
        }
      });
    }
  }

  @Override
  public void showLogisticsList(List<? extends BankBranchItem> list) {
    // A null list is ignored and the rows already shown stay; the raw List cast lets the wildcard
    // list reach updateListView.
    if (list != null) {
      if (adapter != null) {
        adapter.updateListView((List) list);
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
  public void showToast(String msg) {
    if (msg != null) {
      Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();

    }
  }

  public static final class Companion {
    private Companion() {
    }

  }

}
