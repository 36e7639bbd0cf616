/*
 * Uploads an image through an AuthService and reports the outcome to the view. The service is
 * built lazily by an AuthModelProvider bound to the fragment on the first getAuthModel call, then
 * reused for the presenter's life. uploadImage registers start, success and error callbacks on
 * addRnImage. The start callback shows loading. The success callback passes the result's name,
 * number and picture URL to the view, and the error callback passes the error text. Both end
 * callbacks then close loading.
 */
package com.talnevel.tgb.ui.business.money.register.register;

import com.talnevel.tgb.core.base.BasePresenter;
import com.talnevel.tgb.entity.response.RnImageResponse;
import com.talnevel.tgb.service.api.AuthService;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class AuthFirstPresenter extends BasePresenter<AuthContract.View2, AuthFirstFragment>
        implements AuthContract.Presenter {

    /**
     * Kotlin Lazy wrapping the AuthModelProvider factory; no service exists until getAuthModel
     * first reads it.
     */
    private final Lazy authModelLazy$delegate;
    private static final String TAG = "AuthFirstPresenter";
    public static final Companion Companion = new Companion(null);
    static final KProperty[] $$delegatedProperties = new KProperty[] {
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass
                    (AuthFirstPresenter.class), "authModel",
                            "getAuthModel()Lcom/talnevel/tgb/service/model/IAuthModel;"))
    };

    public AuthFirstPresenter(AuthContract.View2 view, AuthFirstFragment activity) {
        super(view, activity);
        // The fragment passed as activity is also the LifecycleProvider the service is bound to.
        authModelLazy$delegate = LazyKt.lazy((Function0) new AuthModelProvider(activity));
    }

    @Override
    public void uploadImage(String type, String base64Str) {
        // The argument order swaps here: the Base64 string goes first and the type second. Each
        // callback re-reads getView(), because the view can be null by the time a response
        // arrives.
        getAuthModel().addRnImage(base64Str, type, receiver -> {
            receiver.onStart(disposable -> {
                AuthContract.View2 view = getView();
                if (view != null) {
                    view.showLoading();
                }
                return Unit.INSTANCE;
            });
            receiver.onSuccess(it -> {
                AuthContract.View2 view = getView();
                if (view != null) {
                    // Each of the three fields is null when the response carries no result, so the
                    // view must accept nulls for all of them.
                    RnImageResponse result = it.getResult();
                    String idName = result != null ? result.getIdName() : null;
                    RnImageResponse result1 = it.getResult();
                    String idNo = result1 != null ? result1.getIdNo() : null;
                    RnImageResponse result2 = it.getResult();
                    view.showAuthResult(idName, idNo, result2 != null ? result2.getPicUrl() : null);
                }
                AuthContract.View2 view1 = getView();
                if (view1 != null) {
                    view1.closeLoading();
                }
                return Unit.INSTANCE;
            });
            receiver.onError(error -> {
                AuthContract.View2 view = getView();
                if (view != null) {
                    // A null error reaches the view as a null message, not as the text "null".
                    view.showError(error != null ? error.toString() : null);
                }
                AuthContract.View2 view1 = getView();
                if (view1 != null) {
                    view1.closeLoading();
                }
                return Unit.INSTANCE;
            });
            return Unit.INSTANCE;
        });
    }

    private final AuthService getAuthModel() {
        Lazy client$delegate = this.authModelLazy$delegate;
        KProperty client = $$delegatedProperties[0];
        // Lazy.getValue runs the factory on the first call and returns that same instance on every
        // later call.
        return (AuthService) client$delegate.getValue();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

}
