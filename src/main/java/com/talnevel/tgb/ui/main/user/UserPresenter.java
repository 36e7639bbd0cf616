/*
 * Presents the user screen's integral and organization level. Each load call asks a lazily created
 * service for data by org id and registers start, success and error handlers that drive the view.
 * Both services are built on first use with the fragment given to the constructor. When
 * showProgress is true, the loading indicator is shown on start and closed on both success and
 * error, so every indicator shown gets a matching close. Results go to showMyIntegral or
 * showOrgLevel, errors become a toast of the exception text, and each handler re-reads getView()
 * and skips the view when it is null.
 */
package com.talnevel.tgb.ui.main.user;

import com.talnevel.tgb.core.base.BasePresenter;
import com.talnevel.tgb.core.callback.CallbackDispatcher;
import com.talnevel.tgb.core.error.ApiException;
import com.talnevel.tgb.entity.common.CommonResponse;
import com.talnevel.tgb.entity.response.MyIntegralResponse;
import com.talnevel.tgb.entity.response.OrgLevelResponse;
import com.talnevel.tgb.service.api.AccountModel;
import com.talnevel.tgb.service.api.MerchantService;
import com.talnevel.tgb.service.api.IntegralService;
import com.talnevel.tgb.service.api.IntegralRemote;

import io.reactivex.disposables.Disposable;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

@SuppressWarnings("FieldCanBeLocal")
public final class UserPresenter extends BasePresenter<UserContract.UserView, UserFragment>
        implements UserContract.UserActions {

    /**
     * Raw Lazy holding the IntegralService, so reads go through getIntegralModel, which casts the
     * Object that getValue returns.
     */
    private final Lazy integralModel;

    /**
     * Raw Lazy holding the MerchantService built from AccountModel, read through getAccountModel.
     */
    private final Lazy accountModel;

    public UserPresenter(UserContract.UserView userView, final UserFragment fragment) {
        super(userView, fragment);
        // Neither service is constructed here; the fragment is captured and used only when a
        // getter first reads the value, and LazyKt.lazy's default mode builds it once even if
        // first reads race.
        integralModel = LazyKt.lazy(new Function0<IntegralService>() {
            @Override
            public IntegralService invoke() {
                return new IntegralRemote(fragment);
            }
        });
        accountModel = LazyKt.lazy(new Function0<MerchantService>() {
            @Override
            public MerchantService invoke() {
                return new AccountModel(fragment);
            }
        });
    }


    @Override
    public void loadIntegral(String orgId, final boolean showProgress) {
        // The block passed here performs no request itself; it only registers the three handlers
        // on the dispatcher it receives, and the service decides when they fire.
        getIntegralModel().getMyIntegral(orgId, new Function1<CallbackDispatcher<CommonResponse<MyIntegralResponse>>, Unit>() {
            @Override
            public Unit invoke(final CallbackDispatcher<CommonResponse<MyIntegralResponse>> subscriber) {
                subscriber.onStart(new Function1<Disposable, Unit>() {
                    @Override
                    public Unit invoke(Disposable disposable) {
                        // With showProgress false the indicator is left untouched on every path,
                        // so a silent reload does not change the loading state.
                        if (showProgress) {
                            UserContract.UserView view = getView();
                            if (view != null) view.showLoading();
                        }
                        return Unit.INSTANCE;
                    }
                });
                subscriber.onSuccess(new Function1<CommonResponse<MyIntegralResponse>, Unit>() {
                    @Override
                    public Unit invoke(CommonResponse<MyIntegralResponse> it) {
                        // The close runs only when showProgress also made onStart show the
                        // indicator, keeping show and close paired.
                        if (showProgress) {
                            UserContract.UserView view = getView();
                            if (view != null) view.closeLoading();
                        }
                        UserContract.UserView view = getView();
                        // The result is passed through unchecked, so a null result reaches
                        // showMyIntegral as null.
                        if (view != null) view.showMyIntegral(it.getResult());
                        return Unit.INSTANCE;
                    }
                });
                subscriber.onError(new Function1<ApiException, Unit>() {
                    @Override
                    public Unit invoke(ApiException throwable) {
                        if (showProgress) {
                            UserContract.UserView view = getView();
                            if (view != null) view.closeLoading();
                        }
                        UserContract.UserView view = getView();
                        if (view != null)
                            view.showToast(throwable != null ? throwable.toString() : null);
                        return Unit.INSTANCE;
                    }
                });

                return Unit.INSTANCE;
            }
        });
    }

    @Override
    public void loadOrgLevel(String orgId, final boolean showProgress) {
        // Same handler pattern as loadIntegral, but through the MerchantService, ending in
        // showOrgLevel.
        getAccountModel().getOrgLevel(orgId, new Function1<CallbackDispatcher<CommonResponse<OrgLevelResponse>>, Unit>() {
            @Override
            public Unit invoke(final CallbackDispatcher<CommonResponse<OrgLevelResponse>> subscriber) {
                subscriber.onStart(new Function1<Disposable, Unit>() {
                    @Override
                    public Unit invoke(Disposable disposable) {
                        if (showProgress) {
                            UserContract.UserView view = getView();
                            if (view != null) view.showLoading();
                        }
                        return Unit.INSTANCE;
                    }
                });
                subscriber.onSuccess(new Function1<CommonResponse<OrgLevelResponse>, Unit>() {
                    @Override
                    public Unit invoke(CommonResponse<OrgLevelResponse> it) {
                        if (showProgress) {
                            UserContract.UserView view = getView();
                            if (view != null) view.closeLoading();
                        }
                        UserContract.UserView view = getView();
                        if (view != null) view.showOrgLevel(it.getResult());
                        return Unit.INSTANCE;
                    }
                });
                subscriber.onError(new Function1<ApiException, Unit>() {
                    @Override
                    public Unit invoke(ApiException throwable) {
                        if (showProgress) {
                            UserContract.UserView view = getView();
                            if (view != null) view.closeLoading();
                        }

                        UserContract.UserView view = getView();
                        if (view != null)
                            view.showToast(throwable != null ? throwable.toString() : null);
                        return Unit.INSTANCE;
                    }
                });
                return Unit.INSTANCE;
            }
        });
    }

    private IntegralService getIntegralModel() {
        // The first call here constructs IntegralRemote; later calls return that same instance.
        return (IntegralService) integralModel.getValue();
    }

    private MerchantService getAccountModel() {
        return (MerchantService) accountModel.getValue();
    }

}
