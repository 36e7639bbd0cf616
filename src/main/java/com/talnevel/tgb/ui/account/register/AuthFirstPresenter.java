/*
 * Each upload goes through the auth service with a callback block that ties three stages of a
 * CallbackDispatcher to the view. Subscription shows the loading indicator. Success fills the
 * form, failure shows the error, and each of those two then closes the indicator. Every stage
 * fetches the view again and skips its step when getView returns null. The service sits in a
 * Kotlin Lazy filled by AuthModelProvider.
 */
package com.talnevel.tgb.ui.account.register;

import com.talnevel.tgb.core.base.BasePresenter;
import com.talnevel.tgb.core.callback.CallbackDispatcher;
import com.talnevel.tgb.core.error.ApiException;
import com.talnevel.tgb.entity.common.CommonResponse;
import com.talnevel.tgb.entity.response.RnImageResponse;
import com.talnevel.tgb.service.api.AuthService;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

/**
 * Uploads ID card images and hands the name, ID number and picture URL read from each to the view. The model is built on first use
 * from the fragment as a LifecycleProvider.
 */
public final class AuthFirstPresenter extends BasePresenter<AuthFirstContract.AuthFirstView, AuthFirstNewFragment> {
    /**
     * Holds the auth service until it is first read. Kotlin's lazy runs AuthModelProvider once and
     * caches what it returns.
     */
    private final Lazy authModelLazy;
    static final KProperty[] $$delegatedProperties = new KProperty[]{(KProperty)Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AuthFirstPresenter.class), "authModel", "getAuthModel()Lcom/talnevel/tgb/service/model/IAuthModel;"))};

    /**
     * At the call below, base64Str goes first and type second, the reverse of this method's
     * parameter order.
     */
    public void uploadIdCardImage(String type, String base64Str) {
        // The block only registers handlers on the dispatcher it is given. Nothing shows or closes
        // until that dispatcher fires them.
        Function1<CallbackDispatcher<CommonResponse<RnImageResponse>>, Unit> callbacks = new Function1<CallbackDispatcher<CommonResponse<RnImageResponse>>, Unit>() {
            @Override
            public Unit invoke(CallbackDispatcher<CommonResponse<RnImageResponse>> receiver) {
                receiver.setOnSubscribeListener(new Function1<io.reactivex.disposables.Disposable, Unit>() {
                    @Override
                    public Unit invoke(io.reactivex.disposables.Disposable disposable) {
                        AuthFirstContract.AuthFirstView view = AuthFirstPresenter.this.getView();
                        if(view != null) {
                            view.showLoading();
                        }
                        return Unit.INSTANCE;
                    }
                });
                receiver.onSuccess(new Function1<CommonResponse<RnImageResponse>, Unit>() {
                    @Override
                    public Unit invoke(CommonResponse<RnImageResponse> it) {
                        AuthFirstContract.AuthFirstView view = AuthFirstPresenter.this.getView();
                        if(view != null) {
                            // getResult is called and null-checked once per field, so a response
                            // without a result reaches fillIdCardInfo without throwing.
                            RnImageResponse result = it.getResult();
                            String idName = result != null?result.getIdName():null;
                            result = it.getResult();
                            String idNo = result != null?result.getIdNo():null;
                            result = it.getResult();
                            String picUrl = result != null?result.getPicUrl():null;
                            view.fillIdCardInfo(idName, idNo, picUrl);
                        }

                        // The view is fetched again, so closing depends only on getView now. Here
                        // the form is filled before the indicator closes, while this package's
                        // other presenters close first.
                        view = AuthFirstPresenter.this.getView();
                        if(view != null) {
                            view.closeLoading();
                        }
                        return Unit.INSTANCE;
                    }
                });
                receiver.setOnErrorListener(new Function1<ApiException, Unit>() {
                    @Override
                    public Unit invoke(ApiException error) {
                        AuthFirstContract.AuthFirstView view = AuthFirstPresenter.this.getView();
                        if(view != null) {
                            // Sends the exception's toString form rather than only its message. A
                            // null error gives null text.
                            view.showError(error != null?error.toString():null);
                        }

                        view = AuthFirstPresenter.this.getView();
                        if(view != null) {
                            view.closeLoading();
                        }
                        return Unit.INSTANCE;
                    }
                });
                return Unit.INSTANCE;
            }
        };
        // The service is built here on the first upload, through getAuthModel.
        this.getAuthModel().addRnImage(base64Str, type, callbacks);
    }

    /**
     * Returns the cached service, building it through AuthModelProvider on the first call. The
     * cast assumes the AuthServiceImpl it returns is an AuthService.
     */
    private final AuthService getAuthModel() {
        Lazy lazy = this.authModelLazy;
        KProperty property = $$delegatedProperties[0];
        return (AuthService)lazy.getValue();
    }

    public AuthFirstPresenter(AuthFirstContract.AuthFirstView view, AuthFirstNewFragment activity) {
        super(view, activity);
        // Only the factory is stored. The fragment is not used as a LifecycleProvider until the
        // first upload.
        this.authModelLazy = LazyKt.lazy((Function0)(new AuthModelProvider(activity)));
    }
}
