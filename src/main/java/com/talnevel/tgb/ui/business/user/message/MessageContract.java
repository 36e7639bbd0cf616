/*
 * Declares the two halves of the message hub screen: the presenter is asked to load data, and the
 * view receives the latest message times.
 */
package com.talnevel.tgb.ui.business.user.message;

import com.talnevel.tgb.core.base.BaseView;
import com.talnevel.tgb.entity.response.LatestMessageTimeResponse;

public interface MessageContract {
    interface Presenter {
        void loadTitle( String title);
    }

    interface View extends BaseView{
        void showLatestMessageTime( LatestMessageTimeResponse response);
    }
}
