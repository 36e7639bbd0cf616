/*
 * Contract pairing a presenter that uploads a typed Base64 image with a view that shows an error
 * or an ID name, number and image path.
 */
package com.talnevel.tgb.ui.business.money.register.register;

import com.talnevel.tgb.core.base.BaseView;

public interface AuthContract {

    interface Presenter {
        void uploadImage(String type, String base64Str);
    }

    interface View2 extends BaseView {

        void showError(String errorMsg);

        void showAuthResult(String idName, String idNo, String imgPath);
    }
}
