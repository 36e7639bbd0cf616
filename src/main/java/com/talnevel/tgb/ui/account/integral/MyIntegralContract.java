/*
 * Pairs the my-integral screen with its presenter. loadIntegral takes an organisation number, and
 * the view receives the result through showIntegral.
 */
package com.talnevel.tgb.ui.account.integral;

import com.talnevel.tgb.core.base.BaseView;
import com.talnevel.tgb.entity.response.MyIntegralResponse;

public interface MyIntegralContract {

    interface View2 extends BaseView{
        /**
         * 显示积分数据
         */
        void showIntegral(MyIntegralResponse myIntegralResponse);
    }

    interface Presenter{
        /**
         * 我的积分接口
         * @param orgId 机构号
         */
        void loadIntegral(String orgId);
    }
}
