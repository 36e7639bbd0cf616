/*
 * Pairs the second authentication view, told when identity is verified or the account is
 * registered, with the two actions AuthSecondPresenter implements to trigger those callbacks.
 */
package com.talnevel.tgb.ui.account.register;

import com.talnevel.tgb.core.base.BaseView;

public interface SecondAuthContract {

    public interface SecondAuthView extends BaseView{
        void onIdentityVerified();
        void onAccountRegistered();
    }

    public interface AccountActions{
        void verifyIdentity(String idName, String idNo);
        void registerAccount(String realName, String idNo, String front, String reverse, String photo, String deviceId);
    }
}
