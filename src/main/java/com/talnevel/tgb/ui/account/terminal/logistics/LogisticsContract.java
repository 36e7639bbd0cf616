/*
 * Defines the view role for the logistics screen: BaseView loading and toast calls plus receiving
 * the carrier list.
 */
package com.talnevel.tgb.ui.account.terminal.logistics;

import com.talnevel.tgb.core.base.BaseView;
import com.talnevel.tgb.widget.sortList.BankBranchItem;

import java.util.List;

public interface LogisticsContract {

  interface LogisticsView extends BaseView {
    void showLogisticsList(List<? extends BankBranchItem> list);
  }

}
