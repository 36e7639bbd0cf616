/*
 * Drives the main screen: it loads home advertising, loads and caches the user's info, and logs
 * out, through two lazily built services tied to the activity's lifecycle. Each action builds a
 * callback that registers start, success and error handlers on a CallbackDispatcher and passes it
 * to a service call. Advertising results update UserInfoCache's ads URL and pick one entry for the
 * view. User info is cached, announced on the default EventBus, and then reported to the view. An
 * error from any of the three actions becomes a toast.
 */
package com.talnevel.tgb.ui.main;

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
import kotlin.text.StringsKt;

import com.talnevel.tgb.constant.EventCode;
import com.talnevel.tgb.core.base.BasePresenter;
import com.talnevel.tgb.core.callback.CallbackDispatcher;
import com.talnevel.tgb.core.error.ApiException;
import com.talnevel.tgb.entity.common.CommonResponse;
import com.talnevel.tgb.entity.eventbus.CommonEvent;
import com.talnevel.tgb.entity.response.HomeAdvertisingResponse;
import com.talnevel.tgb.service.account.UserInfoCache;
import com.talnevel.tgb.service.api.DocumentService;
import com.talnevel.tgb.service.api.MerchantService;
import com.talnevel.tgb.ui.base.UenBaseActivity;
import org.greenrobot.eventbus.EventBus;

import java.util.Iterator;

public final class MainPresenterImpl extends BasePresenter<MainContract.MainView, UenBaseActivity> implements MainContract.MainPresenter {
   /**
    * Index 0 pairs with the account service and index 1 with the image service in the getters
    * below.
    */
   static final KProperty[] delegatedProperties = new KProperty[]{Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MainPresenterImpl.class), "accountModel", "getAccountModel()Lcom/talnevel/tgb/service/model/IAccountModel;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MainPresenterImpl.class), "imageModel", "getImageModel()Lcom/talnevel/tgb/service/model/IImageModel;"))};
   /**
    * Both lazies are created in the constructor, and each builds its service once, on first use,
    * so every later request reuses the same instance.
    */
   private final Lazy accountServiceLazy;
   private final Lazy imageServiceLazy;

   /**
    * odName is only checked for null and forwarded to getHomeAdvertising.
    */
   public void queryHomeAdvertising(String odName) {
      Intrinsics.checkParameterIsNotNull(odName, "odName");
      Function1 callback = (Function1)(new Function1() {
         public Object invoke(Object receiver) {
            this.invoke((CallbackDispatcher)receiver);
            return Unit.INSTANCE;
         }

         public final void invoke(CallbackDispatcher receiver) {
            Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
            // The shared no-op start handler means this query shows no loading indicator.
            receiver.onStart((Function1)NoOpAdvertisementDisposableHandler.INSTANCE);
            Function1 handler = (Function1)(new Function1() {
               public Object invoke(Object data) {
                  this.invoke((CommonResponse)data);
                  return Unit.INSTANCE;
               }

               public final void invoke(CommonResponse data) {
                  Intrinsics.checkParameterIsNotNull(data, "data");
                  // A null result skips the view entirely, so showHomeAdvertising is not called at
                  // all, not even with null.
                  Iterable result = (Iterable)data.getResult();
                  if(result != null) {
                     // Starts as null, so a list with no type "1" entry shows null.
                     HomeAdvertisingResponse advertising = (HomeAdvertisingResponse)null;
                     // Type "0" entries only refresh the cached image path; the last type "1" entry is shown
                     for(Iterator iterator = result.iterator(); iterator.hasNext(); ) {
                        Object next = iterator.next();
                        HomeAdvertisingResponse item = (HomeAdvertisingResponse)next;
                        CharSequence adType = item.getAdType();
                        boolean adTypeBlank;
                        // Entries whose adType is null or blank match neither branch and are
                        // skipped.
                        if(adType != null && !StringsKt.isBlank(adType)) {
                           adTypeBlank = false;
                        } else {
                           adTypeBlank = true;
                        }

                        if(!adTypeBlank) {
                           String value = item.getAdType();
                           if(Intrinsics.areEqual(value, "0")) {
                              value = item.getImagePath();
                              byte imagePathBlank;
                              // A null or blank imagePath leaves the cached ads URL unchanged, but
                              // the entry is still consumed by the continue.
                              if(value == null || StringsKt.isBlank(value)) {
                                 imagePathBlank = 1;
                              } else {
                                 imagePathBlank = 0;
                              }

                              if(imagePathBlank == 0) {
                                 UserInfoCache cache = UserInfoCache.INSTANCE;
                                 value = item.getImagePath();
                                 if(value == null) {
                                    Intrinsics.throwNpe();
                                 }

                                 cache.updateAdsUrl(value);
                              }

                              continue;
                           }

                           // Any adType other than "0" or "1" falls through and is ignored.
                           if(Intrinsics.areEqual(item.getAdType(), "1")) {
                              advertising = item;
                              continue;
                           }
                        }
                     }

                     // Example: entries ("0", path a.png), ("1", A), ("1", B) store a.png through
                     // updateAdsUrl and show B, since each later type "1" entry overwrites the
                     // earlier one.
                     MainContract.MainView view = (MainContract.MainView)MainPresenterImpl.this.getView();
                     if(view != null) {
                        view.showHomeAdvertising(advertising);
                     }
                  }

               }
            });
            receiver.onSuccess(handler);
            handler = (Function1)(new Function1() {
               public Object invoke(Object error) {
                  this.invoke((ApiException)error);
                  return Unit.INSTANCE;
               }

               public final void invoke(ApiException error) {
                  MainContract.MainView view = (MainContract.MainView)MainPresenterImpl.this.getView();
                  if(view != null) {
                     // Only a toast is shown; no loading was started, so there is nothing to
                     // close.
                     view.showToast(error != null ? error.toString() : null);
                  }

               }
            });
            receiver.onError(handler);
         }
      });
      this.getImageService().getHomeAdvertising(odName, callback);
   }

   /**
    * showLoading gates only the loading indicator; caching, the event and onUserInfoLoaded happen
    * either way.
    */
   public void queryUserInfo(String phoneNum, final boolean showLoading) {
      Intrinsics.checkParameterIsNotNull(phoneNum, "phoneNum");
      Function1 callback = (Function1)(new Function1() {
         public Object invoke(Object receiver) {
            this.invoke((CallbackDispatcher)receiver);
            return Unit.INSTANCE;
         }

         public final void invoke(CallbackDispatcher receiver) {
            Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
            Function1 handler = (Function1)(new Function1() {
               public Object invoke(Object disposable) {
                  this.invoke((Disposable)disposable);
                  return Unit.INSTANCE;
               }

               public final void invoke(Disposable disposable) {
                  if(showLoading) {
                     MainContract.MainView view = (MainContract.MainView)MainPresenterImpl.this.getView();
                     if(view != null) {
                        view.showLoading();
                     }
                  }

               }
            });
            receiver.onStart(handler);
            handler = (Function1)(new Function1() {
               public Object invoke(Object response) {
                  this.invoke((CommonResponse)response);
                  return Unit.INSTANCE;
               }

               public final void invoke(CommonResponse response) {
                  Intrinsics.checkParameterIsNotNull(response, "it");
                  if(showLoading) {
                     MainContract.MainView view = (MainContract.MainView)MainPresenterImpl.this.getView();
                     if(view != null) {
                        view.closeLoading();
                     }
                  }

                  // Caching comes before the event is posted, so by the time
                  // CODE_REFRESH_USER_INFO goes out the cache already holds this response.
                  UserInfoCache.INSTANCE.setUserInfo(response);
                  // The event carries only the code; both other CommonEvent arguments are null.
                  EventBus.getDefault().post(new CommonEvent(EventCode.CODE_REFRESH_USER_INFO, null, null));
                  MainContract.MainView view = (MainContract.MainView)MainPresenterImpl.this.getView();
                  if(view != null) {
                     // Called last, after the cache is set and the event is posted, so the view
                     // can read the updated cached info.
                     view.onUserInfoLoaded();
                  }

               }
            });
            receiver.onSuccess(handler);
            handler = (Function1)(new Function1() {
               public Object invoke(Object error) {
                  this.invoke((ApiException)error);
                  return Unit.INSTANCE;
               }

               // On failure the cache is untouched and onUserInfoLoaded is not called; loading is
               // closed only when showLoading was true, matching the start handler.
               public final void invoke(ApiException error) {
                  if(showLoading) {
                     MainContract.MainView view = (MainContract.MainView)MainPresenterImpl.this.getView();
                     if(view != null) {
                        view.closeLoading();
                     }
                  }

                  MainContract.MainView view = (MainContract.MainView)MainPresenterImpl.this.getView();
                  if(view != null) {
                     view.showToast(error != null ? error.toString() : null);
                  }

               }
            });
            receiver.onError(handler);
         }
      });
      this.getAccountService().getUserInfo(phoneNum, callback);
   }

   /**
    * Only failures reach the view: the start and success handlers are shared no-ops, so a
    * successful logout leaves the view as it is.
    */
   public void logout() {
      Function1 callback = (Function1)(new Function1() {
         public Object invoke(Object receiver) {
            this.invoke((CallbackDispatcher)receiver);
            return Unit.INSTANCE;
         }

         public final void invoke(CallbackDispatcher receiver) {
            Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
            receiver.onStart((Function1)NoOpDisposableHandler.INSTANCE);
            receiver.onSuccess((Function1)NoOpResponseHandler.INSTANCE);
            Function1 handler = (Function1)(new Function1() {
               public Object invoke(Object error) {
                  this.invoke((ApiException)error);
                  return Unit.INSTANCE;
               }

               public final void invoke(ApiException error) {
                  MainContract.MainView view = (MainContract.MainView)MainPresenterImpl.this.getView();
                  if(view != null) {
                     view.showToast(error != null ? error.toString() : null);
                  }

               }
            });
            receiver.onError(handler);
         }
      });
      // Logout goes through the same account service that queryUserInfo uses.
      this.getAccountService().logout(callback);
   }

   /**
    * The first call runs AccountModelProvider; the AccountModel it returns is cast to
    * MerchantService.
    */
   private final MerchantService getAccountService() {
      Lazy lazy = this.accountServiceLazy;
      KProperty property = delegatedProperties[0];
      return (MerchantService)lazy.getValue();
   }

   /**
    * The first call runs ImageModelProvider; its result is cast to DocumentService.
    */
   private final DocumentService getImageService() {
      Lazy lazy = this.imageServiceLazy;
      KProperty property = delegatedProperties[1];
      return (DocumentService)lazy.getValue();
   }

   /**
    * Neither service is created here; each lazy defers construction to its getter, which runs
    * after the null checks on view and activity.
    */
   public MainPresenterImpl(MainContract.MainView view, UenBaseActivity activity) {
      super(view, activity);
      Intrinsics.checkParameterIsNotNull(view, "view");
      Intrinsics.checkParameterIsNotNull(activity, "activity");
      this.accountServiceLazy = LazyKt.lazy((Function0)(new AccountModelProvider(activity)));
      this.imageServiceLazy = LazyKt.lazy((Function0)(new ImageModelProvider(activity)));
   }
}
