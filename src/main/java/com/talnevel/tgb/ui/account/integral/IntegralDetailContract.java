/*
 * Pairs the integral detail screen with its presenter. loadDetails takes the organisation number
 * and whether a pull started the load, and the view answers through showList and hideRefreshing.
 */
package com.talnevel.tgb.ui.account.integral;

import com.talnevel.tgb.core.base.BaseView;
import com.talnevel.tgb.entity.response.IntegralDetailResponse;

import java.util.List;

public interface IntegralDetailContract {

    interface View2 extends BaseView {
        /**
         * 显示明细列表
         */
        void showList(List<IntegralDetailResponse> response);

        /**
         * 关闭刷新
         */
        void hideRefreshing();
    }

    interface Presenter{
        /**
         * 积分明细接口
         * @param orgId 机构号
         * @param isPulling 是否正在刷新
         */
        void loadDetails(String orgId, boolean isPulling);
    }
}
