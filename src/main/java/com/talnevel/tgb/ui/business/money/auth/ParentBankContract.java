/*
 * Pairs the bank-list view with its presenter; the int token given to loadParentBanks comes back
 * unchanged in showBankList or onBankListError, so the view can match each answer to its request.
 */
package com.talnevel.tgb.ui.business.money.auth;

import com.talnevel.tgb.core.base.BaseView;
import com.talnevel.tgb.entity.common.CommonResponse;
import com.talnevel.tgb.entity.request.ParentBankInfo;

import java.util.ArrayList;

public interface ParentBankContract {

   public interface View2 extends BaseView {

      void onBankListError(int token);

      void showBankList(CommonResponse<? extends ArrayList<ParentBankInfo>> response, int token);
   }

   public interface Presenter {

      void loadParentBanks(String bankName, int token, int page);
   }
}
