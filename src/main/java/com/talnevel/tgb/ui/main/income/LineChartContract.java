/*
 * Links a line-chart view and its presenter. The presenter offers four loaders, each taking an org
 * id and a type code, and the view receives the resulting ChartData through showLineChart.
 */
package com.talnevel.tgb.ui.main.income;

import com.talnevel.tgb.core.base.BaseView;
import com.talnevel.tgb.widget.chart.model.ChartData;

public interface LineChartContract {
   public interface Presenter {
      void getDirectBusinessChartData(String orgId, int type);

      void getPartnerChartData(String orgId, int type);

      void getSevenChartByType(String orgId, int type);

      void getIncomeLineChartData(String orgId, int type, String relationType);
   }

   public interface View extends BaseView {
      void showLineChart(ChartData chartData);
   }
}
