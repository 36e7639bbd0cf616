/*
 * Declares the presenter and view pair for region selection and account or card submission. The
 * presenter takes a parent id and a selection for region lookups, and string fields for
 * submissions. The view receives the selected region per level, a submit confirmation and a call
 * to hide loading.
 */
package com.talnevel.tgb.ui.account.card;

import com.talnevel.tgb.core.base.BaseView;
import com.talnevel.tgb.entity.response.RegionInfo;

public interface RegionContract {

    public interface RegionPresenter {
        void selectRegion(String pid, int selected);

        void submitAccountInfo(String value1, String value2, String value3, String value4, String value5, String value6, String value7);

        void submitCardInfo(String value1, String value2, String value3, String value4, String value5, String value6, String value7, String value8, String value9, String value10);
    }

    public interface RegionView extends BaseView {
        void hideLoading();

        void onRegionSelected(int level, RegionInfo region);

        void onBankCardSubmitted();
    }
}
