package com.talnevel.tgb.ui.business.money.auth;

import com.talnevel.tgb.core.base.BaseView;
import com.talnevel.tgb.entity.response.ServiceProviderAuthDetail;

public interface AuthContract {

    interface AuthPresenter {

        void loadAuthDetail(String orgId);
    }

    interface AuthView extends BaseView {

        void showAuthDetail(ServiceProviderAuthDetail result);
    }
}
