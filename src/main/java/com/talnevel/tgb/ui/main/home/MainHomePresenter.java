/*
 * Drives the home screen: each load method fetches one kind of data through a service that is
 * built on first use, then passes the outcome to the view. Each method builds a callback that
 * gives a CallbackDispatcher a subscribe listener, a result handler and an error listener, then
 * hands that callback to the service call together with the argument. Headlines, banners and
 * institutions show loading on subscribe and close it after success or failure. ChuYing activities
 * show no loading and only set the refreshing flag. Each handler fetches the view again and skips
 * the update when getView returns null. The four services are built from the fragment passed to
 * the constructor, which serves as their lifecycle provider.
 */
package com.talnevel.tgb.ui.main.home;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.talnevel.tgb.core.base.BasePresenter;
import com.talnevel.tgb.core.callback.CallbackDispatcher;
import com.talnevel.tgb.core.error.ApiException;
import com.talnevel.tgb.entity.common.CommonResponse;
import com.talnevel.tgb.entity.request.ChuYingActivityInfoRequest;
import com.talnevel.tgb.entity.response.BannerAdvertisingResponse;
import com.talnevel.tgb.entity.response.BaoShiJieInstitutionsResponse;
import com.talnevel.tgb.entity.response.ChuYingActivityResponse;
import com.talnevel.tgb.entity.response.HeadlinesResponse;
import com.talnevel.tgb.service.api.ChuYingService;
import com.talnevel.tgb.service.api.ChuYingServiceImpl;
import com.talnevel.tgb.service.api.DocumentService;
import com.talnevel.tgb.service.api.HomeRepositoryImpl;
import com.talnevel.tgb.service.api.InstitutionService;
import com.talnevel.tgb.service.api.InstitutionService2;
import com.talnevel.tgb.service.api.MessageService;
import com.talnevel.tgb.service.api.MessageServiceImpl;
import com.talnevel.tgb.ui.base.UenBaseFragment;

import java.util.List;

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

/**
 * BasePresenter is typed with HomeInfoContract.HomeView as the view and UenBaseFragment as the
 * host, and getView returns that view or null.
 */
public final class MainHomePresenter extends BasePresenter<HomeInfoContract.HomeView, UenBaseFragment> {
    // Property metadata of the lazily created models.
    static final KProperty[] delegatedProperties = new KProperty[]{(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MainHomePresenter.class), "iMessageModel", "getIMessageModel()Lcom/talnevel/tgb/service/model/IMessageModel;")), (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MainHomePresenter.class), "iImageModel", "getIImageModel()Lcom/talnevel/tgb/service/model/IImageModel;")), (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MainHomePresenter.class), "iAloneProjectModel", "getIAloneProjectModel()Lcom/talnevel/tgb/service/model/IAloneProjectModel;")), (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MainHomePresenter.class), "chuYingActivityModel", "getChuYingActivityModel()Lcom/talnevel/tgb/service/model/IChuYingActivityModel;"))};
    /**
     * Each Lazy builds its service on the first getValue call and returns that same object
     * afterwards. Kotlin's default lazy mode synchronizes that first creation.
     */
    private final Lazy messageModel$delegate;
    private final Lazy imageModel$delegate;
    private final Lazy aloneProjectModel$delegate;
    private final Lazy chuYingActivityModel$delegate;

    /**
     * A null odName throws from the Intrinsics check before any service is touched. The message
     * service is only built on the first call that gets past the check.
     */
    public void loadHeadlines(String odName) {
        Intrinsics.checkParameterIsNotNull(odName, "odName");
        MessageService message = this.getMessageModel();
        // The callback does not fetch anything itself. It only registers handlers on the
        // dispatcher it receives, and onSubscribe here takes the handler for a successful
        // response.
        Function1<CallbackDispatcher, Unit> callback = new Function1<CallbackDispatcher, Unit>() {
            public Unit invoke(CallbackDispatcher receiver) {
                Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
                receiver.setOnSubscribeListener((Function1)(new Function1<Disposable, Unit>() {
                    public Unit invoke(Disposable it) {
                        // Looking the view up when the event fires, instead of capturing it, lets
                        // a response that arrives after getView starts returning null pass without
                        // an exception.
                        HomeInfoContract.HomeView view = (HomeInfoContract.HomeView)MainHomePresenter.this.getView();
                        if(view != null) {
                            view.showLoading();
                        }

                        return Unit.INSTANCE;
                    }
                }));
                receiver.onSubscribe((Function1)(new Function1<CommonResponse<List<HeadlinesResponse>>, Unit>() {
                    public Unit invoke(CommonResponse<List<HeadlinesResponse>> t) {
                        Intrinsics.checkParameterIsNotNull(t, "t");
                        HomeInfoContract.HomeView view = (HomeInfoContract.HomeView)MainHomePresenter.this.getView();
                        if(view != null) {
                            // The result list is forwarded without a null or empty check.
                            view.showHeadlines((List)t.getResult());
                        }

                        // The view is fetched again for closeLoading, so the two updates are
                        // guarded independently.
                        HomeInfoContract.HomeView view1 = (HomeInfoContract.HomeView)MainHomePresenter.this.getView();
                        if(view1 != null) {
                            view1.closeLoading();
                        }

                        return Unit.INSTANCE;
                    }
                }));
                receiver.setOnErrorListener((Function1)(new Function1<ApiException, Unit>() {
                    public Unit invoke(ApiException it) {
                        HomeInfoContract.HomeView view = (HomeInfoContract.HomeView)MainHomePresenter.this.getView();
                        if(view != null) {
                            // A null exception makes the toast text null rather than the string
                            // "null".
                            view.showToast(it != null?it.toString():null);
                        }

                        HomeInfoContract.HomeView view1 = (HomeInfoContract.HomeView)MainHomePresenter.this.getView();
                        if(view1 != null) {
                            view1.closeLoading();
                        }

                        return Unit.INSTANCE;
                    }
                }));
                return Unit.INSTANCE;
            }

        };
        message.getHeadlines(odName, callback);
    }

    /**
     * Follows the same flow as loadHeadlines, but goes through the document service and its
     * getBannerAdvertising call.
     */
    public void loadBanners(String odName) {
        Intrinsics.checkParameterIsNotNull(odName, "odName");
        DocumentService image = this.getImageModel();
        Function1<CallbackDispatcher, Unit> callback = new Function1<CallbackDispatcher, Unit>() {
            public Unit invoke(CallbackDispatcher receiver) {
                Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
                receiver.setOnSubscribeListener((Function1)(new Function1<Disposable, Unit>() {
                    public Unit invoke(Disposable it) {
                        HomeInfoContract.HomeView view = (HomeInfoContract.HomeView)MainHomePresenter.this.getView();
                        if(view != null) {
                            view.showLoading();
                        }

                        return Unit.INSTANCE;
                    }
                }));
                receiver.onSubscribe((Function1)(new Function1<CommonResponse<List<BannerAdvertisingResponse>>, Unit>() {
                    public Unit invoke(CommonResponse<List<BannerAdvertisingResponse>> it) {
                        Intrinsics.checkParameterIsNotNull(it, "it");
                        HomeInfoContract.HomeView view2 = (HomeInfoContract.HomeView)MainHomePresenter.this.getView();
                        if(view2 != null) {
                            view2.showBanners((List)it.getResult());
                        }

                        HomeInfoContract.HomeView view3 = (HomeInfoContract.HomeView)MainHomePresenter.this.getView();
                        if(view3 != null) {
                            view3.closeLoading();
                        }

                        return Unit.INSTANCE;
                    }
                }));
                receiver.setOnErrorListener((Function1)(new Function1<ApiException, Unit>() {
                    public Unit invoke(ApiException it) {
                        HomeInfoContract.HomeView view = (HomeInfoContract.HomeView)MainHomePresenter.this.getView();
                        if(view != null) {
                            // On failure the banners are cleared by passing a null list instead of
                            // showing a toast, so the error text is not shown to the user.
                            view.showBanners((List)null);
                        }

                        HomeInfoContract.HomeView view1 = (HomeInfoContract.HomeView)MainHomePresenter.this.getView();
                        if(view1 != null) {
                            view1.closeLoading();
                        }

                        return Unit.INSTANCE;
                    }
                }));
                return Unit.INSTANCE;
            }

        };
        image.getBannerAdvertising(odName, callback);
    }

    /**
     * The institutions response carries a single BaoShiJieInstitutionsResponse rather than a list,
     * and it is passed to showInstitutions unchanged.
     */
    public void loadInstitutions(String orgId) {
        Intrinsics.checkParameterIsNotNull(orgId, "orgId");
        InstitutionService2 aloneProject = this.getAloneProjectModel();
        Function1<CallbackDispatcher, Unit> callback = new Function1<CallbackDispatcher, Unit>() {
            public Unit invoke(CallbackDispatcher receiver) {
                Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
                receiver.setOnSubscribeListener((Function1)(new Function1<Disposable, Unit>() {
                    public Unit invoke(Disposable it) {
                        HomeInfoContract.HomeView view = (HomeInfoContract.HomeView)MainHomePresenter.this.getView();
                        if(view != null) {
                            view.showLoading();
                        }

                        return Unit.INSTANCE;
                    }
                }));
                receiver.onSubscribe((Function1)(new Function1<CommonResponse<BaoShiJieInstitutionsResponse>, Unit>() {
                    public Unit invoke(CommonResponse<BaoShiJieInstitutionsResponse> it) {
                        Intrinsics.checkParameterIsNotNull(it, "it");
                        HomeInfoContract.HomeView view2 = (HomeInfoContract.HomeView)MainHomePresenter.this.getView();
                        if(view2 != null) {
                            view2.showInstitutions(it.getResult());
                        }

                        HomeInfoContract.HomeView view3 = (HomeInfoContract.HomeView)MainHomePresenter.this.getView();
                        if(view3 != null) {
                            view3.closeLoading();
                        }

                        return Unit.INSTANCE;
                    }
                }));
                receiver.setOnErrorListener((Function1)(new Function1<ApiException, Unit>() {
                    public Unit invoke(ApiException it) {
                        HomeInfoContract.HomeView view = (HomeInfoContract.HomeView)MainHomePresenter.this.getView();
                        if(view != null) {
                            // Failure is reported the same way as for headlines: a toast with the
                            // exception text, then closeLoading.
                            view.showToast(it != null?it.toString():null);
                        }

                        HomeInfoContract.HomeView view1 = (HomeInfoContract.HomeView)MainHomePresenter.this.getView();
                        if(view1 != null) {
                            view1.closeLoading();
                        }

                        return Unit.INSTANCE;
                    }
                }));
                return Unit.INSTANCE;
            }

        };
        aloneProject.getBaoShiJieInstitutions(orgId, callback);
    }

    /**
     * This flow differs from the other three: it has no loading indicator, only logs failures, and
     * turns the result into a refreshing flag instead of showing data.
     */
    public void loadChuYingActivities(ChuYingActivityInfoRequest req) {
        Intrinsics.checkParameterIsNotNull(req, "req");
        ChuYingService chuYingActivityModel = this.getChuYingActivityModel2();
        Function1<CallbackDispatcher, Unit> callback = new Function1<CallbackDispatcher, Unit>() {
            public Unit invoke(CallbackDispatcher receiver) {
                Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
                // Because the shared start callback does nothing, this flow never calls
                // showLoading, which is why neither handler calls closeLoading.
                receiver.setOnSubscribeListener((Function1)ChuYingActivityStartCallback.INSTANCE);
                receiver.onSubscribe((Function1)(new Function1<CommonResponse<List<ChuYingActivityResponse>>, Unit>() {
                    public Unit invoke(CommonResponse<List<ChuYingActivityResponse>> it) {
                        Intrinsics.checkParameterIsNotNull(it, "it");
                        HomeInfoContract.HomeView view = (HomeInfoContract.HomeView)MainHomePresenter.this.getView();
                        if(view != null) {
                            List result = (List)it.getResult();
                            // A null or empty result counts as empty. For example, a null result
                            // or [] gives setRefreshing(false), while a list of 2 activities gives
                            // setRefreshing(true).
                            boolean isEmpty = result == null || result.isEmpty();
                            view.setRefreshing(!isEmpty);
                        }

                        return Unit.INSTANCE;
                    }
                }));
                // Errors are only logged, so the view is not told and its refreshing state stays
                // as the last success set it.
                receiver.setOnErrorListener((Function1)ChuYingActivityErrorCallback.INSTANCE);
                return Unit.INSTANCE;
            }

        };
        chuYingActivityModel.getActivityInfo(req, callback);
    }

    /**
     * Index 0 of delegatedProperties is the message model entry. The value comes from
     * Lazy.getValue, which creates MessageServiceImpl on the first call and returns it as
     * MessageService.
     */
    private final MessageService getMessageModel() {
        Lazy delegate = this.messageModel$delegate;
        KProperty property = delegatedProperties[0];
        return (MessageService)delegate.getValue();
    }

    /**
     * Returns the HomeRepositoryImpl that is built on first use, cast to DocumentService.
     */
    private final DocumentService getImageModel() {
        Lazy delegate = this.imageModel$delegate;
        KProperty property = delegatedProperties[1];
        return (DocumentService)delegate.getValue();
    }

    /**
     * Returns the InstitutionService that is built on first use, cast to InstitutionService2.
     */
    private final InstitutionService2 getAloneProjectModel() {
        Lazy delegate = this.aloneProjectModel$delegate;
        KProperty property = delegatedProperties[2];
        return (InstitutionService2)delegate.getValue();
    }

    /**
     * Returns the ChuYingServiceImpl that is built on first use, cast to ChuYingService.
     */
    private final ChuYingService getChuYingActivityModel2() {
        Lazy delegate = this.chuYingActivityModel$delegate;
        KProperty property = delegatedProperties[3];
        return (ChuYingService)delegate.getValue();
    }

    /**
     * BasePresenter receives view and fragment before the null checks run, and a null argument
     * still ends construction with an exception.
     */
    public MainHomePresenter(HomeInfoContract.HomeView view, final UenBaseFragment fragment) {
        super(view, fragment);
        Intrinsics.checkParameterIsNotNull(view, "view");
        Intrinsics.checkParameterIsNotNull(fragment, "fragment");
        // The factories capture fragment and are not run here. The cast to LifecycleProvider
        // happens on each service's first use, so a fragment that is not a LifecycleProvider fails
        // only when a load method first needs that service.
        this.messageModel$delegate = LazyKt.lazy((Function0)(new Function0<MessageServiceImpl>() {
            public final MessageServiceImpl invoke() {
                return new MessageServiceImpl((LifecycleProvider)fragment);
            }
        }));
        this.imageModel$delegate = LazyKt.lazy((Function0)(new Function0<HomeRepositoryImpl>() {
            public final HomeRepositoryImpl invoke() {
                return new HomeRepositoryImpl((LifecycleProvider)fragment);
            }
        }));
        this.aloneProjectModel$delegate = LazyKt.lazy((Function0)(new Function0<InstitutionService>() {
            public final InstitutionService invoke() {
                return new InstitutionService((LifecycleProvider)fragment);
            }
        }));
        this.chuYingActivityModel$delegate = LazyKt.lazy((Function0)(new Function0<ChuYingServiceImpl>() {
            public final ChuYingServiceImpl invoke() {
                return new ChuYingServiceImpl((LifecycleProvider)fragment);
            }
        }));
    }
}
