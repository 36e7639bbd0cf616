/*
 * Loads pages of terminals and terminal statistics for the terminal list screen and forwards them
 * to the list view. Each request goes through a lazily built TerminalService and registers three
 * handlers on a CallbackDispatcher: one receiving the Disposable, one receiving the CommonResponse
 * and one receiving an ApiException. queryTerminals and reloadTerminals use the same handlers and
 * differ only in the service method they call, selectTerminalList versus selectTerminalListPage.
 * queryTerminalStat shows and closes the loading indicator without a flag and raises a
 * NullPointerException on a missing result. Every handler fetches getView() anew and does nothing
 * when the view is null.
 */
package com.talnevel.tgb.ui.business.money.terminal;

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

import com.trello.rxlifecycle2.LifecycleProvider;
import com.talnevel.tgb.core.base.BasePresenter;
import com.talnevel.tgb.core.callback.CallbackDispatcher;
import com.talnevel.tgb.core.error.ApiException;
import com.talnevel.tgb.entity.common.CommonResponse;
import com.talnevel.tgb.entity.request.TerminalListRequest;
import com.talnevel.tgb.entity.request.TerminalStatRequest;
import com.talnevel.tgb.entity.response.TerminalInfo;
import com.talnevel.tgb.entity.response.TerminalInfoResponse;
import com.talnevel.tgb.service.api.TerminalService;
import com.talnevel.tgb.service.api.TerminalServiceImpl;
import com.talnevel.tgb.ui.base.UenBaseActivity;

import java.util.List;

/**
 * 查询终端列表
 */
public final class TerminalListPresenter extends BasePresenter<TerminalListContract.TerminalListView, UenBaseActivity> implements TerminalListContract.TerminalListQuery {

    /**
     * Holds the reference to the delegated terminalModel property, and getTerminalModel indexes
     * its single element.
     */
    static final KProperty[] $$delegatedProperties = {(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(TerminalListPresenter.class), "terminalModel",
            "getTerminalModel()Lcom/talnevel/tgb/service/model/ITerminalModel;"))};

    /**
     * Kotlin Lazy holding the TerminalService: the initializer runs on the first getTerminalModel
     * call and its result is returned on every later call.
     */
    private final Lazy terminalModel$delegate;

    /**
     * All three queries go through here, so whichever query runs first creates the service and its
     * lifecycle binding.
     */
    private final TerminalService getTerminalModel() {
        Lazy lazy = this.terminalModel$delegate;
        KProperty property = $$delegatedProperties[0];
        return (TerminalService) lazy.getValue();
    }

    /**
     * The activity is both passed to the base presenter and captured for the service. It is cast
     * to LifecycleProvider when the service is built, so an activity that is not one makes the
     * first query fail with a ClassCastException.
     */
    public TerminalListPresenter(TerminalListContract.TerminalListView view, final UenBaseActivity activity) {
        super(view, activity);
        Intrinsics.checkParameterIsNotNull(view, "view");
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        this.terminalModel$delegate = LazyKt.lazy(new Function0() {
            @Override
            public Object invoke() {
                return createTerminalModel();
            }

            public final TerminalServiceImpl createTerminalModel() {
                return new TerminalServiceImpl((LifecycleProvider<?>) activity);
            }
        });
    }

    @Override
    public void queryTerminals(TerminalListRequest data, final int pages, int limit, final boolean showLoading) {
        Intrinsics.checkParameterIsNotNull(data, "data");
        getTerminalModel().selectTerminalList(data, pages, limit, new Function1() {
            @Override
            public Object invoke(Object obj) {
                invoke((CallbackDispatcher<CommonResponse<List<TerminalInfo>>>) ((CallbackDispatcher) obj));
                return Unit.INSTANCE;
            }

            public final void invoke(CallbackDispatcher<CommonResponse<List<TerminalInfo>>> receiver) {
                Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
                // With showLoading false no indicator is shown here, and the matching closeLoading
                // calls below are skipped too, so the flag keeps show and close paired.
                receiver.setOnSubscribeListener(new Function1() {
                    @Override
                    public Object invoke(Object obj) {
                        invoke((Disposable) obj);
                        return Unit.INSTANCE;
                    }

                    public final void invoke(Disposable it) {
                        if (showLoading) {
                            TerminalListContract.TerminalListView view = TerminalListPresenter.this.getView();
                            if (view != null) {
                                view.showLoading();
                            }
                        }
                    }
                });
                receiver.onSubscribe(new Function1() {
                    @Override
                    public Object invoke(Object obj) {
                        invoke((CommonResponse) obj);
                        return Unit.INSTANCE;
                    }

                    // The raw CommonResponse cast lets a response typed with List reach
                    // showTerminalList, whose parameter is declared with ArrayList. Example: pages
                    // 3 with showLoading true closes the indicator, then calls
                    // showTerminalList(response, 3).
                    public final void invoke(CommonResponse<? extends List<TerminalInfo>> it) {
                        Intrinsics.checkParameterIsNotNull(it, "it");
                        if (showLoading) {
                            TerminalListContract.TerminalListView view = TerminalListPresenter.this.getView();
                            if (view != null) {
                                view.closeLoading();
                            }
                        }
                        TerminalListContract.TerminalListView view2 = TerminalListPresenter.this.getView();
                        if (view2 != null) {
                            view2.showTerminalList((CommonResponse) it, pages);
                        }
                    }
                });
                receiver.setOnErrorListener(new Function1() {
                    @Override
                    public Object invoke(Object obj) {
                        invoke((ApiException) obj);
                        return Unit.INSTANCE;
                    }

                    // On failure the view gets three calls in order. First comes closeLoading when
                    // the flag is set, then a toast of the exception text (null text if the
                    // exception is null), then onLoadError with the same page number.
                    public final void invoke(ApiException it) {
                        if (showLoading) {
                            TerminalListContract.TerminalListView view = TerminalListPresenter.this.getView();
                            if (view != null) {
                                view.closeLoading();
                            }
                        }
                        TerminalListContract.TerminalListView view2 = TerminalListPresenter.this.getView();
                        if (view2 != null) {
                            view2.showToast(it != null ? it.toString() : null);
                        }
                        TerminalListContract.TerminalListView view3 = TerminalListPresenter.this.getView();
                        if (view3 != null) {
                            view3.onLoadError(pages);
                        }
                    }
                });
            }
        });
    }

    /**
     * Same callback flow and parameters as queryTerminals, but calls selectTerminalListPage on the
     * service. It is not declared in TerminalListQuery, so callers need the concrete presenter
     * type.
     */
    public void reloadTerminals(TerminalListRequest data, final int pages, int limit, final boolean showLoading) {
        Intrinsics.checkParameterIsNotNull(data, "data");
        getTerminalModel().selectTerminalListPage(data, pages, limit, new Function1() {
            @Override
            public Object invoke(Object obj) {
                invoke((CallbackDispatcher<CommonResponse<List<TerminalInfo>>>) ((CallbackDispatcher) obj));
                return Unit.INSTANCE;
            }

            public final void invoke(CallbackDispatcher<CommonResponse<List<TerminalInfo>>> receiver) {
                Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
                // Same gating as in queryTerminals: the indicator is shown only when showLoading
                // is true.
                receiver.setOnSubscribeListener(new Function1() {
                    @Override
                    public Object invoke(Object obj) {
                        invoke((Disposable) obj);
                        return Unit.INSTANCE;
                    }

                    public final void invoke(Disposable it) {
                        if (showLoading) {
                            TerminalListContract.TerminalListView view = TerminalListPresenter.this.getView();
                            if (view != null) {
                                view.showLoading();
                            }
                        }
                    }
                });
                receiver.onSubscribe(new Function1() {
                    @Override
                    public Object invoke(Object obj) {
                        invoke((CommonResponse) obj);
                        return Unit.INSTANCE;
                    }

                    // Hands the page number back with the data so the view can place it. The
                    // loading indicator is closed first, and only if the flag says it was shown.
                    public final void invoke(CommonResponse<? extends List<TerminalInfo>> it) {
                        Intrinsics.checkParameterIsNotNull(it, "it");
                        if (showLoading) {
                            TerminalListContract.TerminalListView view = TerminalListPresenter.this.getView();
                            if (view != null) {
                                view.closeLoading();
                            }
                        }
                        TerminalListContract.TerminalListView view2 = TerminalListPresenter.this.getView();
                        if (view2 != null) {
                            view2.showTerminalList((CommonResponse) it, pages);
                        }
                    }
                });
                receiver.setOnErrorListener(new Function1() {
                    @Override
                    public Object invoke(Object obj) {
                        invoke((ApiException) obj);
                        return Unit.INSTANCE;
                    }

                    // Follows the queryTerminals error path, ending with onLoadError(pages) so the
                    // view learns which page failed.
                    public final void invoke(ApiException it) {
                        if (showLoading) {
                            TerminalListContract.TerminalListView view = TerminalListPresenter.this.getView();
                            if (view != null) {
                                view.closeLoading();
                            }
                        }
                        TerminalListContract.TerminalListView view2 = TerminalListPresenter.this.getView();
                        if (view2 != null) {
                            view2.showToast(it != null ? it.toString() : null);
                        }
                        TerminalListContract.TerminalListView view3 = TerminalListPresenter.this.getView();
                        if (view3 != null) {
                            view3.onLoadError(pages);
                        }
                    }
                });
            }
        });
    }

    /**
     * Requests statistics for data and shows them through showTerminalInfo. Unlike the list
     * queries, it takes no showLoading flag and reports no page.
     */
    public void queryTerminalStat(TerminalStatRequest data) {
        Intrinsics.checkParameterIsNotNull(data, "data");
        getTerminalModel().selectTerminalStat(data, new Function1() {
            @Override
            public Object invoke(Object obj) {
                invoke((CallbackDispatcher<CommonResponse<TerminalInfoResponse>>) ((CallbackDispatcher) obj));
                return Unit.INSTANCE;
            }

            public final void invoke(CallbackDispatcher<CommonResponse<TerminalInfoResponse>> receiver) {
                Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
                receiver.setOnSubscribeListener(new Function1() {
                    @Override
                    public Object invoke(Object obj) {
                        invoke((Disposable) obj);
                        return Unit.INSTANCE;
                    }

                    // Shows the indicator on every stats request, with no flag to turn it off.
                    public final void invoke(Disposable it) {
                        TerminalListContract.TerminalListView view = TerminalListPresenter.this.getView();
                        if (view != null) {
                            view.showLoading();
                        }
                    }
                });
                receiver.onSubscribe(new Function1() {
                    @Override
                    public Object invoke(Object obj) {
                        invoke((CommonResponse) obj);
                        return Unit.INSTANCE;
                    }

                    // Closes the indicator before delivering the result. A null getResult() makes
                    // Intrinsics.throwNpe raise a NullPointerException, so showTerminalInfo only
                    // ever receives a non-null value. That null check runs only when a view is
                    // attached.
                    public final void invoke(CommonResponse<TerminalInfoResponse> it) {
                        Intrinsics.checkParameterIsNotNull(it, "it");
                        TerminalListContract.TerminalListView view = TerminalListPresenter.this.getView();
                        if (view != null) {
                            view.closeLoading();
                        }
                        TerminalListContract.TerminalListView view2 = TerminalListPresenter.this.getView();
                        if (view2 != null) {
                            TerminalInfoResponse result = it.getResult();
                            if (result == null) {
                                Intrinsics.throwNpe();
                            }
                            view2.showTerminalInfo(result);
                        }
                    }
                });
                receiver.setOnErrorListener(new Function1() {
                    @Override
                    public Object invoke(Object obj) {
                        invoke((ApiException) obj);
                        return Unit.INSTANCE;
                    }

                    // On failure this handler only closes the indicator. It shows no message and
                    // does not call showTerminalInfo.
                    public final void invoke(ApiException it) {
                        TerminalListContract.TerminalListView view = TerminalListPresenter.this.getView();
                        if (view != null) {
                            view.closeLoading();
                        }
                    }
                });
            }
        });
    }
}
