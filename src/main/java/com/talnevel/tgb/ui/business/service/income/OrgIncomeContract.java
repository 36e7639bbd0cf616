/*
 * Connects the organization income screen to its presenter. The presenter loads a page of income
 * records and the service templates for an organization. The view receives the income response
 * together with the page number it belongs to, the template list, and a page-numbered error
 * signal.
 */
package com.talnevel.tgb.ui.business.service.income;

import com.talnevel.tgb.core.base.BaseView;
import com.talnevel.tgb.entity.common.CommonOrgIdReq;
import com.talnevel.tgb.entity.common.CommonResponse;
import com.talnevel.tgb.entity.common.RequestPage;
import com.talnevel.tgb.entity.request.OrgIncomeRequest;
import com.talnevel.tgb.entity.response.OrgIncomeInfo;
import com.talnevel.tgb.entity.response.ServiceTemplateInfo;

import java.util.List;

public interface OrgIncomeContract {

    public static interface OrgIncomePresenter{
        public void loadOrgIncomeList(OrgIncomeRequest req, RequestPage page);
        public void loadServiceTemplates(CommonOrgIdReq req);
    }

    public static interface OrgIncomeView extends BaseView {
        public void showOrgIncomeList(CommonResponse<? extends List<OrgIncomeInfo>> orgIncomeList, int pageNumber);
        public void showServiceTemplates(List<ServiceTemplateInfo> templateList);
        public void showIncomeError(int pageNumber);
    }
}
