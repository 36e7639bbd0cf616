/*
 * Loads the invitation screen's data from the merchant service and pushes it to the View2. Each
 * fetch passes a setup function that registers three callbacks on the CallbackDispatcher. On
 * subscribe the loading indicator is shown; on success it is closed and the result delivered; on
 * error it is closed and the exception text is toasted. The view is re-read through getView() and
 * null-checked before every use, so a callback arriving after the view is gone changes nothing.
 * The service is built on the first fetch by MerchantServiceFactory.
 */
package com.talnevel.tgb.ui.account.invitation;

import com.talnevel.tgb.core.base.BasePresenter;
import com.talnevel.tgb.core.callback.CallbackDispatcher;
import com.talnevel.tgb.core.error.ApiException;
import com.talnevel.tgb.entity.common.CommonResponse;
import com.talnevel.tgb.entity.response.InvitedJoinResponse;
import com.talnevel.tgb.entity.response.ShareUrlResponse;
import com.talnevel.tgb.service.api.MerchantService2;
import com.talnevel.tgb.ui.base.UenBaseActivity;

import io.reactivex.disposables.Disposable;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Presenter : 邀请入驻
 */
public final class InvitationPresenter extends BasePresenter<InvitationJoinContract.View2, UenBaseActivity> {

    /**
     * Kotlin lazy wrapper, so the service object is created once, on the first getMerchantModel
     * call, and reused for later fetches.
     */
    private final Lazy<MerchantService2> merchantServiceLazy;

    /**
     * Reading the value triggers the factory on the first call only.
     */
    private MerchantService2 getMerchantModel() {
        return merchantServiceLazy.getValue();
    }

    /**
     * 获取分享链接
     */
    public void fetchShareUrl(String orgId, String shareType, String odName) {
        getMerchantModel().getShareUrl(orgId, shareType, odName, new Function1<CallbackDispatcher<CommonResponse<ShareUrlResponse>>, Unit>() {
            @Override
            public Unit invoke(CallbackDispatcher<CommonResponse<ShareUrlResponse>> callbackDispatcher) {
                // Runs with the request's Disposable at subscription, showing loading until the
                // success or error callback closes it.
                callbackDispatcher.setOnSubscribeListener(new Function1<Disposable, Unit>() {
                    @Override
                    public Unit invoke(Disposable disposable) {
                        InvitationJoinContract.View2 view = getView();
                        if (view != null) {
                            view.showLoading();
                        }
                        return Unit.INSTANCE;
                    }
                });
                callbackDispatcher.setOnSuccessListener(new Function1<CommonResponse<ShareUrlResponse>, Unit>() {
                    @Override
                    public Unit invoke(CommonResponse<ShareUrlResponse> response) {
                        InvitationJoinContract.View2 view = getView();
                        if (view != null) {
                            view.closeLoading();
                        }
                        // The view is fetched again after closeLoading rather than reusing the
                        // earlier reference, which keeps each step independently null-safe.
                        InvitationJoinContract.View2 view2 = getView();
                        if (view2 != null) {
                            ShareUrlResponse result = response.getResult();
                            // A missing result body yields a null URL rather than an exception, so
                            // the view must accept null.
                            view2.showShareUrl(result != null ? result.getShareUrl() : null);
                        }
                        return Unit.INSTANCE;
                    }
                });
                callbackDispatcher.setOnErrorListener(new Function1<ApiException, Unit>() {
                    @Override
                    public Unit invoke(ApiException apiException) {
                        InvitationJoinContract.View2 view2 = getView();
                        if (view2 != null) {
                            view2.closeLoading();
                        }
                        InvitationJoinContract.View2 view3 = getView();
                        if (view3 != null) {
                            // Shows the exception's toString output; a null exception gives a null
                            // message.
                            view3.showToast(apiException != null ? apiException.toString() : null);
                        }
                        return Unit.INSTANCE;
                    }
                });
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * 获取开通列表
     */
    public void fetchInvitedJoins(String odName, String type, final String shareUrl) {
        // Only odName and type go to the server; shareUrl is captured for the success callback to
        // stamp onto the results.
        getMerchantModel().getInvitedJoinList(odName, type, new Function1<CallbackDispatcher<CommonResponse<List<InvitedJoinResponse>>>, Unit>() {
            @Override
            public Unit invoke(CallbackDispatcher<CommonResponse<List<InvitedJoinResponse>>> callbackDispatcher) {
                callbackDispatcher.setOnSubscribeListener(new Function1<Disposable, Unit>() {
                    @Override
                    public Unit invoke(Disposable disposable) {
                        InvitationJoinContract.View2 view = getView();
                        if (view != null) {
                            view.showLoading();
                        }
                        return Unit.INSTANCE;
                    }
                });
                callbackDispatcher.setOnSuccessListener(new Function1<CommonResponse<List<InvitedJoinResponse>>, Unit>() {
                    @Override
                    public Unit invoke(CommonResponse<List<InvitedJoinResponse>> response) {
                        InvitationJoinContract.View2 view = getView();
                        if (view != null) {
                            view.closeLoading();
                        }
                        // Every returned record gets the same caller-supplied shareUrl. For
                        // example, three records fetched with a given URL all carry that URL when
                        // the view draws them. A null list skips the loop, and the view receives
                        // null.
                        Iterable<InvitedJoinResponse> result = response.getResult();
                        if (result != null) {
                            for (InvitedJoinResponse bean : result) {
                                bean.setShareUrl(shareUrl);
                            }
                        }
                        InvitationJoinContract.View2 view2 = getView();
                        if (view2 != null) {
                            view2.showInvitedJoins(response.getResult());
                        }
                        return Unit.INSTANCE;
                    }
                });
                callbackDispatcher.setOnErrorListener(new Function1<ApiException, Unit>() {
                    @Override
                    public Unit invoke(ApiException apiException) {
                        InvitationJoinContract.View2 view2 = getView();
                        if (view2 != null) {
                            view2.closeLoading();
                        }
                        InvitationJoinContract.View2 view3 = getView();
                        if (view3 != null) {
                            view3.showToast(apiException != null ? apiException.toString() : null);
                        }
                        return Unit.INSTANCE;
                    }
                });
                return Unit.INSTANCE;
            }
        });
    }

    public InvitationPresenter(InvitationJoinContract.View2 view, UenBaseActivity activity) {
        super(view, activity);
        // Only the factory is stored here; no service is constructed until a fetch runs.
        merchantServiceLazy = LazyKt.lazy(new MerchantServiceFactory(activity));
    }
}
