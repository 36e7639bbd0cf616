/*
 * Loads organization income pages and service templates for an OrgIncomeView. Each load calls the
 * lazily created income model and passes it a configuration function. That function receives a
 * CallbackDispatcher and registers three handlers on it. The handler given a Disposable shows
 * loading. The one given the response closes loading and forwards the data. The one given an
 * ApiException closes loading and shows its text. Every handler gets the view from BasePresenter
 * through getView and skips the call when the view is null.
 */
package com.talnevel.tgb.ui.business.service.income;

import com.talnevel.tgb.core.base.BasePresenter;
import com.talnevel.tgb.core.callback.CallbackDispatcher;
import com.talnevel.tgb.core.error.ApiException;
import com.talnevel.tgb.entity.common.CommonOrgIdReq;
import com.talnevel.tgb.entity.common.CommonResponse;
import com.talnevel.tgb.entity.common.RequestPage;
import com.talnevel.tgb.entity.request.OrgIncomeRequest;
import com.talnevel.tgb.entity.response.OrgIncomeInfo;
import com.talnevel.tgb.entity.response.ServiceTemplateInfo;
import com.talnevel.tgb.service.api.OrgIncomeService;
import com.talnevel.tgb.ui.base.UenBaseActivity;

import java.util.List;

import io.reactivex.disposables.Disposable;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class OrgIncomePresenterImpl extends BasePresenter<OrgIncomeContract.OrgIncomeView, UenBaseActivity> implements OrgIncomeContract.OrgIncomePresenter{

    /**
     * Holds the model until it is first used; the first getValue on this Kotlin Lazy runs
     * IncomeModelProvider, and later reads return that same OrgIncomeRemote.
     */
    private final Lazy incomeModel$delegate;

    public OrgIncomePresenterImpl(OrgIncomeContract.OrgIncomeView orgIncomeView, UenBaseActivity uenBaseActivity) {
        super(orgIncomeView, uenBaseActivity);
        // Creating the lazy value does not build the model yet; the model is built on the first
        // load call, using the activity passed in here.
        incomeModel$delegate = LazyKt.lazy(new IncomeModelProvider(uenBaseActivity));
    }

    /**
     * page is final because the handlers read its page number only when they run, which tags the
     * result or error with the page that was requested.
     */
    @Override
    public void loadOrgIncomeList(OrgIncomeRequest data, final RequestPage page) {
        getIncomeModel().getOrgIncome(data, page, new Function1<CallbackDispatcher<CommonResponse<List<OrgIncomeInfo>>>, Unit>() {
            @Override
            public Unit invoke(CallbackDispatcher<CommonResponse<List<OrgIncomeInfo>>> commonResponseCallbackDispatcher) {
                // The outer invoke only adapts the call to Function1's Unit return type; the
                // handlers are registered in invoke2.
                invoke2(commonResponseCallbackDispatcher);
                return Unit.INSTANCE;
            }

            public void invoke2(CallbackDispatcher<CommonResponse<List<OrgIncomeInfo>>> callbackDispatcher) {
                // This handler receives a Disposable but does not keep it; it only shows loading.
                callbackDispatcher.setOnSubscribeListener(new Function1<Disposable, Unit>() {
                    @Override
                    public Unit invoke(Disposable disposable) {
                        OrgIncomeContract.OrgIncomeView orgIncomeView = getView();
                        if(orgIncomeView != null) {
                            orgIncomeView.showLoading();
                        }
                        return Unit.INSTANCE;
                    }
                });
                callbackDispatcher.onSubscribe(new Function1<CommonResponse<? extends List<OrgIncomeInfo>>, Unit>() {
                    @Override
                    public Unit invoke(CommonResponse<? extends List<OrgIncomeInfo>> commonResponse) {
                        invoke2(commonResponse);
                        return Unit.INSTANCE;
                    }

                    public void invoke2(CommonResponse<? extends List<OrgIncomeInfo>> it) {
                        OrgIncomeContract.OrgIncomeView orgIncomeView = getView();
                        if(orgIncomeView != null) {
                            orgIncomeView.closeLoading();
                        }
                        // getView is read again before each view call instead of reusing the
                        // earlier value, so each call gets its own null check.
                        orgIncomeView = getView();
                        if(orgIncomeView != null) {
                            // The whole response is forwarded, not just its result, together with
                            // the requested page number; for page 2 the view gets
                            // showOrgIncomeList(response, 2).
                            orgIncomeView.showOrgIncomeList(it, page.getPageNumber());
                        }
                    }
                });
                callbackDispatcher.setOnErrorListener(new Function1<ApiException, Unit>() {
                    @Override
                    public Unit invoke(ApiException it) {
                        OrgIncomeContract.OrgIncomeView orgIncomeView = getView();
                        if(orgIncomeView != null) {
                            orgIncomeView.closeLoading();
                        }
                        orgIncomeView = getView();
                        if(orgIncomeView != null) {
                            // A null exception produces a null message, which is passed to the
                            // view's showToast unchanged.
                            orgIncomeView.showToast(it != null ? it.toString() : null);
                        }
                        orgIncomeView = getView();
                        if(orgIncomeView != null) {
                            // The page number lets the view handle the failed page on its own; if
                            // page 3 was requested, the view gets showIncomeError(3).
                            orgIncomeView.showIncomeError(page.getPageNumber());
                        }
                        return Unit.INSTANCE;
                    }
                });
            }
        });
    }

    /**
     * Follows the same handler pattern as loadOrgIncomeList, but without paging; on an error it
     * only closes loading and shows a toast, with no error callback to the view.
     */
    @Override
    public void loadServiceTemplates(CommonOrgIdReq data) {
        getIncomeModel().getServiceTemplates(data, new Function1<CallbackDispatcher<CommonResponse<List<ServiceTemplateInfo>>>, Unit>() {
            @Override
            public Unit invoke(CallbackDispatcher<CommonResponse<List<ServiceTemplateInfo>>> commonResponseCallbackDispatcher) {
                invoke2(commonResponseCallbackDispatcher);
                return Unit.INSTANCE;
            }

            public void invoke2(CallbackDispatcher<CommonResponse<List<ServiceTemplateInfo>>> callbackDispatcher) {
                callbackDispatcher.setOnSubscribeListener(new Function1<Disposable, Unit>() {
                    @Override
                    public Unit invoke(Disposable disposable) {
                        OrgIncomeContract.OrgIncomeView orgIncomeView = getView();
                        if(orgIncomeView != null) {
                            orgIncomeView.showLoading();
                        }
                        return Unit.INSTANCE;
                    }
                });
                callbackDispatcher.onSubscribe(new Function1<CommonResponse<? extends List<ServiceTemplateInfo>>, Unit>() {
                    @Override
                    public Unit invoke(CommonResponse<? extends List<ServiceTemplateInfo>> commonResponse) {
                        invoke2(commonResponse);
                        return Unit.INSTANCE;
                    }

                    public void invoke2(CommonResponse<? extends List<ServiceTemplateInfo>> it) {
                        OrgIncomeContract.OrgIncomeView view = getView();
                        if(view != null) {
                            view.closeLoading();
                        }
                        view = getView();
                        if(view != null) {
                            // Unlike the income list, only the response's result list is passed
                            // on, so the view never sees the wrapper.
                            view.showServiceTemplates(it.getResult());
                        }
                    }
                });
                callbackDispatcher.setOnErrorListener(new Function1<ApiException, Unit>() {
                    @Override
                    public Unit invoke(ApiException it) {
                        OrgIncomeContract.OrgIncomeView view = getView();
                        if(view != null) {
                            view.closeLoading();
                        }
                        view = getView();
                        if(view != null) {
                            view.showToast(it != null ? it.toString() : null);
                        }
                        return Unit.INSTANCE;
                    }
                });
            }
        });
    }

    /**
     * Describes the incomeModel property as a KProperty; getIncomeModel reads entry 0, but only
     * the Lazy value decides what it returns.
     */
    static final KProperty[] $$delegatedProperties = new KProperty[]{Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(OrgIncomePresenterImpl.class), "incomeModel", "getIncomeModel()Lcom/talnevel/tgb/service/model/OrgIncomeService;"))};

    private OrgIncomeService getIncomeModel() {
        Lazy lazy = this.incomeModel$delegate;
        KProperty property = $$delegatedProperties[0];
        // The Lazy field is untyped, so the stored value is cast to OrgIncomeService on every
        // read.
        return (OrgIncomeService)lazy.getValue();
    }
}
