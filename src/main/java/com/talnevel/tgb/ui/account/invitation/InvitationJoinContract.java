/*
 * Declares the screen callbacks for the invitation feature: besides the base view ones, it shows a
 * share URL string and shows the list of invited-join records.
 */
package com.talnevel.tgb.ui.account.invitation;

import com.talnevel.tgb.core.base.BaseView;
import com.talnevel.tgb.entity.response.InvitedJoinResponse;

import java.util.List;

/**
 * Contract : 邀请入驻
 */
public interface InvitationJoinContract {

    public interface View2 extends BaseView {

        /**
         * 显示分享地址
         */
        void showShareUrl(String shareUrl);

        /**
         * 显示入驻信息
         */
        void showInvitedJoins(List<InvitedJoinResponse> response);
    }
}
