/*
 * Fetches a merchant share link and the list of already-invited merchants through a lazily created
 * service, and pushes each outcome to the attached view. Each public method hands the service a
 * callback block that registers start, success and error handlers on a CallbackDispatcher. The
 * start handler shows the loading indicator; the success and error handlers both close it before
 * delivering a result or a toast. The view is looked up again before every call and skipped when
 * getView() returns null. loadInvitedList stamps a caller-supplied share URL onto every returned
 * item, so a link obtained from generateShareUrl can be reused there.
 */
package com.talnevel.tgb.ui.account.invitation;

import kotlin.jvm.internal.Lambda;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;

import com.talnevel.tgb.core.base.BasePresenter;
import com.talnevel.tgb.core.callback.CallbackDispatcher;
import com.talnevel.tgb.core.error.ApiException;
import com.talnevel.tgb.entity.common.CommonResponse;
import com.talnevel.tgb.entity.response.InvitedJoinResponse;
import com.talnevel.tgb.entity.response.ShareUrlResponse;
import com.talnevel.tgb.service.api.MerchantDataService;
import com.talnevel.tgb.service.api.MerchantService2;
import com.talnevel.tgb.ui.base.UenBaseFragment;

import java.util.List;

/**
 * 邀请商户
 */
public final class InvitationPresenter2 extends BasePresenter<InvitationJoinContract.View2, UenBaseFragment> {

    /**
     * Holds the service so it is built on first use rather than in the constructor; Kotlin's lazy
     * initializer runs the factory once and caches the instance for later calls.
     */
    private final Lazy merchantModelHolder;

    public InvitationPresenter2(InvitationJoinContract.View2 view, UenBaseFragment fragment) {
        super(view, fragment);

        // Factory for the lazy holder. As a local class it calls the presenter's getActivity(),
        // and only when the value is first requested.
        class MerchantModelFactory extends Lambda implements kotlin.jvm.functions.Function0 {
            @Override
            public Object invoke() {
                return createMerchantModel();
            }

            public final MerchantDataService createMerchantModel() {
                return new MerchantDataService(getActivity());
            }

            MerchantModelFactory() {
                // Arity 0 tells the Kotlin Lambda base class that this is a no-argument Function0.
                super(0);
            }
        }

        merchantModelHolder = LazyKt.lazy(new MerchantModelFactory());
    }

    /**
     * Returns the cached service, creating it on the first call, and casts it to MerchantService2
     * so the share-link and invited-list requests can be made.
     */
    private final MerchantService2 getInvitationModel() {
        Lazy merchantModelHolder = this.merchantModelHolder;
        return (MerchantService2) merchantModelHolder.getValue();
    }

    /**
     * 获取分享链接
     */
    public void generateShareUrl(String orgId, String shareType, String odName){
        // The block passed here runs with a CallbackDispatcher receiver. It only registers
        // handlers; the service decides when each one fires.
        getInvitationModel().getShareUrl(orgId, shareType, odName, new kotlin.jvm.functions.Function1() {
            @Override
            public Object invoke(Object o) {
                // Bridges the untyped Function1 call to the typed handler and returns Unit, as
                // Kotlin expects.
                _invoke((CallbackDispatcher<CommonResponse<ShareUrlResponse>>) o);
                return Unit.INSTANCE;
            }

            public void _invoke(CallbackDispatcher<CommonResponse<ShareUrlResponse>> receiver) {

                    receiver.onStart(new kotlin.jvm.functions.Function1() {
                        @Override
                        public Object invoke(Object o) {
                            _invoke((io.reactivex.disposables.Disposable) o);
                            return Unit.INSTANCE;
                        }

                        // Fires when the request is subscribed; the Disposable is not kept.
                        public void _invoke(io.reactivex.disposables.Disposable disposable) {
                            InvitationJoinContract.View2 view = getView();
                            if (view != null) {
                                view.showLoading();
                            }
                        }
                    });
                receiver.onSuccess(new kotlin.jvm.functions.Function1() {
                            @Override
                            public Object invoke(Object o) {
                                _invoke((CommonResponse<ShareUrlResponse>) o);
                                return Unit.INSTANCE;
                            }

                            public void _invoke(CommonResponse<ShareUrlResponse> it) {

                                // Loading is closed before the link is handed to the view.
                                InvitationJoinContract.View2 view = getView();
                                if (view != null) {
                                    view.closeLoading();
                                }
                                InvitationJoinContract.View2 view1 = getView();
                                if (view1 != null) {
                                    // A missing result object yields a null share URL rather than
                                    // an exception, leaving the view to handle null.
                                    ShareUrlResponse result = it.getResult();
                                    view1.showShareUrl(result!=null? result.getShareUrl() : null);
                                }
                            }
                        });
                receiver.onError(new kotlin.jvm.functions.Function1() {
                            @Override
                            public Object invoke(Object o) {
                                _invoke((ApiException) o);
                                return Unit.INSTANCE;
                            }

                            public void _invoke(ApiException error) {
                                InvitationJoinContract.View2 view = getView();
                                if (view != null) {
                                    view.closeLoading();
                                }
                                InvitationJoinContract.View2 view1 = getView();
                                if (view1 != null) {
                                    // The exception's toString() text is shown; a null error
                                    // passes null to showToast.
                                    view1.showToast(error!=null ? error.toString() : null);
                                }
                            }
                        });

            }
        });
    }

    /**
     * 已邀请商户列表
     */
    public void loadInvitedList( String odName,String type, String shareUrl) {

        // shareUrl is not sent with the request; it is captured for the success handler below.
        getInvitationModel().getInvitedJoinList(odName, type, new kotlin.jvm.functions.Function1() {
            @Override
            public Object invoke(Object o) {
                _invoke((CallbackDispatcher<CommonResponse<List<InvitedJoinResponse>>>) o);
                return Unit.INSTANCE;
            }

            public void _invoke(CallbackDispatcher<CommonResponse<List<InvitedJoinResponse>>> receiver) {

                    receiver.onStart(new kotlin.jvm.functions.Function1() {
                        @Override
                        public Object invoke(Object o) {
                            _invoke((io.reactivex.disposables.Disposable) o);
                            return Unit.INSTANCE;
                        }

                        public void _invoke(io.reactivex.disposables.Disposable disposable) {
                            InvitationJoinContract.View2 view = getView();
                            if (view != null) {
                                view.showLoading();
                            }
                        }
                    });
                receiver.onSuccess(new kotlin.jvm.functions.Function1() {
                            @Override
                            public Object invoke(Object o) {
                                _invoke((CommonResponse<? extends List<InvitedJoinResponse>>) o);
                                return Unit.INSTANCE;
                            }

                            public void _invoke(CommonResponse<? extends List<InvitedJoinResponse>> it) {

                                InvitationJoinContract.View2 view = getView();
                                if (view != null) {
                                    view.closeLoading();
                                }
                                // Every item receives the same URL, e.g. three invited merchants
                                // all get the link passed in. A null list skips the loop.
                                List<InvitedJoinResponse> result = it.getResult();
                                if (result != null) {
                                    //设置分享地址
                                    for (InvitedJoinResponse item : result) {
                                        item.setShareUrl(shareUrl);
                                    }
                                }
                                InvitationJoinContract.View2 view1 = getView();
                                if (view1 != null) {
                                    // Passes the same list that was just updated, or null when the
                                    // response carried none.
                                    view1.showInvitedJoins(it.getResult());
                                }
                            }
                        });
                receiver.onError(new kotlin.jvm.functions.Function1() {
                            @Override
                            public Object invoke(Object o) {
                                _invoke((ApiException) o);
                                return Unit.INSTANCE;
                            }

                            public void _invoke(ApiException error) {
                                InvitationJoinContract.View2 view = getView();
                                if (view != null) {
                                    view.closeLoading();
                                }
                                InvitationJoinContract.View2 view1 = getView();
                                if (view1 != null) {
                                    // Same error path as the share request: close loading, then
                                    // show the exception text.
                                    view1.showToast(error!=null ? error.toString() : null);
                                }
                            }
                        });

            }

        });
    }

}
