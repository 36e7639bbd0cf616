/*
 * Logs a user in and reports progress and the outcome to the login view. login checks that phone
 * and password are not null, builds a callback that sets three listeners (subscribe, success,
 * error) on a CallbackDispatcher, and hands it to the account model. The model is created lazily
 * from the activity on first use. Success saves the response into UserProfile before the view
 * hears of it. Errors are sorted by their cause into a dialog or a toast, with a last toast for
 * anything not handled.
 */
package com.talnevel.tgb.ui.account.login;

import io.reactivex.disposables.Disposable;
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

import com.trello.rxlifecycle2.LifecycleProvider;
import com.talnevel.tgb.constant.UserProfile;
import com.talnevel.tgb.core.base.BasePresenter;
import com.talnevel.tgb.core.callback.CallbackDispatcher;
import com.talnevel.tgb.core.error.ApiException;
import com.talnevel.tgb.core.error.ServerException;
import com.talnevel.tgb.entity.common.CommonResponse;
import com.talnevel.tgb.entity.response.LoginResponse;
import com.talnevel.tgb.service.api.AccountModel;
import com.talnevel.tgb.service.api.MerchantService;
import com.talnevel.tgb.ui.base.UenBaseActivity;

public final class LoginPresenter extends BasePresenter<LoginContract.LoginView, UenBaseActivity>
    implements LoginContract.LoginPresenter {

  /**
   * Holds property metadata for the lazily created account model in a one-entry array;
   * getAccountModel reads entry 0, but the value itself always comes from the Lazy delegate.
   */
  static final KProperty[] $$delegatedProperties = new KProperty[]{
      (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(LoginPresenter.class),
          "accountModel", "getAccountModel()Lcom/talnevel/tgb/service/model/IAccountModel;"))};

  /**
   * 账户模型
   */
  private final Lazy accountModel$delegate;

  public LoginPresenter(LoginContract.LoginView view, UenBaseActivity activity) {
    super(view, activity);
    // The model isn't built here: AccountModelFactory runs on the first getAccountModel call with
    // this activity as its lifecycle provider, and that same instance is reused for later logins.
    this.accountModel$delegate = LazyKt.lazy((Function0) (new LoginPresenter.AccountModelFactory(activity)));
  }

  @Override
  public void login(String phone, String pwd) {
    // A null phone or password throws here, before any request is started.
    Intrinsics.checkParameterIsNotNull(phone, "phone");
    Intrinsics.checkParameterIsNotNull(pwd, "pwd");

    class LoginCallback extends Lambda implements Function1 {

      @Override
      public Object invoke(Object var1) {
        this.invoke((CallbackDispatcher) var1);
        return Unit.INSTANCE;
      }

      /**
       * Gets the dispatcher for this login request and sets its subscribe, success and error
       * listeners; the request's events reach the view only through these three.
       */
      public final void invoke(CallbackDispatcher<CommonResponse<LoginResponse>> $receiver) {
        Intrinsics.checkParameterIsNotNull($receiver, "$receiver");

        class ShowLoadingAction extends Lambda implements Function1 {

          public final void invoke(Disposable it) {
            // Every view call is null-checked because getView may return null; with no view
            // attached the step is skipped.
            LoginContract.LoginView view = (LoginContract.LoginView) getView();
            if (view != null) {
              view.showLoading();
            }

          }

          @Override
          public Object invoke(Object var1) {
            this.invoke((Disposable) var1);
            return Unit.INSTANCE;
          }

          ShowLoadingAction() {
            super(1);
          }
        }

        $receiver.setOnSubscribeListener((Function1) (new ShowLoadingAction()));

        class saveAccount3 extends Lambda implements Function1 {

          @Override
          public Object invoke(Object var1) {
            this.invoke((CommonResponse) var1);
            return Unit.INSTANCE;
          }

          public final void invoke(CommonResponse<LoginResponse> t) {
            Intrinsics.checkParameterIsNotNull(t, "t");
            // The profile is updated before the loading indicator closes and success is reported,
            // so the view can rely on the saved login data in onLoginSuccess.
            UserProfile.INSTANCE.updateFromLogin(t);
            LoginContract.LoginView view2 = (LoginContract.LoginView) getView();
            if (view2 != null) {
              view2.closeLoading();
            }

            LoginContract.LoginView view3 = (LoginContract.LoginView) getView();
            if (view3 != null) {
              view3.onLoginSuccess();
            }

          }

          saveAccount3() {
            super(1);
          }
        }

        $receiver.setOnSuccessListener((Function1) (new saveAccount3()));

        class handleError4 extends Lambda implements Function1 {

          @Override
          public Object invoke(Object var1) {
            this.invoke((ApiException) var1);
            return Unit.INSTANCE;
          }

          public final void invoke(ApiException error) {
            // Loading is closed first for every kind of error, before the message is chosen.
            LoginContract.LoginView view2 = (LoginContract.LoginView) getView();
            if (view2 != null) {
              view2.closeLoading();
            }

            Throwable cause;
            // unit stays null until a message has been handed to a view, and a null unit is what
            // triggers the fallback toast below.
            Unit unit = null;
            if (error != null) {
              cause = error.getCause();
            } else {
              cause = null;
            }

            // Example: a ServerException cause with code err.7005 shows its msg in a dialog, one
            // with any other code shows its msg as a toast, and any other cause type shows the
            // whole error's toString as a toast.
            if (cause != null) {
              if (cause instanceof ServerException) {
                ServerException ex = (ServerException) cause;
                String code = ex.getCode();
                LoginContract.LoginView view5 = (LoginContract.LoginView) getView();
                // these two codes are shown in a dialog, every other server error as a toast
                if (code != null && (code.equals("err.7005") || code.equals("err.7009"))) {
                  if (view5 != null) {
                    view5.showErrorDialog(ex.getMsg());
                    unit = Unit.INSTANCE;
                  }
                } else if (view5 != null) {
                  view5.showToast(ex.getMsg());
                  unit = Unit.INSTANCE;
                }
              } else {
                LoginContract.LoginView view6 = (LoginContract.LoginView) getView();
                if (view6 != null) {
                  view6.showToast(error.toString());
                  unit = Unit.INSTANCE;
                }
              }
            }

            // Reached when the error is null, has no cause, or no view took the message; a null
            // error passes a null text to showToast.
            if (unit == null) {
              LoginContract.LoginView view7 = (LoginContract.LoginView) getView();
              if (view7 != null) {
                String var4;
                if (error != null) {
                  var4 = error.toString();
                } else {
                  var4 = null;
                }

                view7.showToast(var4);
                unit = Unit.INSTANCE;
              }
            }

          }

          handleError4() {
            super(1);
          }
        }

        $receiver.setOnErrorListener((Function1) (new handleError4()));
      }

      LoginCallback() {
        super(1);
      }
    }

    // The model is created here on the first login call, through the Lazy delegate.
    this.getAccountModel().login(phone, pwd, (Function1) (new LoginCallback()));
  }

  private final MerchantService getAccountModel() {
    Lazy var1 = this.accountModel$delegate;
    KProperty var3 = $$delegatedProperties[0];
    return (MerchantService) var1.getValue();
  }

  static final class AccountModelFactory extends Lambda implements Function0 {

    final UenBaseActivity activity;

    public final AccountModel createAccountModel() {
      return new AccountModel((LifecycleProvider) this.activity);
    }

    @Override
    public Object invoke() {
      AccountModel var10000 = this.createAccountModel();
      return var10000;
    }

    AccountModelFactory(UenBaseActivity activity) {
      super(0);
      this.activity = activity;
    }
  }
}
