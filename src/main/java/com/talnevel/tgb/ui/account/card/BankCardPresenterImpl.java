/*
 * Looks up which bank a card number belongs to and reports back to the add-card view.
 * queryBankByCardNum calls the lazily built bank service and registers start, success and error
 * callbacks on the dispatcher that the service passes in. Start shows loading, success picks the
 * first bank or shows a not-supported toast, and both success and error close loading. Every
 * callback reads the view afresh and skips it when it is null.
 */
package com.talnevel.tgb.ui.account.card;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;
import kotlin.Unit;

import com.talnevel.tgb.core.base.BasePresenter;
import com.talnevel.tgb.core.callback.CallbackDispatcher;
import com.talnevel.tgb.core.error.ApiException;
import com.talnevel.tgb.entity.common.CommonResponse;
import com.talnevel.tgb.entity.response.Bank;
import com.talnevel.tgb.entity.response.GetBankNameResponse;
import com.talnevel.tgb.service.api.BankCardService;
import com.talnevel.tgb.service.api.BankCardService2;
import com.talnevel.tgb.ui.base.UenBaseActivity;

import java.util.List;

public final class BankCardPresenterImpl extends BasePresenter<AddBankCardContract.BankCardView, UenBaseActivity> implements AddBankCardContract.BankCardPresenter {
    /**
     * Holds the bank service, which is created on the first getBankModel call rather than in the
     * constructor.
     */
    private final kotlin.Lazy bankModel$delegate;
    /**
     * Kotlin property metadata for bankModel, read by getBankModel alongside the lazy delegate.
     */
    static final KProperty[] $$delegatedProperties = {(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(BankCardPresenterImpl.class), "bankModel", "getBankModel()Lcom/talnevel/tgb/service/model/IBankModel;"))};

    @Override
    public void queryBankByCardNum(String cardNum) {
        Intrinsics.checkParameterIsNotNull(cardNum, "cardNum");
        // The second argument configures the dispatcher for this one request; returning Unit ends
        // the configuration.
        getBankModel().getBankName(cardNum, new kotlin.jvm.functions.Function1() {
            @Override
            @SuppressWarnings("unchecked")
            public Object invoke(Object o) {
                CallbackDispatcher<CommonResponse<GetBankNameResponse>> receiver =
                        (CallbackDispatcher<CommonResponse<GetBankNameResponse>>) o;
                Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
                // Shows the loading dialog when the request starts.
                receiver.onStart(new kotlin.jvm.functions.Function1() {
                    @Override
                    public Object invoke(Object disposable) {
                        AddBankCardContract.BankCardView view = BankCardPresenterImpl.this.getView();
                        if (view != null) {
                            view.showLoading();
                        }
                        return Unit.INSTANCE;
                    }
                });
                receiver.onSuccess(new kotlin.jvm.functions.Function1() {
                    @Override
                    public Object invoke(Object response) {
                        CommonResponse<GetBankNameResponse> it = (CommonResponse<GetBankNameResponse>) response;
                        Intrinsics.checkParameterIsNotNull(it, "");
                        // Outcomes: a list [A, B] passes A to onBankFound, and an empty list shows
                        // the not-supported toast. A null result or a null list skips to the
                        // fallback toast below.
                        GetBankNameResponse result = it.getResult();
                        // Falls back to the unsupported-card toast unless a view handled the bank list
                        handled:
                        {
                            if (result != null) {
                                List<Bank> bankList = result.getBankList();
                                if (bankList != null) {
                                    boolean hasBank = !bankList.isEmpty();
                                    Unit outcome = null;
                                    if (hasBank) {
                                        AddBankCardContract.BankCardView view = BankCardPresenterImpl.this.getView();
                                        if (view != null) {
                                            view.onBankFound(bankList.get(0));
                                            outcome = Unit.INSTANCE;
                                        }
                                    } else {
                                        AddBankCardContract.BankCardView view = BankCardPresenterImpl.this.getView();
                                        if (view != null) {
                                            view.showToast("暂不支持此卡");
                                            outcome = Unit.INSTANCE;
                                        }
                                    }
                                    // outcome stays null when the view is gone, which also drops
                                    // into the fallback. That fallback then finds no view and does
                                    // nothing.
                                    if (outcome != null) {
                                        break handled;
                                    }
                                }
                            }
                            AddBankCardContract.BankCardView view = BankCardPresenterImpl.this.getView();
                            if (view != null) {
                                view.showToast("暂不支持此卡");
                            }
                        }
                        // Runs after every success branch, so loading closes only after
                        // onBankFound has already started the next screen or the toast has been
                        // shown.
                        AddBankCardContract.BankCardView view = BankCardPresenterImpl.this.getView();
                        if (view != null) {
                            view.closeLoading();
                        }
                        return Unit.INSTANCE;
                    }
                });
                receiver.onError(new kotlin.jvm.functions.Function1() {
                    @Override
                    public Object invoke(Object failure) {
                        ApiException error = (ApiException) failure;
                        AddBankCardContract.BankCardView view = BankCardPresenterImpl.this.getView();
                        // Loading is closed before the error text is shown. A null error gives a
                        // null message, which AddBankCardFirstActivity's showToast skips.
                        if (view != null) {
                            view.closeLoading();
                        }
                        AddBankCardContract.BankCardView view1 = BankCardPresenterImpl.this.getView();
                        if (view1 != null) {
                            view1.showToast(error != null ? error.toString() : null);
                        }
                        return Unit.INSTANCE;
                    }
                });
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Returns the lazy value cast to BankCardService2; the first call runs the factory set up in
     * the constructor.
     */
    private final BankCardService2 getBankModel() {
        kotlin.Lazy lazy = this.bankModel$delegate;
        KProperty property = $$delegatedProperties[0];
        return (BankCardService2) lazy.getValue();
    }

    /**
     * Both arguments are checked for null only after the base constructor has already received
     * them.
     */
    public BankCardPresenterImpl(AddBankCardContract.BankCardView view, UenBaseActivity activity) {
        super(view, activity);
        Intrinsics.checkParameterIsNotNull(view, "view");
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        // The service gets this presenter's activity as its rxlifecycle LifecycleProvider. The
        // activity passed in must implement that interface, or the cast fails when the service is
        // first needed.
        this.bankModel$delegate = kotlin.LazyKt.lazy(new kotlin.jvm.functions.Function0() {
            @Override
            public Object invoke() {
                return new BankCardService((com.trello.rxlifecycle2.LifecycleProvider) BankCardPresenterImpl.this.getActivity());
            }
        });
    }
}
