/*
 * Defines the main screen's presenter actions and the view callbacks they drive, as implemented by
 * MainPresenterImpl.
 */
package com.talnevel.tgb.ui.main;

import com.talnevel.tgb.core.base.BaseView;
import com.talnevel.tgb.entity.response.HomeAdvertisingResponse;

public interface MainContract {

    public interface MainPresenter {

        void queryHomeAdvertising(String odName);

        void queryUserInfo(String phoneNum, boolean showLoading);

        void logout();
    }

    public interface MainView extends BaseView {

        /**
         * advertising may be null when the response holds no type "1" entry.
         */
        void showHomeAdvertising(HomeAdvertisingResponse advertising);

        void onUserInfoLoaded();
    }
}
