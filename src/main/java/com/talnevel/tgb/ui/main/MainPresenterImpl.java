package com.talnevel.tgb.ui.main;

import b.c.b.j;
import b.c.b.n;
import b.c.b.p;
import b.c_2;
import b.d_2;
import b.e.e;
import b.g.g;
import b.l;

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
   static final e[] delegatedProperties = new e[]{(e)p.a(new n(p.D(MainPresenterImpl.class), "accountModel", "getAccountModel()Lcom/talnevel/tgb/service/model/IAccountModel;")), (e)p.a(new n(p.D(MainPresenterImpl.class), "imageModel", "getImageModel()Lcom/talnevel/tgb/service/model/IImageModel;"))};
   private final c_2 accountServiceLazy;
   private final c_2 imageServiceLazy;

   /**
    * Fetches home ads without a loading indicator. A failure only shows a toast.
    */
   public void queryHomeAdvertising(String odName) {
      j.c(odName, "odName");
      b.c.a.b_2 callback = (b.c.a.b_2)(new b.c.a.b_2() {
         public Object invoke(Object receiver) {
            this.invoke((CallbackDispatcher)receiver);
            return l.aAB;
         }

         public final void invoke(CallbackDispatcher receiver) {
            j.c(receiver, "$receiver");
            // The start of the ad request is ignored, so no loading indicator appears for it.
            receiver.onStart((b.c.a.b_2)NoOpAdvertisementDisposableHandler.INSTANCE);
            b.c.a.b_2 handler = (b.c.a.b_2)(new b.c.a.b_2() {
               public Object invoke(Object data) {
                  this.invoke((CommonResponse)data);
                  return l.aAB;
               }

               public final void invoke(CommonResponse data) {
                  j.c(data, "data");
                  Iterable result = (Iterable)data.getResult();
                  // A null result skips showHomeAdvertising entirely. A list with no type "1"
                  // entry still calls it, passing null.
                  if(result != null) {
                     HomeAdvertisingResponse advertising = (HomeAdvertisingResponse)null;
                     // Type "0" entries only refresh the cached image path; the last type "1" entry is shown
                     for(Iterator iterator = result.iterator(); iterator.hasNext(); ) {
                        Object next = iterator.next();
                        HomeAdvertisingResponse item = (HomeAdvertisingResponse)next;
                        CharSequence adType = (CharSequence)item.getAdType();
                        boolean adTypeBlank;
                        if(adType != null && !g.d(adType)) {
                           adTypeBlank = false;
                        } else {
                           adTypeBlank = true;
                        }

                        // Entries flagged adTypeBlank are skipped, and so are types other than "0"
                        // and "1".
                        if(!adTypeBlank) {
                           String value = item.getAdType();
                           if(j.g(value, "0")) {
                              value = item.getImagePath();
                              byte imagePathBlank;
                              if(value == null || g.d((CharSequence)value)) {
                                 imagePathBlank = 1;
                              } else {
                                 imagePathBlank = 0;
                              }

                              // A type "0" entry flagged imagePathBlank leaves the cached ads URL
                              // unchanged.
                              if(imagePathBlank == 0) {
                                 UserInfoCache cache = UserInfoCache.INSTANCE;
                                 value = item.getImagePath();
                                 if(value == null) {
                                    j.rJ();
                                 }

                                 cache.updateAdsUrl(value);
                              }

                              continue;
                           }

                           if(j.g(item.getAdType(), "1")) {
                              // A later type "1" entry replaces an earlier one. For example, types
                              // [1, 0, 1] show the third entry.
                              advertising = item;
                              continue;
                           }
                        }
                     }

                     MainContract.MainView view = (MainContract.MainView)MainPresenterImpl.this.getView();
                     if(view != null) {
                        view.showHomeAdvertising(advertising);
                     }
                  }

               }
            });
            receiver.onSuccess(handler);
            handler = (b.c.a.b_2)(new b.c.a.b_2() {
               public Object invoke(Object error) {
                  this.invoke((ApiException)error);
                  return l.aAB;
               }

               public final void invoke(ApiException error) {
                  MainContract.MainView view = (MainContract.MainView)MainPresenterImpl.this.getView();
                  if(view != null) {
                     view.showToast(error != null ? error.toString() : null);
                  }

               }
            });
            receiver.onFailure(handler);
         }
      });
      this.getImageService().queryHomeAdvertising(odName, callback);
   }

   /**
    * showLoading controls both opening and closing the indicator, so a call with false never
    * touches it.
    */
   public void queryUserInfo(String phoneNum, final boolean showLoading) {
      j.c(phoneNum, "phoneNum");
      b.c.a.b_2 callback = (b.c.a.b_2)(new b.c.a.b_2() {
         public Object invoke(Object receiver) {
            this.invoke((CallbackDispatcher)receiver);
            return l.aAB;
         }

         public final void invoke(CallbackDispatcher receiver) {
            j.c(receiver, "$receiver");
            b.c.a.b_2 handler = (b.c.a.b_2)(new b.c.a.b_2() {
               public Object invoke(Object disposable) {
                  this.invoke((a.a.b.b_2)disposable);
                  return l.aAB;
               }

               public final void invoke(a.a.b.b_2 disposable) {
                  if(showLoading) {
                     MainContract.MainView view = (MainContract.MainView)MainPresenterImpl.this.getView();
                     if(view != null) {
                        view.showLoading();
                     }
                  }

               }
            });
            receiver.onStart(handler);
            handler = (b.c.a.b_2)(new b.c.a.b_2() {
               public Object invoke(Object response) {
                  this.invoke((CommonResponse)response);
                  return l.aAB;
               }

               public final void invoke(CommonResponse response) {
                  j.c(response, "it");
                  if(showLoading) {
                     MainContract.MainView view = (MainContract.MainView)MainPresenterImpl.this.getView();
                     if(view != null) {
                        view.closeLoading();
                     }
                  }

                  // The cache is filled before the CODE_REFRESH_USER_INFO event is posted and
                  // before onUserInfoLoaded runs, so receivers of either can read the new data
                  // from UserInfoCache.
                  UserInfoCache.INSTANCE.setUserInfo(response);
                  EventBus.getDefault().ag(new CommonEvent(EventCode.CODE_REFRESH_USER_INFO, null, null, 6, null));
                  MainContract.MainView view = (MainContract.MainView)MainPresenterImpl.this.getView();
                  if(view != null) {
                     view.onUserInfoLoaded();
                  }

               }
            });
            receiver.onSuccess(handler);
            handler = (b.c.a.b_2)(new b.c.a.b_2() {
               public Object invoke(Object error) {
                  this.invoke((ApiException)error);
                  return l.aAB;
               }

               // On failure the cache is left as it was, no event is posted and onUserInfoLoaded
               // is not called.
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
            receiver.onFailure(handler);
         }
      });
      this.getAccountService().queryUserInfo(phoneNum, callback);
   }

   /**
    * The start and success of logout are ignored. Only a failure reaches the view, as a toast.
    */
   public void logout() {
      b.c.a.b_2 callback = (b.c.a.b_2)(new b.c.a.b_2() {
         public Object invoke(Object receiver) {
            this.invoke((CallbackDispatcher)receiver);
            return l.aAB;
         }

         public final void invoke(CallbackDispatcher receiver) {
            j.c(receiver, "$receiver");
            receiver.onStart((b.c.a.b_2)NoOpDisposableHandler.INSTANCE);
            receiver.onSuccess((b.c.a.b_2)NoOpResponseHandler.INSTANCE);
            b.c.a.b_2 handler = (b.c.a.b_2)(new b.c.a.b_2() {
               public Object invoke(Object error) {
                  this.invoke((ApiException)error);
                  return l.aAB;
               }

               public final void invoke(ApiException error) {
                  MainContract.MainView view = (MainContract.MainView)MainPresenterImpl.this.getView();
                  if(view != null) {
                     view.showToast(error != null ? error.toString() : null);
                  }

               }
            });
            receiver.onFailure(handler);
         }
      });
      this.getAccountService().logout(callback);
   }

   /**
    * Each getter reads the lazy built in the constructor. Index 0 of delegatedProperties pairs
    * with the account lazy and index 1 with the image lazy.
    */
   private final MerchantService getAccountService() {
      c_2 lazy = this.accountServiceLazy;
      e property = delegatedProperties[0];
      return (MerchantService)lazy.getValue();
   }

   private final DocumentService getImageService() {
      c_2 lazy = this.imageServiceLazy;
      e property = delegatedProperties[1];
      return (DocumentService)lazy.getValue();
   }

   public MainPresenterImpl(MainContract.MainView view, UenBaseActivity activity) {
      super(view, activity);
      j.c(view, "view");
      j.c(activity, "activity");
      // Each lazy gets its own provider holding the activity, so both services are built with it
      // as their LifecycleProvider.
      this.accountServiceLazy = d_2.c((b.c.a.a_2)(new AccountModelProvider(activity)));
      this.imageServiceLazy = d_2.c((b.c.a.a_2)(new ImageModelProvider(activity)));
   }
}
