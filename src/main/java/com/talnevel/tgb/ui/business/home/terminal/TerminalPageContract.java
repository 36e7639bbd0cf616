package com.talnevel.tgb.ui.business.home.terminal;

import com.talnevel.tgb.core.base.BaseView;
import com.talnevel.tgb.entity.common.ResponsePage;
import com.talnevel.tgb.widget.sortList.BankBranchItem;

import java.util.List;

/**
 * Declares the view side of a paged screen: a view that can show a total count and a page of
 * BankBranchItem rows together with a level and its ResponsePage.
 */
public interface TerminalPageContract {
    interface TerminalPageView extends BaseView {
        void showCount(int count);
        void showPage(List<? extends BankBranchItem> data, int level, ResponsePage page);
    }
}
