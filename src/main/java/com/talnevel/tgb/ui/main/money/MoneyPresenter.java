/*
 * Loads four kinds of data for the money screen and hands each result to the View2 view. Each load
 * method passes a model call a function that fills in a CallbackDispatcher with subscribe, success
 * and error listeners. Those listeners read the view again every time they run and do nothing if
 * it is null. The three models live in Lazy delegates set up in the constructor from the
 * MoneyFragment, so each model is created on first use and reused by later loads. Only the
 * logistics load drives the loading indicator; the other loads use a silent subscribe listener.
 */
package com.talnevel.tgb.ui.main.money;

import io.reactivex.disposables.Disposable;

import com.talnevel.tgb.core.base.BasePresenter;
import com.talnevel.tgb.core.callback.CallbackDispatcher;
import com.talnevel.tgb.core.error.ApiException;
import com.talnevel.tgb.entity.common.CommonResponse;
import com.talnevel.tgb.entity.response.BannerAdvertisingResponse;
import com.talnevel.tgb.entity.response.BaoShiJieInstitutionsResponse;
import com.talnevel.tgb.entity.response.HeadlinesResponse;
import com.talnevel.tgb.entity.response.LogisticsTrajectoryResponse;
import com.talnevel.tgb.service.api.DocumentService;
import com.talnevel.tgb.service.api.InstitutionService2;
import com.talnevel.tgb.service.api.MessageService;
import com.talnevel.tgb.ui.main.money.MoneyContract.Presenter;
import com.talnevel.tgb.ui.main.money.MoneyContract.View2;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class MoneyPresenter extends BasePresenter<View2, MoneyFragment> implements Presenter {
   /**
    * Lazy holder of the headline model; the constructor fills it with a HeadlineModelInitializer
    * and getIMessageModel reads it. Kotlin's lazy builds the value once on the first getValue and
    * returns that same instance afterwards.
    */
   private final Lazy iMessageModel$delegate;
   /**
    * Holder of the model shared by loadBanners and loadLogistics, so both requests go through one
    * instance once either has run.
    */
   private final Lazy iImageModel$delegate;
   /**
    * Holder of the model used only by loadInstitutions.
    */
   private final Lazy iAloneProjectModel$delegate;
   /**
    * Property descriptors for the three delegates, in the order the getters index them: 0 message
    * model, 1 image model, 2 alone-project model. Reordering this array without the getters would
    * pair a getter with the wrong descriptor.
    */
   static final KProperty[] $$delegatedProperties = new KProperty[]{(KProperty)Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MoneyPresenter.class), "iMessageModel", "getIMessageModel()Lcom/talnevel/tgb/service/model/IMessageModel;")), (KProperty)Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MoneyPresenter.class), "iImageModel", "getIImageModel()Lcom/talnevel/tgb/service/model/IImageModel;")), (KProperty)Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MoneyPresenter.class), "iAloneProjectModel", "getIAloneProjectModel()Lcom/talnevel/tgb/service/model/IAloneProjectModel;"))};

   @Override
   public void loadHeadlines(String odName) {
      // Throws at once on a null odName, before any listener is built or any request is made.
      Intrinsics.checkParameterIsNotNull(odName, "odName");
      // Configures the dispatcher the message model is given. Its invoke(Object) bridge casts the
      // argument to CallbackDispatcher and returns Unit.INSTANCE, the same pattern every nested
      // Function1 class here follows.
      final class HeadlinesCallback extends Lambda implements Function1 {
         @Override
         public Object invoke(Object o) {
            invoke((CallbackDispatcher) o);
            return Unit.INSTANCE;
         }

         public final void invoke(CallbackDispatcher<CommonResponse<List<HeadlinesResponse>>> $receiver) {
            Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
            // The shared no-op instance is reused for every call instead of a new listener, since
            // it holds no state.
            $receiver.setOnSubscribeListener((Function1)HeadlinesOnSubscribe.INSTANCE);
            final class HeadlinesSuccess extends Lambda implements Function1 {
               @Override
               public Object invoke(Object o) {
                  invoke((CommonResponse) o);
                  return Unit.INSTANCE;
               }

               public final void invoke(CommonResponse<? extends List<HeadlinesResponse>> t) {
                  Intrinsics.checkParameterIsNotNull(t, "t");
                  // The view is read when the result arrives, not when the request began, because
                  // it may have been cleared in between; with a null view the result is dropped.
                  View2 view = MoneyPresenter.this.getView();
                  if(view != null) {
                     view.showHeadlines(t.getResult());
                  }

               }

               HeadlinesSuccess() {
                  super(1);
               }
            }
            $receiver.setOnSuccessListener((Function1)(new HeadlinesSuccess()));
            final class HeadlinesError extends Lambda implements Function1 {
               @Override
               public Object invoke(Object o) {
                  invoke((ApiException) o);
                  return Unit.INSTANCE;
               }

               public final void invoke(ApiException error) {
                  View2 view = MoneyPresenter.this.getView();
                  if(view != null) {
                     // A null error reaches showToast as null text instead of throwing; a non-null
                     // error is shown through its toString.
                     view.showToast(error != null?error.toString():null);
                  }

               }

               HeadlinesError() {
                  super(1);
               }
            }
            $receiver.setOnErrorListener((Function1)(new HeadlinesError()));
         }

         HeadlinesCallback() {
            super(1);
         }
      }
      // The view is updated only through the listeners set above, never through a return value
      // from this method.
      this.getIMessageModel().getHeadlines(odName, (Function1)(new HeadlinesCallback()));
   }

   @Override
   public void loadInstitutions(String orgId) {
      // Throws at once on a null orgId.
      Intrinsics.checkParameterIsNotNull(orgId, "orgId");
      final class InstitutionsCallback extends Lambda implements Function1 {
         @Override
         public Object invoke(Object o) {
            invoke((CallbackDispatcher) o);
            return Unit.INSTANCE;
         }

         /**
          * Same listener set as loadHeadlines, but the success payload is a single
          * BaoShiJieInstitutionsResponse instead of a list.
          */
         public final void invoke(CallbackDispatcher<CommonResponse<BaoShiJieInstitutionsResponse>> $receiver) {
            Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
            $receiver.setOnSubscribeListener((Function1)InstitutionOnSubscribe.INSTANCE);
            final class InstitutionsSuccess extends Lambda implements Function1 {
               @Override
               public Object invoke(Object o) {
                  invoke((CommonResponse) o);
                  return Unit.INSTANCE;
               }

               public final void invoke(CommonResponse<BaoShiJieInstitutionsResponse> it) {
                  Intrinsics.checkParameterIsNotNull(it, "it");
                  View2 view = MoneyPresenter.this.getView();
                  if(view != null) {
                     // On failure onInstitutionsLoaded is not called at all; the error listener
                     // shows a toast instead, unlike the banner path.
                     view.onInstitutionsLoaded(it.getResult());
                  }

               }

               InstitutionsSuccess() {
                  super(1);
               }
            }
            $receiver.setOnSuccessListener((Function1)(new InstitutionsSuccess()));
            final class InstitutionsError extends Lambda implements Function1 {
               @Override
               public Object invoke(Object o) {
                  invoke((ApiException) o);
                  return Unit.INSTANCE;
               }

               public final void invoke(ApiException error) {
                  View2 view = MoneyPresenter.this.getView();
                  if(view != null) {
                     view.showToast(error != null?error.toString():null);
                  }

               }

               InstitutionsError() {
                  super(1);
               }
            }
            $receiver.setOnErrorListener((Function1)(new InstitutionsError()));
         }

         InstitutionsCallback() {
            super(1);
         }
      }
      // Goes through the third lazy model, which is created from the fragment on the first
      // institution load.
      this.getIAloneProjectModel().getBaoShiJieInstitutions(orgId, (Function1)(new InstitutionsCallback()));
   }

   @Override
   public void loadBanners(String odName) {
      Intrinsics.checkParameterIsNotNull(odName, "odName");
      final class BannersCallback extends Lambda implements Function1 {
         @Override
         public Object invoke(Object o) {
            invoke((CallbackDispatcher) o);
            return Unit.INSTANCE;
         }

         public final void invoke(CallbackDispatcher<CommonResponse<List<BannerAdvertisingResponse>>> $receiver) {
            Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
            // Banners use the same silent subscribe listener pattern, so no loading indicator is
            // shown for them.
            $receiver.setOnSubscribeListener((Function1)BannersOnSubscribe.INSTANCE);
            final class BannersSuccess extends Lambda implements Function1 {
               @Override
               public Object invoke(Object o) {
                  invoke((CommonResponse) o);
                  return Unit.INSTANCE;
               }

               public final void invoke(CommonResponse<? extends List<BannerAdvertisingResponse>> it) {
                  Intrinsics.checkParameterIsNotNull(it, "it");
                  View2 view = MoneyPresenter.this.getView();
                  if(view != null) {
                     // Success and failure both end in showBanners, so the view gets exactly one
                     // banner update per outcome when it is present.
                     view.showBanners(it.getResult());
                  }

               }

               BannersSuccess() {
                  super(1);
               }
            }
            $receiver.setOnSuccessListener((Function1)(new BannersSuccess()));
            // On failure the banner list is cleared instead of showing a message.
            final class BannersError extends Lambda implements Function1 {
               @Override
               public Object invoke(Object o) {
                  invoke((ApiException) o);
                  return Unit.INSTANCE;
               }

               public final void invoke(ApiException it) {
                  View2 view = MoneyPresenter.this.getView();
                  if(view != null) {
                     view.showBanners(null);
                  }

               }

               BannersError() {
                  super(1);
               }
            }
            $receiver.setOnErrorListener((Function1)(new BannersError()));
         }

         BannersCallback() {
            super(1);
         }
      }
      // Uses the same image model instance as loadLogistics.
      this.getIImageModel().getBannerAdvertising(odName, (Function1)(new BannersCallback()));
   }

   @Override
   public void loadLogistics() {
      // Takes no argument and, unlike the other loads, pairs the request with a loading indicator.
      final class LogisticsCallback extends Lambda implements Function1 {
         @Override
         public Object invoke(Object o) {
            invoke((CallbackDispatcher) o);
            return Unit.INSTANCE;
         }

         public final void invoke(CallbackDispatcher<CommonResponse<List<LogisticsTrajectoryResponse>>> $receiver) {
            Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
            final class LogisticsSubscribe extends Lambda implements Function1 {
               @Override
               public Object invoke(Object o) {
                  invoke((Disposable) o);
                  return Unit.INSTANCE;
               }

               /**
                * Opens the loading indicator on subscribe; both the success and the error listener
                * close it, so either outcome leaves it closed whenever a view is present.
                */
               public final void invoke(Disposable it) {
                  View2 view = MoneyPresenter.this.getView();
                  if(view != null) {
                     view.showLoading();
                  }

               }

               LogisticsSubscribe() {
                  super(1);
               }
            }
            $receiver.setOnSubscribeListener((Function1)(new LogisticsSubscribe()));
            final class LogisticsSuccess extends Lambda implements Function1 {
               @Override
               public Object invoke(Object o) {
                  invoke((CommonResponse) o);
                  return Unit.INSTANCE;
               }

               public final void invoke(CommonResponse<? extends List<LogisticsTrajectoryResponse>> it) {
                  Intrinsics.checkParameterIsNotNull(it, "it");
                  View2 view = MoneyPresenter.this.getView();
                  if(view != null) {
                     // The indicator is closed before the data is shown, and the view is fetched
                     // again for the second call, so each step checks for null on its own.
                     view.closeLoading();
                  }

                  view = MoneyPresenter.this.getView();
                  if(view != null) {
                     view.showLogistics(it.getResult());
                  }

               }

               LogisticsSuccess() {
                  super(1);
               }
            }
            $receiver.setOnSuccessListener((Function1)(new LogisticsSuccess()));
            final class LogisticsError extends Lambda implements Function1 {
               @Override
               public Object invoke(Object o) {
                  invoke((ApiException) o);
                  return Unit.INSTANCE;
               }

               public final void invoke(ApiException error) {
                  View2 view = MoneyPresenter.this.getView();
                  if(view != null) {
                     // Same close-first order as on success, then the error text, or null when
                     // error is null.
                     view.closeLoading();
                  }

                  view = MoneyPresenter.this.getView();
                  if(view != null) {
                     view.showToast(error != null?error.toString():null);
                  }

               }

               LogisticsError() {
                  super(1);
               }
            }
            $receiver.setOnErrorListener((Function1)(new LogisticsError()));
         }

         LogisticsCallback() {
            super(1);
         }
      }
      // getLogisticsTrajectory takes no key, only the configuring function.
      this.getIImageModel().getLogisticsTrajectory((Function1)(new LogisticsCallback()));
   }

   /**
    * Returns the headline model, building it on the first call through HeadlineModelInitializer;
    * the cast to MessageService throws ClassCastException if the built object is not one.
    */
   private final MessageService getIMessageModel() {
      Lazy delegate = this.iMessageModel$delegate;
      KProperty property = $$delegatedProperties[0];
      return (MessageService)delegate.getValue();
   }

   /**
    * Returns the model shared by banners and logistics, built by BannerModelInitializer as a
    * HomeRepositoryImpl and cast to DocumentService.
    */
   private final DocumentService getIImageModel() {
      Lazy delegate = this.iImageModel$delegate;
      KProperty property = $$delegatedProperties[1];
      return (DocumentService)delegate.getValue();
   }

   /**
    * Returns the institution model, built by InstitutionModelInitializer as an InstitutionService
    * and cast to InstitutionService2.
    */
   private final InstitutionService2 getIAloneProjectModel() {
      Lazy delegate = this.iAloneProjectModel$delegate;
      KProperty property = $$delegatedProperties[2];
      return (InstitutionService2)delegate.getValue();
   }

   public MoneyPresenter(View2 view, MoneyFragment activity) {
      // The arguments reach BasePresenter before the null checks below run, so a null argument is
      // passed to the base constructor first and only then throws here.
      super(view, activity);
      Intrinsics.checkParameterIsNotNull(view, "view");
      Intrinsics.checkParameterIsNotNull(activity, "activity");
      // Only the initializers are created here; no model is built until a load method first reads
      // its getter, and each initializer keeps the activity for that later call.
      this.iMessageModel$delegate = LazyKt.lazy((Function0)(new HeadlineModelInitializer(activity)));
      this.iImageModel$delegate = LazyKt.lazy((Function0)(new BannerModelInitializer(activity)));
      this.iAloneProjectModel$delegate = LazyKt.lazy((Function0)(new InstitutionModelInitializer(activity)));
   }
}
