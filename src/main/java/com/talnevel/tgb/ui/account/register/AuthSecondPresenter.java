/*
 * Runs the two requests of the second authentication screen and reports each one to the view.
 * registerAccount sends the name, ID number, three photos and user ID through the model's
 * modifyMerchantInfo. verifyIdentity sends the name and ID number through changePassword. Each
 * passes a callback block that shows the loading indicator on subscription and closes it on
 * success or failure. It then calls onAccountRegistered, onIdentityVerified or showToast. Every
 * handler fetches the view again and skips its step when getView returns null.
 */
package com.talnevel.tgb.ui.account.register;

import com.talnevel.tgb.core.base.BasePresenter;
import com.talnevel.tgb.core.callback.CallbackDispatcher;
import com.talnevel.tgb.core.error.ApiException;
import com.talnevel.tgb.entity.common.CommonResponse;
import com.talnevel.tgb.service.api.MerchantService;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class AuthSecondPresenter extends BasePresenter<SecondAuthContract.SecondAuthView, AuthSecondNewFragment> implements SecondAuthContract.AccountActions {
    /**
     * Caches the model. AccountModelProvider runs once, on the first getAccountModel call from
     * either action.
     */
    private final Lazy accountModelLazy;
    static final KProperty[] $$delegatedProperties = new KProperty[]{(KProperty)Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AuthSecondPresenter.class), "accountModel", "getAccountModel()Lcom/talnevel/tgb/service/model/IAccountModel;"))};

    /**
     * The parameter names differ from the AccountActions declaration (handsetPhoto for photo,
     * userId for deviceId), but each value keeps its position.
     */
    @Override
    public void registerAccount(String userRealName, String identityNo, String frontPhoto, String reversePhoto, String handsetPhoto, String userId) {
        // The block only registers handlers on the dispatcher it is given. Success is detected but
        // the response body is never read.
        Function1<CallbackDispatcher<CommonResponse<Object>>, Unit> callbacks = new Function1<CallbackDispatcher<CommonResponse<Object>>, Unit>() {
            @Override
            public Unit invoke(CallbackDispatcher<CommonResponse<Object>> receiver) {
                receiver.setOnSubscribeListener(new Function1<io.reactivex.disposables.Disposable, Unit>() {
                    @Override
                    public Unit invoke(io.reactivex.disposables.Disposable disposable) {
                        SecondAuthContract.SecondAuthView view = AuthSecondPresenter.this.getView();
                        if(view != null) {
                            view.showLoading();
                        }
                        return Unit.INSTANCE;
                    }
                });
                receiver.onSuccess(new Function1<CommonResponse<Object>, Unit>() {
                    @Override
                    public Unit invoke(CommonResponse<Object> it) {
                        // The indicator closes before the view is told, so the view reacts to
                        // registration while no longer loading.
                        SecondAuthContract.SecondAuthView view = AuthSecondPresenter.this.getView();
                        if(view != null) {
                            view.closeLoading();
                        }

                        // Fetched again, so this step is skipped on its own if getView now returns
                        // null.
                        view = AuthSecondPresenter.this.getView();
                        if(view != null) {
                            view.onAccountRegistered();
                        }
                        return Unit.INSTANCE;
                    }
                });
                receiver.setOnErrorListener(new Function1<ApiException, Unit>() {
                    @Override
                    public Unit invoke(ApiException error) {
                        SecondAuthContract.SecondAuthView view = AuthSecondPresenter.this.getView();
                        if(view != null) {
                            view.closeLoading();
                        }

                        view = AuthSecondPresenter.this.getView();
                        if(view != null) {
                            // Uses the exception's toString rather than its message. A null error
                            // sends null toast text.
                            view.showToast(error != null?error.toString():null);
                        }
                        return Unit.INSTANCE;
                    }
                });
                return Unit.INSTANCE;
            }
        };
        // Arguments keep parameter order: name, ID number, then front, reverse and handset photos,
        // then userId.
        this.getAccountModel().modifyMerchantInfo(userRealName, identityNo, frontPhoto, reversePhoto, handsetPhoto, userId, callbacks);
    }

    /**
     * Same handler shape as registerAccount. Only the success callback, onIdentityVerified,
     * differs.
     */
    @Override
    public void verifyIdentity(String idName, String idNo) {
        Function1<CallbackDispatcher<CommonResponse<Object>>, Unit> callbacks = new Function1<CallbackDispatcher<CommonResponse<Object>>, Unit>() {
            @Override
            public Unit invoke(CallbackDispatcher<CommonResponse<Object>> receiver) {
                receiver.setOnSubscribeListener(new Function1<io.reactivex.disposables.Disposable, Unit>() {
                    @Override
                    public Unit invoke(io.reactivex.disposables.Disposable disposable) {
                        SecondAuthContract.SecondAuthView view = AuthSecondPresenter.this.getView();
                        if(view != null) {
                            view.showLoading();
                        }
                        return Unit.INSTANCE;
                    }
                });
                receiver.onSuccess(new Function1<CommonResponse<Object>, Unit>() {
                    @Override
                    public Unit invoke(CommonResponse<Object> it) {
                        SecondAuthContract.SecondAuthView view = AuthSecondPresenter.this.getView();
                        if(view != null) {
                            view.closeLoading();
                        }

                        view = AuthSecondPresenter.this.getView();
                        if(view != null) {
                            view.onIdentityVerified();
                        }
                        return Unit.INSTANCE;
                    }
                });
                receiver.setOnErrorListener(new Function1<ApiException, Unit>() {
                    @Override
                    public Unit invoke(ApiException error) {
                        SecondAuthContract.SecondAuthView view = AuthSecondPresenter.this.getView();
                        if(view != null) {
                            view.closeLoading();
                        }

                        view = AuthSecondPresenter.this.getView();
                        if(view != null) {
                            view.showToast(error != null?error.toString():null);
                        }
                        return Unit.INSTANCE;
                    }
                });
                return Unit.INSTANCE;
            }
        };
        // idName and idNo go to the model's changePassword unchanged. As in registerAccount, the
        // result body is ignored.
        this.getAccountModel().changePassword(idName, idNo, callbacks);
    }

    /**
     * Builds the model through AccountModelProvider on the first call and reuses it after. The
     * cast assumes that AccountModel is a MerchantService.
     */
    private final MerchantService getAccountModel() {
        Lazy lazy = this.accountModelLazy;
        KProperty property = $$delegatedProperties[0];
        return (MerchantService)lazy.getValue();
    }

    public AuthSecondPresenter(SecondAuthContract.SecondAuthView view, AuthSecondNewFragment activity) {
        super(view, activity);
        // Stores only the factory. The fragment is not used as a LifecycleProvider until the first
        // action.
        this.accountModelLazy = LazyKt.lazy((Function0)(new AccountModelProvider(activity)));
    }
}
