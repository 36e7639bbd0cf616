/*
 * Links a view that shows trade share-profit info with a presenter that requests it for an org id
 * and relation type.
 */
package com.talnevel.tgb.ui.main.income;

import com.talnevel.tgb.core.base.BaseView;
import com.talnevel.tgb.entity.response.TradeShareProfitInfo;

public interface ShareProfitContract {
   public interface View extends BaseView {
      void showTradeShareProfit(TradeShareProfitInfo info);
   }

   public interface Presenter {
      void selectTradeShareProfit(String orgId, String relationType);
   }
}
