/*
 * Presenter that turns bank-card and region requests from its view into calls on two lazily
 * created models, then reports the results back to the view. Each request method checks its
 * arguments for null, gets its model and passes it a fresh callback object. That callback fills a
 * CallbackDispatcher with three handlers: one on subscribe that shows loading, one on success that
 * updates the view and closes loading, and one on error that closes loading and toasts the
 * exception text. Both models are built on first use from the factories set in the constructor.
 * The view can be gone by the time a handler runs, so every handler null-checks getView() before
 * each call.
 */
package com.talnevel.tgb.ui.business.money.register.register;

import com.talnevel.tgb.core.base.BasePresenter;
import com.talnevel.tgb.core.callback.CallbackDispatcher;
import com.talnevel.tgb.core.error.ApiException;
import com.talnevel.tgb.entity.common.CommonResponse;
import com.talnevel.tgb.entity.response.Bank;
import com.talnevel.tgb.entity.response.GetBankNameResponse;
import com.talnevel.tgb.entity.response.OcrBankCardInfo;
import com.talnevel.tgb.entity.response.RegionInfo;
import com.talnevel.tgb.service.api.BankCardService2;
import com.talnevel.tgb.service.api.BankCardService;
import com.talnevel.tgb.service.api.RegionService;

import java.util.List;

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

public final class BankRegisterPresenter extends BasePresenter<ShopInfoFirstContract.View, ShopInfoSecondFragment> implements ShopInfoFirstContract.Presenter {
    // Descriptors of the two lazily created models
    static final KProperty[] $$delegatedProperties = {(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(BankRegisterPresenter.class), "bankModel",
            "getBankModel()Lcom/talnevel/tgb/service/model/IBankModel;")),
            (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(BankRegisterPresenter.class), "regionModel",
            "getRegionModel()Lcom/talnevel/tgb/service/model/IRegionModel;"))};
    /**
     * Holds the bank model factory; Kotlin's default lazy runs the factory at most once, on the
     * first getBankModel call, and keeps the result for this presenter's lifetime.
     */
    private final Lazy bankServiceLazy;
    /**
     * Holds the region model factory, run at most once on the first getRegionModel call.
     */
    private final Lazy regionServiceLazy;

    /**
     * Inner class, so it reads getActivity() from the enclosing presenter when the lazy value is
     * first read, not when the presenter is built.
     */
    final class BankServiceFactory extends Lambda implements Function0 {
        BankServiceFactory() {
            super(0);
        }

        @Override
        public final BankCardService invoke() {
            // The cast needs getActivity() to return a LifecycleProvider, otherwise it throws
            // ClassCastException on first use of the bank model.
            return new BankCardService((com.trello.rxlifecycle2.LifecycleProvider) BankRegisterPresenter.this.getActivity());
        }
    }

    /**
     * Sets up the dispatcher for the updateBankCard request made by submitShopInfoDetailed.
     */
    final class SaveBankInfoCallback extends Lambda implements Function1 {
        SaveBankInfoCallback() {
            super(1);
        }

        @Override
        public Object invoke(Object obj) {
            // Generic Function1 entry point: it casts the argument to the typed overload below and
            // returns Unit.INSTANCE, because Function1 must return a value; every handler in this
            // class uses the same bridge.
            invoke((CallbackDispatcher) obj);
            return Unit.INSTANCE;
        }

        public final void invoke(CallbackDispatcher<CommonResponse<Object>> callbackDispatcher) {
            // Throws at once if the dispatcher is null, before any listener is set.
            Intrinsics.checkParameterIsNotNull(callbackDispatcher, "$receiver");
            // Runs when the request is subscribed, so the loading indicator shows before the
            // response arrives.
            callbackDispatcher.setOnSubscribeListener(new Function1() {
                @Override
                public Object invoke(Object obj) {
                    invoke((Disposable) obj);
                    return Unit.INSTANCE;
                }

                public final void invoke(Disposable disposable) {
                    ShopInfoFirstContract.View view = BankRegisterPresenter.this.getView();
                    if (view != null) {
                        view.showLoading();
                    }
                }
            });
            // On success the response body is not read: loading is closed first and then
            // showShopNameError is called on the view.
            callbackDispatcher.onSubscribe(new Function1() {
                @Override
                public Object invoke(Object obj) {
                    invoke((CommonResponse) obj);
                    return Unit.INSTANCE;
                }

                public final void invoke(CommonResponse<? extends Object> commonResponse) {
                    Intrinsics.checkParameterIsNotNull(commonResponse, "it");
                    ShopInfoFirstContract.View view = BankRegisterPresenter.this.getView();
                    if (view != null) {
                        view.closeLoading();
                    }
                    ShopInfoFirstContract.View view2 = BankRegisterPresenter.this.getView();
                    if (view2 != null) {
                        view2.showShopNameError();
                    }
                }
            });
            // On error, loading is closed before the toast, so the indicator never stays up after
            // a failed request.
            callbackDispatcher.setOnErrorListener(new Function1() {
                @Override
                public Object invoke(Object obj) {
                    invoke((ApiException) obj);
                    return Unit.INSTANCE;
                }

                public final void invoke(ApiException apiException) {
                    ShopInfoFirstContract.View view = BankRegisterPresenter.this.getView();
                    if (view != null) {
                        view.closeLoading();
                    }
                    ShopInfoFirstContract.View view2 = BankRegisterPresenter.this.getView();
                    if (view2 != null) {
                        // String.valueOf turns a null exception into the text "null", whereas the
                        // other callbacks pass null itself to showToast.
                        view2.showToast(String.valueOf(apiException));
                    }
                }
            });
        }
    }

    /**
     * Sets up the dispatcher for the card-image recognition request made by validateShopName.
     */
    final class RecognizeBankCardCallback extends Lambda implements Function1 {
        RecognizeBankCardCallback() {
            super(1);
        }

        @Override
        public Object invoke(Object obj) {
            invoke((CallbackDispatcher) obj);
            return Unit.INSTANCE;
        }

        public final void invoke(CallbackDispatcher<CommonResponse<OcrBankCardInfo>> callbackDispatcher) {
            Intrinsics.checkParameterIsNotNull(callbackDispatcher, "$receiver");
            callbackDispatcher.setOnSubscribeListener(new Function1() {
                @Override
                public Object invoke(Object obj) {
                    invoke((Disposable) obj);
                    return Unit.INSTANCE;
                }

                public final void invoke(Disposable disposable) {
                    ShopInfoFirstContract.View view = BankRegisterPresenter.this.getView();
                    if (view != null) {
                        view.showLoading();
                    }
                }
            });
            callbackDispatcher.onSubscribe(new Function1() {
                @Override
                public Object invoke(Object obj) {
                    invoke((CommonResponse) obj);
                    return Unit.INSTANCE;
                }

                public final void invoke(CommonResponse<OcrBankCardInfo> commonResponse) {
                    Intrinsics.checkParameterIsNotNull(commonResponse, "it");
                    ShopInfoFirstContract.View view = BankRegisterPresenter.this.getView();
                    if (view != null) {
                        // A null result sends null for both the type and the card number, so
                        // showFieldError must accept nulls.
                        OcrBankCardInfo result = commonResponse.getResult();
                        String type = result != null ? result.getType() : null;
                        OcrBankCardInfo result2 = commonResponse.getResult();
                        view.showFieldError(type, result2 != null ? result2.getCardNumber() : null);
                    }
                    ShopInfoFirstContract.View view2 = BankRegisterPresenter.this.getView();
                    if (view2 != null) {
                        // Here loading closes only after the view has been given the recognized
                        // fields.
                        view2.closeLoading();
                    }
                }
            });
            callbackDispatcher.setOnErrorListener(new Function1() {
                @Override
                public Object invoke(Object obj) {
                    invoke((ApiException) obj);
                    return Unit.INSTANCE;
                }

                public final void invoke(ApiException apiException) {
                    ShopInfoFirstContract.View view = BankRegisterPresenter.this.getView();
                    if (view != null) {
                        view.closeLoading();
                    }
                    ShopInfoFirstContract.View view2 = BankRegisterPresenter.this.getView();
                    if (view2 != null) {
                        // A null exception passes null to showToast, not a string.
                        view2.showToast(apiException != null ? apiException.toString() : null);
                    }
                }
            });
        }
    }

    /**
     * Sets up the dispatcher for the addBankCard request made by submitShopInfo; on success it
     * calls showRegionError after closing loading.
     */
    final class SendBindCodeCallback extends Lambda implements Function1 {
        SendBindCodeCallback() {
            super(1);
        }

        @Override
        public Object invoke(Object obj) {
            invoke((CallbackDispatcher) obj);
            return Unit.INSTANCE;
        }

        public final void invoke(CallbackDispatcher<CommonResponse<Object>> callbackDispatcher) {
            Intrinsics.checkParameterIsNotNull(callbackDispatcher, "$receiver");
            callbackDispatcher.setOnSubscribeListener(new Function1() {
                @Override
                public Object invoke(Object obj) {
                    invoke((Disposable) obj);
                    return Unit.INSTANCE;
                }

                public final void invoke(Disposable disposable) {
                    ShopInfoFirstContract.View view = BankRegisterPresenter.this.getView();
                    if (view != null) {
                        view.showLoading();
                    }
                }
            });
            callbackDispatcher.onSubscribe(new Function1() {
                @Override
                public Object invoke(Object obj) {
                    invoke((CommonResponse) obj);
                    return Unit.INSTANCE;
                }

                public final void invoke(CommonResponse<? extends Object> commonResponse) {
                    Intrinsics.checkParameterIsNotNull(commonResponse, "it");
                    ShopInfoFirstContract.View view = BankRegisterPresenter.this.getView();
                    if (view != null) {
                        view.closeLoading();
                    }
                    ShopInfoFirstContract.View view2 = BankRegisterPresenter.this.getView();
                    if (view2 != null) {
                        view2.showRegionError();
                    }
                }
            });
            callbackDispatcher.setOnErrorListener(new Function1() {
                @Override
                public Object invoke(Object obj) {
                    invoke((ApiException) obj);
                    return Unit.INSTANCE;
                }

                public final void invoke(ApiException apiException) {
                    ShopInfoFirstContract.View view = BankRegisterPresenter.this.getView();
                    if (view != null) {
                        view.closeLoading();
                    }
                    ShopInfoFirstContract.View view2 = BankRegisterPresenter.this.getView();
                    if (view2 != null) {
                        view2.showToast(apiException != null ? apiException.toString() : null);
                    }
                }
            });
        }
    }

    /**
     * Sets up the dispatcher for the bank lookup by card number made by loadBanks.
     */
    final class QueryBankCallback extends Lambda implements Function1 {
        QueryBankCallback() {
            super(1);
        }

        @Override
        public Object invoke(Object obj) {
            invoke((CallbackDispatcher) obj);
            return Unit.INSTANCE;
        }

        public final void invoke(CallbackDispatcher<CommonResponse<GetBankNameResponse>> callbackDispatcher) {
            Intrinsics.checkParameterIsNotNull(callbackDispatcher, "$receiver");
            callbackDispatcher.setOnSubscribeListener(new Function1() {
                @Override
                public Object invoke(Object obj) {
                    invoke((Disposable) obj);
                    return Unit.INSTANCE;
                }

                public final void invoke(Disposable disposable) {
                    ShopInfoFirstContract.View view = BankRegisterPresenter.this.getView();
                    if (view != null) {
                        view.showLoading();
                    }
                }
            });
            callbackDispatcher.onSubscribe(new Function1() {
                @Override
                public Object invoke(Object obj) {
                    invoke((CommonResponse) obj);
                    return Unit.INSTANCE;
                }

                public final void invoke(CommonResponse<GetBankNameResponse> commonResponse) {
                    Intrinsics.checkParameterIsNotNull(commonResponse, "it");
                    // Tracing the cases: with three banks in the list only bankList.get(0) is
                    // shown; an empty list shows the fixed toast; a null result or a null list
                    // falls through to the same toast below.
                    GetBankNameResponse result = commonResponse.getResult();
                    // Records whether the view has already been told the outcome, so the fallback
                    // toast is not shown a second time.
                    boolean handled = false;
                    if (result != null) {
                        List<Bank> bankList = result.getBankList();
                        if (bankList != null) {
                            // If the view is null here, handled stays false, and the fallback
                            // below reads the view again before it toasts.
                            ShopInfoFirstContract.View view = BankRegisterPresenter.this.getView();
                            if (!bankList.isEmpty()) {
                                if (view != null) {
                                    view.showBank(bankList.get(0));
                                    handled = true;
                                }
                            } else if (view != null) {
                                view.showToast("暂不支持此卡");
                                handled = true;
                            }
                        }
                    }
                    // No bank list in the response, or no view was there to show the outcome
                    if (!handled) {
                        ShopInfoFirstContract.View view2 = BankRegisterPresenter.this.getView();
                        if (view2 != null) {
                            view2.showToast("暂不支持此卡");
                        }
                    }
                    // Runs after every success branch, so loading closes whether a bank was shown
                    // or the toast was.
                    ShopInfoFirstContract.View view3 = BankRegisterPresenter.this.getView();
                    if (view3 != null) {
                        view3.closeLoading();
                    }
                }
            });
            callbackDispatcher.setOnErrorListener(new Function1() {
                @Override
                public Object invoke(Object obj) {
                    invoke((ApiException) obj);
                    return Unit.INSTANCE;
                }

                public final void invoke(ApiException apiException) {
                    ShopInfoFirstContract.View view = BankRegisterPresenter.this.getView();
                    if (view != null) {
                        view.closeLoading();
                    }
                    ShopInfoFirstContract.View view2 = BankRegisterPresenter.this.getView();
                    if (view2 != null) {
                        view2.showToast(apiException != null ? apiException.toString() : null);
                    }
                }
            });
        }
    }

    /**
     * The level given to loadRegions is kept here and passed back unchanged to showRegions with
     * that request's result.
     */
    final class LoadRegionsCallback extends Lambda implements Function1 {
        final int level;

        LoadRegionsCallback(int level) {
            super(1);
            this.level = level;
        }

        @Override
        public Object invoke(Object obj) {
            invoke((CallbackDispatcher) obj);
            return Unit.INSTANCE;
        }

        public final void invoke(CallbackDispatcher<CommonResponse<RegionInfo>> callbackDispatcher) {
            Intrinsics.checkParameterIsNotNull(callbackDispatcher, "$receiver");
            callbackDispatcher.setOnSubscribeListener(new Function1() {
                @Override
                public Object invoke(Object obj) {
                    invoke((Disposable) obj);
                    return Unit.INSTANCE;
                }

                public final void invoke(Disposable disposable) {
                    ShopInfoFirstContract.View view = BankRegisterPresenter.this.getView();
                    if (view != null) {
                        view.showLoading();
                    }
                }
            });
            callbackDispatcher.onSubscribe(new Function1() {
                @Override
                public Object invoke(Object obj) {
                    invoke((CommonResponse) obj);
                    return Unit.INSTANCE;
                }

                public final void invoke(CommonResponse<RegionInfo> commonResponse) {
                    Intrinsics.checkParameterIsNotNull(commonResponse, "it");
                    ShopInfoFirstContract.View view = BankRegisterPresenter.this.getView();
                    if (view != null) {
                        // getResult() may be null and is passed through as is.
                        view.showRegions(LoadRegionsCallback.this.level, commonResponse.getResult());
                    }
                    ShopInfoFirstContract.View view2 = BankRegisterPresenter.this.getView();
                    if (view2 != null) {
                        view2.closeLoading();
                    }
                }
            });
            callbackDispatcher.setOnErrorListener(new Function1() {
                @Override
                public Object invoke(Object obj) {
                    invoke((ApiException) obj);
                    return Unit.INSTANCE;
                }

                // Like the other error handlers, it closes loading first and then toasts the
                // exception text.
                public final void invoke(ApiException apiException) {
                    ShopInfoFirstContract.View view = BankRegisterPresenter.this.getView();
                    if (view != null) {
                        view.closeLoading();
                    }
                    ShopInfoFirstContract.View view2 = BankRegisterPresenter.this.getView();
                    if (view2 != null) {
                        view2.showToast(apiException != null ? apiException.toString() : null);
                    }
                }
            });
        }
    }

    /**
     * A null parentCode throws before any request is made; each call builds a new callback that
     * holds its own level.
     */
    @Override
    public void loadRegions(String parentCode, int level) {
        Intrinsics.checkParameterIsNotNull(parentCode, "parentCode");
        getRegionModel().queryRegionInfo(parentCode, (Function1) new LoadRegionsCallback(level));
    }

    @Override
    public void loadBanks(String cardNum) {
        Intrinsics.checkParameterIsNotNull(cardNum, "cardNum");
        // The first call here runs BankServiceFactory and creates the bank model.
        getBankModel().getBankName(cardNum, (Function1) new QueryBankCallback());
    }

    /**
     * Java runs super first, so a null view or activity reaches BasePresenter before the checks
     * below can throw.
     */
    public BankRegisterPresenter(ShopInfoFirstContract.View view, ShopInfoSecondFragment activity) {
        super(view, activity);
        Intrinsics.checkParameterIsNotNull(view, "view");
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        // Only the factories are stored here; neither model exists until a request method first
        // needs it.
        this.bankServiceLazy = LazyKt.lazy((Function0) new BankServiceFactory());
        // The region model is built from the fragment passed in here, while the bank model uses
        // getActivity().
        this.regionServiceLazy = LazyKt.lazy((Function0) new FragmentServiceFactory(activity));
    }

    /**
     * The cast requires the factory's product to be a BankCardService2; any other type fails here
     * with ClassCastException on first use.
     */
    private final BankCardService2 getBankModel() {
        Lazy lazy = this.bankServiceLazy;
        KProperty property = $$delegatedProperties[0];
        return (BankCardService2) lazy.getValue();
    }

    /**
     * The first call runs FragmentServiceFactory; the cast needs its product to be a
     * RegionService, otherwise it throws ClassCastException on first use.
     */
    private final RegionService getRegionModel() {
        Lazy lazy = this.regionServiceLazy;
        KProperty property = $$delegatedProperties[1];
        return (RegionService) lazy.getValue();
    }

    @Override
    public void submitShopInfo(String phoneNum, String shopId, String bankAccountName, String bankCardNo, String changeFlag, String bankCardPhone, String ncAuthFlag) {
        Intrinsics.checkParameterIsNotNull(phoneNum, "phoneNum");
        Intrinsics.checkParameterIsNotNull(shopId, "shopId");
        Intrinsics.checkParameterIsNotNull(bankAccountName, "bankAccountName");
        Intrinsics.checkParameterIsNotNull(bankCardNo, "bankCardNo");
        Intrinsics.checkParameterIsNotNull(changeFlag, "changeFlag");
        Intrinsics.checkParameterIsNotNull(bankCardPhone, "bankCardPhone");
        Intrinsics.checkParameterIsNotNull(ncAuthFlag, "ncAuthFlag");
        // The model takes the arguments in a different order from this method's parameters: phone,
        // account name, card phone, card number, auth flag, change flag, then shop id; swapping
        // any of them changes what is sent.
        getBankModel().addBankCard(phoneNum, bankAccountName, bankCardPhone, bankCardNo, ncAuthFlag, changeFlag, shopId, (Function1) new SendBindCodeCallback());
    }

    @Override
    public void validateShopName(String base64Str) {
        Intrinsics.checkParameterIsNotNull(base64Str, "base64Str");
        // The Base64 string goes to card recognition, and the result reaches the view through
        // showFieldError.
        getBankModel().recognizeBankCard(base64Str, (Function1) new RecognizeBankCardCallback());
    }

    @Override
    public void submitShopInfoDetailed(String shopId, String bankAccountName, String bankCardNo, String cardType, String bankName, String bankCode, String bankAddress, String bankBranch, String parentBankNo) {
        Intrinsics.checkParameterIsNotNull(shopId, "shopId");
        Intrinsics.checkParameterIsNotNull(bankAccountName, "bankAccountName");
        Intrinsics.checkParameterIsNotNull(bankCardNo, "bankCardNo");
        Intrinsics.checkParameterIsNotNull(cardType, "cardType");
        Intrinsics.checkParameterIsNotNull(bankName, "bankName");
        Intrinsics.checkParameterIsNotNull(bankCode, "bankCode");
        Intrinsics.checkParameterIsNotNull(bankAddress, "bankAddress");
        Intrinsics.checkParameterIsNotNull(bankBranch, "bankBranch");
        Intrinsics.checkParameterIsNotNull(parentBankNo, "parentBankNo");
        // All nine strings go to updateBankCard in the same order as this method's parameters.
        getBankModel().updateBankCard(shopId, bankAccountName, bankCardNo, cardType, bankName, bankCode, bankAddress, bankBranch, parentBankNo, (Function1) new SaveBankInfoCallback());
    }
}
