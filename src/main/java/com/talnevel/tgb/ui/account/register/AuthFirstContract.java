package com.talnevel.tgb.ui.account.register;

import com.talnevel.tgb.core.base.BaseView;

public interface AuthFirstContract {

    public interface AuthFirstView extends BaseView{
        /**
         * Any of the three URLs may be null when the upload response has no result.
         */
        void fillIdCardInfo(String frontUrl, String reverseUrl, String photoUrl);
        void showError(String error);
    }

}
