/*
 * Drives an authentication upload screen through five public operations, each of which fetches a
 * lazily created service, builds a callback that configures a CallbackDispatcher, and hands both
 * to the service call. Every callback follows one pattern: the subscribe listener shows loading,
 * the success handler passes the response's result to the view and closes loading, and the error
 * listener closes loading and shows a toast. The view is fetched again and null-checked before
 * each use, so a response that arrives after the view is gone updates nothing. Services are built
 * on first use and then reused for the life of the presenter.
 */
package com.talnevel.tgb.ui.business.money.auth;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.talnevel.tgb.core.base.BasePresenter;
import com.talnevel.tgb.core.callback.CallbackDispatcher;
import com.talnevel.tgb.core.error.ApiException;
import com.talnevel.tgb.entity.common.CommonResponse;
import com.talnevel.tgb.entity.response.Bank;
import com.talnevel.tgb.entity.response.BusLicImageResponse;
import com.talnevel.tgb.entity.response.GetBankNameResponse;
import com.talnevel.tgb.entity.response.RegionInfo;
import com.talnevel.tgb.entity.response.ServiceProviderAuthDetail;
import com.talnevel.tgb.service.api.AuthService;
import com.talnevel.tgb.service.api.BankCardService;
import com.talnevel.tgb.service.api.BankCardService2;
import com.talnevel.tgb.service.api.RegionService;
import com.talnevel.tgb.ui.base.UenBaseActivity;
import com.talnevel.tgb.ui.business.money.auth.AuthContract.AuthPresenterContract;
import com.talnevel.tgb.ui.business.money.auth.AuthContract.UploadAuthView;
import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * Implements AuthPresenterContract on top of BasePresenter, which supplies the getView() and
 * getActivity() used below; the view is typed UploadAuthView and the activity UenBaseActivity.
 */
public final class AuthPresenter extends BasePresenter<UploadAuthView, UenBaseActivity> implements AuthPresenterContract {
   /**
    * Property metadata for the three lazy delegates, indexed 0 for the auth model, 1 for the bank
    * model and 2 for the region model. Each getter reads its entry, but only the Lazy value
    * decides what is returned, so the index order must stay matched to the getters if entries are
    * added.
    */
   static final KProperty[] $$delegatedProperties = new KProperty[]{(KProperty)Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AuthPresenter.class), "authModel", "getAuthModel()Lcom/talnevel/tgb/service/model/IAuthModel;")), (KProperty)Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AuthPresenter.class), "bankModel", "getBankModel()Lcom/talnevel/tgb/service/model/IBankModel;")), (KProperty)Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AuthPresenter.class), "regionModel", "getRegionModel()Lcom/talnevel/tgb/service/model/IRegionModel;"))};
   /**
    * LazyKt.lazy without a mode synchronizes the first initialization, so concurrent first calls
    * still build a single instance.
    */
   private final Lazy authModel$delegate;
   private final Lazy bankModel$delegate;
   private final Lazy regionModel$delegate;

   /**
    * The superclass constructor must run first, so the non-null checks on view and activity follow
    * it; a null argument fails there, before any delegate is created.
    */
   public AuthPresenter(UploadAuthView view, UenBaseActivity activity) {
      super(view, activity);
      Intrinsics.checkParameterIsNotNull(view, "view");
      Intrinsics.checkParameterIsNotNull(activity, "activity");
      // The auth and region factories capture the activity argument now, while the service objects
      // themselves are only built on the first getter call.
      this.authModel$delegate = LazyKt.lazy((Function0)(new AuthModelFactory(activity)));
      // Unlike the two factories, this initializer reads getActivity() at first access instead of
      // capturing the constructor argument, and its BankCardService is returned through
      // getBankModel as a BankCardService2.
      this.bankModel$delegate = LazyKt.lazy((Function0)(new Function0() {
         public Object invoke() {
            return this.createBankCardService();
         }

         public final BankCardService createBankCardService() {
            return new BankCardService((LifecycleProvider)AuthPresenter.this.getActivity());
         }
      }));
      this.regionModel$delegate = LazyKt.lazy((Function0)(new RegionModelFactory(activity)));
   }

   /**
    * The first call runs the bank initializer, and every later call returns that same instance
    * from the Lazy.
    */
   private final BankCardService2 getBankModel() {
      Lazy delegate = this.bankModel$delegate;
      KProperty property = $$delegatedProperties[1];
      return (BankCardService2)delegate.getValue();
   }

   /**
    * Returns the cached region service, built on the first call by RegionModelFactory.
    */
   private final RegionService getRegionModel() {
      Lazy delegate = this.regionModel$delegate;
      KProperty property = $$delegatedProperties[2];
      return (RegionService)delegate.getValue();
   }

   /**
    * Returns the cached auth service, shared by loadServiceProviderAuthDetail, submitCompanyAuth
    * and recognizeBusLicImage.
    */
   private final AuthService getAuthModel() {
      Lazy delegate = this.authModel$delegate;
      KProperty property = $$delegatedProperties[0];
      return (AuthService)delegate.getValue();
   }

   /**
    * Queries the child regions of parentCode. The level is not sent to the service; it is only
    * echoed back with the result so the view knows which request answered, e.g. loadRegion(code,
    * 2) ends in onRegionsLoaded(2, info).
    */
   @Override
   public void loadRegion(String parentCode, final int level) {
      Intrinsics.checkParameterIsNotNull(parentCode, "parentCode");
      RegionService regionModel = this.getRegionModel();
      // A configuration function applied to a CallbackDispatcher: it registers the subscribe,
      // success and error listeners on that receiver and returns nothing of use.
      Function1 callback = (Function1)(new Function1() {
         // This is the generic Function1 entry point; it casts the argument, forwards to the typed
         // overload and returns Unit as the interface requires.
         public Object invoke(Object value) {
            this.invoke((CallbackDispatcher)value);
            return Unit.INSTANCE;
         }

         public void invoke(CallbackDispatcher receiver) {
            Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
            receiver.setOnSubscribeListener((Function1)(new Function1() {
               public Object invoke(Object value) {
                  this.invoke((Disposable)value);
                  return Unit.INSTANCE;
               }

               public final void invoke(Disposable it) {
                  // Shows the loading indicator when the request is subscribed; the Disposable
                  // itself is not kept.
                  UploadAuthView view = (UploadAuthView)AuthPresenter.this.getView();
                  if (view != null) {
                     view.showLoading();
                  }

               }
            }));
            receiver.onSubscribe((Function1)(new Function1() {
               public Object invoke(Object value) {
                  this.invoke((CommonResponse)value);
                  return Unit.INSTANCE;
               }

               public final void invoke(CommonResponse it) {
                  Intrinsics.checkParameterIsNotNull(it, "it");
                  UploadAuthView view = (UploadAuthView)AuthPresenter.this.getView();
                  if (view != null) {
                     // The result is cast to RegionInfo without a null check, so a response with
                     // no result reaches the view as null.
                     view.onRegionsLoaded(level, (RegionInfo)it.getResult());
                  }

                  // The view is read again rather than reused, so each step checks it
                  // independently; loading is closed only after the view has the regions.
                  view = (UploadAuthView)AuthPresenter.this.getView();
                  if (view != null) {
                     view.closeLoading();
                  }

               }
            }));
            receiver.setOnErrorListener((Function1)(new Function1() {
               public Object invoke(Object value) {
                  this.invoke((ApiException)value);
                  return Unit.INSTANCE;
               }

               public final void invoke(ApiException error) {
                  // On failure, loading is closed first and then the error's toString text is
                  // shown; a null error yields a null toast message.
                  UploadAuthView view = (UploadAuthView)AuthPresenter.this.getView();
                  if (view != null) {
                     view.closeLoading();
                  }

                  view = (UploadAuthView)AuthPresenter.this.getView();
                  if (view != null) {
                     view.showToast(error != null ? error.toString() : null);
                  }

               }
            }));
         }
      });
      // Starts the request; all view updates happen later, through the listeners registered above.
      regionModel.queryRegionInfo(parentCode, callback);
   }

   /**
    * Fetches the auth detail for orgId, passes the ServiceProviderAuthDetail result to
    * showAuthDetail and then closes loading; errors follow the same close-then-toast path as
    * loadRegion.
    */
   @Override
   public void loadServiceProviderAuthDetail(String orgId) {
      Intrinsics.checkParameterIsNotNull(orgId, "orgId");
      AuthService authModel = this.getAuthModel();
      Function1 callback = (Function1)(new Function1() {
         public Object invoke(Object value) {
            this.invoke((CallbackDispatcher)value);
            return Unit.INSTANCE;
         }

         // This registers the same listener set as loadRegion; only the success target differs.
         public void invoke(CallbackDispatcher receiver) {
            Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
            receiver.setOnSubscribeListener((Function1)(new Function1() {
               public Object invoke(Object value) {
                  this.invoke((Disposable)value);
                  return Unit.INSTANCE;
               }

               public final void invoke(Disposable it) {
                  UploadAuthView view = (UploadAuthView)AuthPresenter.this.getView();
                  if (view != null) {
                     view.showLoading();
                  }

               }
            }));
            receiver.onSubscribe((Function1)(new Function1() {
               public Object invoke(Object value) {
                  this.invoke((CommonResponse)value);
                  return Unit.INSTANCE;
               }

               public final void invoke(CommonResponse it) {
                  Intrinsics.checkParameterIsNotNull(it, "it");
                  UploadAuthView view = (UploadAuthView)AuthPresenter.this.getView();
                  if (view != null) {
                     view.showAuthDetail((ServiceProviderAuthDetail)it.getResult());
                  }

                  view = (UploadAuthView)AuthPresenter.this.getView();
                  if (view != null) {
                     view.closeLoading();
                  }

               }
            }));
            receiver.setOnErrorListener((Function1)(new Function1() {
               public Object invoke(Object value) {
                  this.invoke((ApiException)value);
                  return Unit.INSTANCE;
               }

               public final void invoke(ApiException error) {
                  UploadAuthView view = (UploadAuthView)AuthPresenter.this.getView();
                  if (view != null) {
                     view.closeLoading();
                  }

                  view = (UploadAuthView)AuthPresenter.this.getView();
                  if (view != null) {
                     view.showToast(error != null ? error.toString() : null);
                  }

               }
            }));
         }
      });
      authModel.getServiceProviderAuthDetail(orgId, callback);
   }

   /**
    * Submits company authentication. All 21 strings must be non-null, though empty strings pass
    * the checks, and they are forwarded unchanged and in the same order to serviceProviderAuth, so
    * reordering either signature would swap field values without a compile error.
    */
   @Override
   public void submitCompanyAuth(String companyName, String accountName, String accountBank, String bankBranch, String bankBranchNo, String bankNo, String cardNo, String busLicNum, String bizScope, String busLicDate, String busLicImage, String agentUserId, String orgId, String auditStatus, String isCorporate, String province, String provinceCode, String city, String cityCode, String county, String countyCode) {
      Intrinsics.checkParameterIsNotNull(companyName, "companyName");
      Intrinsics.checkParameterIsNotNull(accountName, "accountName");
      Intrinsics.checkParameterIsNotNull(accountBank, "accountBank");
      Intrinsics.checkParameterIsNotNull(bankBranch, "bankBranch");
      Intrinsics.checkParameterIsNotNull(bankBranchNo, "bankBranchNo");
      Intrinsics.checkParameterIsNotNull(bankNo, "bankNo");
      Intrinsics.checkParameterIsNotNull(cardNo, "cardNo");
      Intrinsics.checkParameterIsNotNull(busLicNum, "busLicNum");
      Intrinsics.checkParameterIsNotNull(bizScope, "bizScope");
      Intrinsics.checkParameterIsNotNull(busLicDate, "busLicDate");
      Intrinsics.checkParameterIsNotNull(busLicImage, "busLicImage");
      Intrinsics.checkParameterIsNotNull(agentUserId, "agentUserId");
      Intrinsics.checkParameterIsNotNull(orgId, "orgId");
      Intrinsics.checkParameterIsNotNull(auditStatus, "auditStatus");
      Intrinsics.checkParameterIsNotNull(isCorporate, "isCorporate");
      Intrinsics.checkParameterIsNotNull(province, "province");
      Intrinsics.checkParameterIsNotNull(provinceCode, "provinceCode");
      Intrinsics.checkParameterIsNotNull(city, "city");
      Intrinsics.checkParameterIsNotNull(cityCode, "cityCode");
      Intrinsics.checkParameterIsNotNull(county, "county");
      Intrinsics.checkParameterIsNotNull(countyCode, "countyCode");
      AuthService authModel = this.getAuthModel();
      Function1 callback = (Function1)(new Function1() {
         public Object invoke(Object value) {
            this.invoke((CallbackDispatcher)value);
            return Unit.INSTANCE;
         }

         public void invoke(CallbackDispatcher receiver) {
            Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
            receiver.setOnSubscribeListener((Function1)(new Function1() {
               public Object invoke(Object value) {
                  this.invoke((Disposable)value);
                  return Unit.INSTANCE;
               }

               public final void invoke(Disposable it) {
                  UploadAuthView view = (UploadAuthView)AuthPresenter.this.getView();
                  if (view != null) {
                     view.showLoading();
                  }

               }
            }));
            receiver.onSubscribe((Function1)(new Function1() {
               public Object invoke(Object value) {
                  this.invoke((CommonResponse)value);
                  return Unit.INSTANCE;
               }

               // The response result is ignored here, and loading is closed before
               // onAuthSubmitted, the reverse of the order used in loadRegion.
               public final void invoke(CommonResponse it) {
                  Intrinsics.checkParameterIsNotNull(it, "it");
                  UploadAuthView view = (UploadAuthView)AuthPresenter.this.getView();
                  if (view != null) {
                     view.closeLoading();
                  }

                  view = (UploadAuthView)AuthPresenter.this.getView();
                  if (view != null) {
                     view.onAuthSubmitted();
                  }

               }
            }));
            receiver.setOnErrorListener((Function1)(new Function1() {
               public Object invoke(Object value) {
                  this.invoke((ApiException)value);
                  return Unit.INSTANCE;
               }

               // Errors here show getMsg() rather than toString(), as in recognizeBusLicImage,
               // while the other three operations use toString().
               public final void invoke(ApiException error) {
                  UploadAuthView view = (UploadAuthView)AuthPresenter.this.getView();
                  if (view != null) {
                     view.closeLoading();
                  }

                  view = (UploadAuthView)AuthPresenter.this.getView();
                  if (view != null) {
                     view.showToast(error != null ? error.getMsg() : null);
                  }

               }
            }));
         }
      });
      // The arguments mirror the parameter list one for one, with the callback last.
      authModel.serviceProviderAuth(companyName, accountName, accountBank, bankBranch, bankBranchNo, bankNo, cardNo, busLicNum, bizScope, busLicDate, busLicImage, agentUserId, orgId, auditStatus, isCorporate, province, provinceCode, city, cityCode, county, countyCode, callback);
   }

   /**
    * Looks up the bank for a card number. The view gets only the first Bank of the returned list,
    * or the unsupported-card toast when there is none.
    */
   @Override
   public void queryBankByCardNum(String cardNum) {
      Intrinsics.checkParameterIsNotNull(cardNum, "cardNum");
      BankCardService2 bankModel = this.getBankModel();
      Function1 callback = (Function1)(new Function1() {
         public Object invoke(Object value) {
            this.invoke((CallbackDispatcher)value);
            return Unit.INSTANCE;
         }

         public void invoke(CallbackDispatcher receiver) {
            Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
            receiver.setOnSubscribeListener((Function1)(new Function1() {
               public Object invoke(Object value) {
                  this.invoke((Disposable)value);
                  return Unit.INSTANCE;
               }

               public final void invoke(Disposable it) {
                  UploadAuthView view = (UploadAuthView)AuthPresenter.this.getView();
                  if (view != null) {
                     view.showLoading();
                  }

               }
            }));
            receiver.onSubscribe((Function1)(new Function1() {
               public Object invoke(Object value) {
                  this.invoke((CommonResponse)value);
                  return Unit.INSTANCE;
               }

               // Traced cases: a null result or a null bankList leaves handled null and falls
               // through to the toast below; an empty list toasts in the else branch; a list [A,
               // B] delivers A.
               public final void invoke(CommonResponse it) {
                  Intrinsics.checkParameterIsNotNull(it, "it");
                  // The result is cast to GetBankNameResponse, and only its bank list is examined.
                  GetBankNameResponse result = (GetBankNameResponse)it.getResult();
                  // This is set only when the view received a bank or a toast. It also stays null
                  // when the view is gone, and in that case the fallback finds no view either and
                  // does nothing.
                  Unit handled = null;
                  if (result != null) {
                     List bankList = result.getBankList();
                     if (bankList != null) {
                        if (!bankList.isEmpty()) {
                           UploadAuthView view = (UploadAuthView)AuthPresenter.this.getView();
                           if (view != null) {
                              // Only the first match is used; any further banks in the list are
                              // ignored.
                              view.onBankInfoReceived((Bank)bankList.get(0));
                              handled = Unit.INSTANCE;
                           }
                        } else {
                           UploadAuthView view = (UploadAuthView)AuthPresenter.this.getView();
                           if (view != null) {
                              view.showToast("暂不支持此卡");
                              handled = Unit.INSTANCE;
                           }
                        }
                     }
                  }

                  // No bank list in the response means the card is not supported
                  if (handled == null) {
                     UploadAuthView view = (UploadAuthView)AuthPresenter.this.getView();
                     if (view != null) {
                        view.showToast("暂不支持此卡");
                     }
                  }

                  // Runs on every success path, after the bank or the toast has been delivered.
                  UploadAuthView view = (UploadAuthView)AuthPresenter.this.getView();
                  if (view != null) {
                     view.closeLoading();
                  }

               }
            }));
            receiver.setOnErrorListener((Function1)(new Function1() {
               public Object invoke(Object value) {
                  this.invoke((ApiException)value);
                  return Unit.INSTANCE;
               }

               // On failure, loading is closed and then the error's toString text is toasted.
               public final void invoke(ApiException error) {
                  UploadAuthView view = (UploadAuthView)AuthPresenter.this.getView();
                  if (view != null) {
                     view.closeLoading();
                  }

                  view = (UploadAuthView)AuthPresenter.this.getView();
                  if (view != null) {
                     view.showToast(error != null ? error.toString() : null);
                  }

               }
            }));
         }
      });
      // Sends the card number to the bank service; the lookup result arrives in the success
      // handler above.
      bankModel.getBankName(cardNum, callback);
   }

   /**
    * Sends imageStr to uploadBusLicImage and, on success, passes the BusLicImageResponse to
    * onImageUploaded after loading is closed.
    */
   @Override
   public void recognizeBusLicImage(String imageStr) {
      Intrinsics.checkParameterIsNotNull(imageStr, "imageStr");
      AuthService authModel = this.getAuthModel();
      Function1 callback = (Function1)(new Function1() {
         public Object invoke(Object value) {
            this.invoke((CallbackDispatcher)value);
            return Unit.INSTANCE;
         }

         public void invoke(CallbackDispatcher receiver) {
            Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
            receiver.setOnSubscribeListener((Function1)(new Function1() {
               public Object invoke(Object value) {
                  this.invoke((Disposable)value);
                  return Unit.INSTANCE;
               }

               public final void invoke(Disposable it) {
                  UploadAuthView view = (UploadAuthView)AuthPresenter.this.getView();
                  if (view != null) {
                     view.showLoading();
                  }

               }
            }));
            receiver.onSubscribe((Function1)(new Function1() {
               public Object invoke(Object value) {
                  this.invoke((CommonResponse)value);
                  return Unit.INSTANCE;
               }

               // Loading is closed before the view gets the recognition result, matching
               // submitCompanyAuth; a missing result is passed on as null.
               public final void invoke(CommonResponse it) {
                  Intrinsics.checkParameterIsNotNull(it, "it");
                  UploadAuthView view = (UploadAuthView)AuthPresenter.this.getView();
                  if (view != null) {
                     view.closeLoading();
                  }

                  view = (UploadAuthView)AuthPresenter.this.getView();
                  if (view != null) {
                     view.onImageUploaded((BusLicImageResponse)it.getResult());
                  }

               }
            }));
            receiver.setOnErrorListener((Function1)(new Function1() {
               public Object invoke(Object value) {
                  this.invoke((ApiException)value);
                  return Unit.INSTANCE;
               }

               // Shows the getMsg() text on failure; a null error gives a null message.
               public final void invoke(ApiException error) {
                  UploadAuthView view = (UploadAuthView)AuthPresenter.this.getView();
                  if (view != null) {
                     view.closeLoading();
                  }

                  view = (UploadAuthView)AuthPresenter.this.getView();
                  if (view != null) {
                     view.showToast(error != null ? error.getMsg() : null);
                  }

               }
            }));
         }
      });
      // Starts the upload; every view update comes later, through the callback built above.
      authModel.uploadBusLicImage(imageStr, callback);
   }
}
