/*
 * Contract for a sorted list of bank branches: the view shows BankBranchItem entries and the
 * presenter receives the chosen item.
 */
package com.talnevel.tgb.ui.business.money.register.register;

import com.talnevel.tgb.core.base.BaseView;
import com.talnevel.tgb.widget.sortList.BankBranchItem;
import java.util.ArrayList;

public interface SortListContract {
    public interface SortListPresenter {
        /**
         * Called with two strings that describe the item the user selected from the sorted list.
         */
        void onSortItemSelected(String first, String second);
    }

    public interface SortListView extends BaseView {
        void showSortList(ArrayList<BankBranchItem> items);
    }

}
