/*
 * Fetches partner and merchant statistics for an organisation and sends each outcome to the
 * partner view. Each public method sends one request through a statistics service that is built on
 * first use from the fragment, then fills that request's callback dispatcher with three listeners:
 * a no-op subscribe listener, a success handler that passes the result to the view, and an error
 * handler that shows the error as a toast. Both handlers read the view again when they run and do
 * nothing if it is null.
 */
package com.talnevel.tgb.ui.main.partner;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.talnevel.tgb.core.base.BasePresenter;
import com.talnevel.tgb.core.callback.CallbackDispatcher;
import com.talnevel.tgb.core.error.ApiException;
import com.talnevel.tgb.entity.common.CommonResponse;
import com.talnevel.tgb.entity.request.SelectFriendStatRequest;
import com.talnevel.tgb.entity.request.SelectShopStatRequest;
import com.talnevel.tgb.entity.response.PartnerStatisticalResp;
import com.talnevel.tgb.entity.response.ShopStatisticalResp;
import com.talnevel.tgb.service.api.StatisticsService;
import com.talnevel.tgb.service.api.MerchantMigrationApi;
import com.talnevel.tgb.service.api.StatisticsServiceImpl;

public final class PartnerPresenter extends BasePresenter<PartnerContract.PartnerView, PartnerFragment> {

    // 同伴数据统计
    public void partnerStatistical(String orgId) {
        // The lambda only registers listeners on the dispatcher and returns Unit; the view is
        // updated later, from those listeners.
        this.getIServiceModel().selectFriendStat(new SelectFriendStatRequest(orgId), (Function1) new Function1<CallbackDispatcher<CommonResponse<PartnerStatisticalResp>>, Unit>() {
            @Override
            public Unit invoke(CallbackDispatcher<CommonResponse<PartnerStatisticalResp>> $receiver) {
                // The subscribe listener does nothing, so no loading state is shown for this
                // request.
                $receiver.setOnSubscribeListener((Function1) PartnerStatisticalOnSubscribe.INSTANCE);
                $receiver.onSubscribe((Function1) (new Function1<CommonResponse<PartnerStatisticalResp>, Unit>() {
                    @Override
                    public Unit invoke(CommonResponse<PartnerStatisticalResp> it) {
                        // getView() may return null by the time the reply arrives, and then the
                        // result is dropped.
                        PartnerContract.PartnerView view = PartnerPresenter.this.getView();
                        if(view != null) {
                            // The result is passed on as is, even when it is null.
                            view.showPartnerStatistical(it.getResult());
                        }
                        return Unit.INSTANCE;
                    }
                }));
                $receiver.setOnErrorListener((Function1) (new Function1<ApiException, Unit>() {
                    @Override
                    public Unit invoke(ApiException error) {
                        PartnerContract.PartnerView view = PartnerPresenter.this.getView();
                       if(view != null) {
                           // A null error gives a null toast text, not the string "null".
                           view.showToast(error != null?error.toString():null);
                       }
                        return Unit.INSTANCE;
                    }
                }));
                return Unit.INSTANCE;
            }
        });
    }

    // 商户统计
    public void loadShopStatistical(String orgId){
        // The listeners are set up as in partnerStatistical, but this request also carries the
        // fixed second value "00", and results go to showShopStatistical.
        this.getIServiceModel().selectShopStat(new SelectShopStatRequest(orgId,"00"), (Function1) new Function1<CallbackDispatcher<CommonResponse<ShopStatisticalResp>>, Unit>() {
            @Override
            public final Unit invoke(CallbackDispatcher<CommonResponse<ShopStatisticalResp>> $receiver) {
                $receiver.setOnSubscribeListener((Function1) ShopStatisticalOnSubscribe.INSTANCE);
                $receiver.onSubscribe((Function1) (new Function1<CommonResponse<ShopStatisticalResp>, Unit>() {
                    @Override
                    public final Unit invoke(CommonResponse<ShopStatisticalResp> it) {
                        PartnerContract.PartnerView view = PartnerPresenter.this.getView();
                        if(view != null) {
                            view.showShopStatistical(it.getResult());
                        }
                        return Unit.INSTANCE;
                    }

                }));
                $receiver.setOnErrorListener((Function1) (new Function1<ApiException, Unit>() {
                    @Override
                    public final Unit invoke(ApiException error) {
                        PartnerContract.PartnerView view = PartnerPresenter.this.getView();
                        if(view != null) {
                            view.showToast(error != null?error.toString():null);
                        }
                        return Unit.INSTANCE;
                    }

                }));
                return Unit.INSTANCE;
            }
        });

    }

    /**
     * Returns the lazily built statistics service: the first call creates it from the fragment,
     * and later calls return that same instance.
     */
    private final StatisticsService getIServiceModel() {
        Lazy lazy = this.iServiceModelDelegate;
        KProperty property = delegatedProperties[0];
        return (StatisticsService)lazy.getValue();
    }


    /**
     * Holds the statistics service until its first use; building it casts the fragment to
     * LifecycleProvider.
     */
    private final Lazy iServiceModelDelegate;

    /**
     * Lazily built MerchantMigrationApi, created from the same fragment as the statistics service.
     */
    private final Lazy partnerModel;

    /**
     * Reflective references to the two delegated properties, built once when the class loads;
     * entry 0 names iServiceModel and entry 1 names partnerModel.
     */
    static final KProperty[] delegatedProperties;

    static {
        delegatedProperties = new KProperty[]{
                (KProperty)
        Reflection.property1(
            new PropertyReference1Impl(
                Reflection.getOrCreateKotlinClass(PartnerPresenter.class),
                "iServiceModel",
                "getIServiceModel()Lcom/talnevel/tgb/service/model/IServiceModel;")),
                (KProperty) Reflection.property1( new PropertyReference1Impl
                (Reflection.getOrCreateKotlinClass(PartnerPresenter.class),
                "partnerModel",
                "getPartnerModel()Lcom/talnevel/tgb/service/model/IPartnerModel;"))};
    }

    /**
     * Only stores the view and fragment and sets up both lazy delegates. If the fragment is not a
     * LifecycleProvider, the ClassCastException comes on the first use of a delegate, not here.
     */
    public PartnerPresenter(PartnerContract.PartnerView view,final PartnerFragment activity) {
        super(view, activity);
        iServiceModelDelegate = LazyKt.lazy(new Function0<StatisticsServiceImpl>() {
            @Override
            public StatisticsServiceImpl invoke() {
                return new StatisticsServiceImpl((LifecycleProvider)activity);
            }
        });
        partnerModel = LazyKt.lazy(new Function0<MerchantMigrationApi>() {
            @Override
            public MerchantMigrationApi invoke() {
                return new MerchantMigrationApi((LifecycleProvider)activity);
            }

        });
    }


}
