/*
 * Pairs the actions of the user screen, loading integral and organization level by org id with
 * optional progress display, with the view callbacks that receive each result.
 */
package com.talnevel.tgb.ui.main.user;

import com.talnevel.tgb.core.base.BaseView;
import com.talnevel.tgb.entity.response.MyIntegralResponse;
import com.talnevel.tgb.entity.response.OrgLevelResponse;

public interface UserContract {

    interface UserActions {

        void loadIntegral(String orgId, boolean showProgress);

        void loadOrgLevel(String orgId, boolean showProgress);

    }

    interface UserView extends BaseView {

        void showMyIntegral(MyIntegralResponse response);

        void showOrgLevel(OrgLevelResponse orgLevelResponse);

    }

}
