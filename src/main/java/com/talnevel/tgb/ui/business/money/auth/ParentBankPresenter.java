/*
 * Loads pages of parent banks matching a name and hands them to the view. The bank service is
 * created lazily from the hosting activity on the first load. Each call configures a
 * CallbackDispatcher: loading is shown on subscribe and closed on either outcome, and the caller's
 * token is passed back with the list or the error. View calls are skipped whenever getView()
 * returns null.
 */
package com.talnevel.tgb.ui.business.money.auth;

import com.talnevel.tgb.core.base.BasePresenter;
import com.talnevel.tgb.core.callback.CallbackDispatcher;
import com.talnevel.tgb.core.error.ApiException;
import com.talnevel.tgb.entity.common.CommonResponse;
import com.talnevel.tgb.service.api.BankCardService2;
import com.talnevel.tgb.ui.base.UenBaseActivity;

import io.reactivex.disposables.Disposable;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

/**
 * getView() comes from BasePresenter, tied here to an activity host rather than a fragment.
 */
public final class ParentBankPresenter extends BasePresenter<ParentBankContract.View2, UenBaseActivity> implements ParentBankContract.Presenter {
   static final KProperty[] $$delegatedProperties = new KProperty[]{(KProperty)Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ParentBankPresenter.class), "bankModel", "getBankModel()Lcom/talnevel/tgb/service/model/IBankModel;"))};
   /**
    * Nothing is created until loadParentBanks first calls getBankModel.
    */
   private final Lazy bankModel$delegate;

   /**
    * Returns the cached service, building it through ParentBankModelFactory on the first call; the
    * value is cast to BankCardService2.
    */
   private final BankCardService2 getBankModel() {
      Lazy delegate = this.bankModel$delegate;
      KProperty property = $$delegatedProperties[0];
      return (BankCardService2)delegate.getValue();
   }

   public ParentBankPresenter(ParentBankContract.View2 view, UenBaseActivity activity) {
      super(view, activity);
      Intrinsics.checkParameterIsNotNull(view, "view");
      Intrinsics.checkParameterIsNotNull(activity, "activity");
      // Only the factory is stored; the activity is used for the service's lifecycle binding at
      // first use.
      this.bankModel$delegate = LazyKt.lazy((Function0)(new ParentBankModelFactory(activity)));
   }

   @Override
   public void loadParentBanks(String bankName, final int token, int page) {
      Intrinsics.checkParameterIsNotNull(bankName, "bankName");
      this.getBankModel().getParentBanks(bankName, token, page, (Function1)(new Function1<CallbackDispatcher, Unit>() {
         @Override
         public Unit invoke(CallbackDispatcher receiver) {
            Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
            // The Disposable is ignored; this handler only shows loading.
            receiver.setOnSubscribeListener((Function1)(new Function1<Disposable, Unit>() {
               @Override
               public Unit invoke(Disposable it) {
                  ParentBankContract.View2 view = ParentBankPresenter.this.getView();
                  if (view != null) {
                     view.showLoading();
                  }

                  return Unit.INSTANCE;
               }
            }));
            receiver.onSubscribe((Function1)(new Function1<CommonResponse, Unit>() {
               @Override
               public Unit invoke(CommonResponse it) {
                  Intrinsics.checkParameterIsNotNull(it, "it");
                  ParentBankContract.View2 view = ParentBankPresenter.this.getView();
                  if (view != null) {
                     view.closeLoading();
                  }

                  view = ParentBankPresenter.this.getView();
                  if (view != null) {
                     view.showBankList((CommonResponse)it, token);
                  }

                  return Unit.INSTANCE;
               }
            }));
            receiver.setOnErrorListener((Function1)(new Function1<ApiException, Unit>() {
               @Override
               public Unit invoke(ApiException it) {
                  ParentBankContract.View2 view = ParentBankPresenter.this.getView();
                  if (view != null) {
                     view.closeLoading();
                  }

                  view = ParentBankPresenter.this.getView();
                  if (view != null) {
                     // The error is reported with the same token before the toast, so the view can
                     // tell which request failed.
                     view.onBankListError(token);
                  }

                  view = ParentBankPresenter.this.getView();
                  if (view != null) {
                     // Unlike CompanyAuthPresenter2, the toast text is the exception's toString(),
                     // not getMsg(); a null exception gives a null text.
                     String message = it != null ? it.toString() : null;
                     view.showToast(message);
                  }

                  return Unit.INSTANCE;
               }
            }));
            return Unit.INSTANCE;
         }
      }));
   }
}
