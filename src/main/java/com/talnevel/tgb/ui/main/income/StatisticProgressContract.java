/*
 * Defines a view/presenter contract in which the presenter fetches progress data for a name, an
 * integer type and a user identity, and the view shows a list of StaticProgressBean items.
 */
package com.talnevel.tgb.ui.main.income;

import com.talnevel.tgb.core.base.BaseView;
import com.talnevel.tgb.entity.bean.StaticProgressBean;

import java.util.List;

/**
 * @Description: 个人收益统计进度
 */

public interface StatisticProgressContract {

    interface View extends BaseView {

        void showProgressList(List<StaticProgressBean> staticProgressBeanList);

    }

    interface Presenter {

        void getProgressData(String superName, int type, String userIdentity);

    }

}
