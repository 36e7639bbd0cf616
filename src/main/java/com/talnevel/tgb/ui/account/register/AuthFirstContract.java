package com.talnevel.tgb.ui.account.register;

import com.talnevel.tgb.core.base.BaseView;

public interface AuthFirstContract {

    public interface AuthFirstView extends BaseView{
        /**
         * Name and ID number read from the uploaded photo, and the photo's URL; any of the three
         * may be null when the upload response has no result.
         */
        void fillIdCardInfo(String idName, String idNo, String picUrl);
        void showError(String error);
    }

}
