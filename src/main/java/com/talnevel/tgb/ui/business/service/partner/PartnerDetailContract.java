/*
 * Pairs the partner detail view, which receives loaded partner info, with a presenter whose submit
 * takes user type, merchant id, user id and relation type.
 */
package com.talnevel.tgb.ui.business.service.partner;

import com.talnevel.tgb.core.base.BaseView;
import com.talnevel.tgb.entity.response.PartnerDetailInfo;

public interface PartnerDetailContract {

    interface PartnerView extends BaseView {

        /**
         * 加载合伙人信息
         * @param partnerInfo 合伙人信息
         */
        void onInfoLoaded(PartnerDetailInfo partnerInfo);

    }

    interface PartnerPresenter {

        void submit(String userType, String merchantId, String userId, String relationType);
    }
}
