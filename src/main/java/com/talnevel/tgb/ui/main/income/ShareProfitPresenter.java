/*
 * Fetches trade share-profit info and passes it to the view. The remote income model is built
 * lazily on the first request, from the lifecycle provider, and reused afterwards.
 * selectTradeShareProfit sends one request and registers callbacks for it. On success, a non-null
 * result goes to showTradeShareProfit. On error, the exception text goes to showToast. The
 * subscribe callback does nothing.
 */
package com.talnevel.tgb.ui.main.income;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.talnevel.tgb.core.base.BasePresenter;
import com.talnevel.tgb.core.callback.CallbackDispatcher;
import com.talnevel.tgb.core.error.ApiException;
import com.talnevel.tgb.entity.common.CommonResponse;
import com.talnevel.tgb.entity.request.SelectTradeShareProfitRequest;
import com.talnevel.tgb.entity.response.TradeShareProfitInfo;
import com.talnevel.tgb.service.api.OrgIncomeRemote;
import com.talnevel.tgb.service.api.OrgIncomeService;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class ShareProfitPresenter extends BasePresenter<ShareProfitContract.View, LifecycleProvider<?>> implements ShareProfitContract.Presenter {
   /**
    * Lazy holder, so OrgIncomeRemote is constructed only when getIncomeModel is first called.
    */
   private final Lazy incomeModelDelegate;
   private final ShareProfitContract.View view;
   private final LifecycleProvider<?> activity;
   /**
    * Describes the incomeModel property that incomeModelDelegate backs.
    */
   static final KProperty[] delegatedProperties = new KProperty[]{(KProperty)Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ShareProfitPresenter.class), "incomeModel", "getIncomeModel()Lcom/talnevel/tgb/service/model/IIncomeModel;"))};

   public ShareProfitPresenter(ShareProfitContract.View view, LifecycleProvider<?> activity) {
      super(view, activity);
      Intrinsics.checkParameterIsNotNull(view, "view");
      Intrinsics.checkParameterIsNotNull(activity, "activity");
      this.view = view;
      this.activity = activity;
      this.incomeModelDelegate = LazyKt.lazy((Function0)(new Function0<OrgIncomeRemote>() {
         @Override
         public final OrgIncomeRemote invoke() {
            return new OrgIncomeRemote(ShareProfitPresenter.this.getActivity());
         }
      }));
   }

   public final ShareProfitContract.View getView() {
      return this.view;
   }

   public final LifecycleProvider<?> getActivity() {
      return this.activity;
   }

   @Override
   public void selectTradeShareProfit(String orgId, String relationType) {
      Intrinsics.checkParameterIsNotNull(orgId, "orgId");
      Intrinsics.checkParameterIsNotNull(relationType, "relationType");
      // Both arguments must not be null. They are wrapped in a SelectTradeShareProfitRequest.
      this.getIncomeModel().getTradeShareProfit(new SelectTradeShareProfitRequest(orgId, relationType), (Function1)(new Function1() {
         @Override
         public Object invoke(Object value) {
            this.invoke((CallbackDispatcher)value);
            return Unit.INSTANCE;
         }

         public final void invoke(CallbackDispatcher callbacks) {
            Intrinsics.checkParameterIsNotNull(callbacks, "$receiver");
            // The subscription handle is ignored.
            callbacks.setOnSubscribeListener((Function1)(new Function1() {
               @Override
               public Object invoke(Object disposable) {
                  return Unit.INSTANCE;
               }
            }));
            callbacks.setOnSuccessListener((Function1)(new Function1() {
               @Override
               public Object invoke(Object value) {
                  this.invoke((CommonResponse)value);
                  return Unit.INSTANCE;
               }

               public final void invoke(CommonResponse it) {
                  Intrinsics.checkParameterIsNotNull(it, "it");
                  TradeShareProfitInfo data = (TradeShareProfitInfo)it.getResult();
                  // A response with a null result is dropped, and the view is not notified.
                  if(data != null) {
                     ShareProfitPresenter.this.getView().showTradeShareProfit(data);
                  }

               }
            }));
            callbacks.setOnErrorListener((Function1)(new Function1() {
               @Override
               public Object invoke(Object value) {
                  this.invoke((ApiException)value);
                  return Unit.INSTANCE;
               }

               public final void invoke(ApiException it) {
                  // A null exception passes null to showToast.
                  ShareProfitPresenter.this.getView().showToast(it != null ? it.toString() : null);
               }
            }));
         }
      }));
   }

   /**
    * Returns the lazily built model as OrgIncomeService. The first call builds it with the
    * lifecycle provider.
    */
   private final OrgIncomeService getIncomeModel() {
      Lazy delegate = this.incomeModelDelegate;
      KProperty property = delegatedProperties[0];
      return (OrgIncomeService)delegate.getValue();
   }
}
