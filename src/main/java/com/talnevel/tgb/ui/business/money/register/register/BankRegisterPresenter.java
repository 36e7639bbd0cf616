package com.talnevel.tgb.ui.business.money.register.register;

import com.talnevel.tgb.core.base.BasePresenter;
import com.talnevel.tgb.core.callback.CallbackDispatcher;
import com.talnevel.tgb.core.error.ApiException;
import com.talnevel.tgb.entity.common.CommonResponse;
import com.talnevel.tgb.entity.response.Bank;
import com.talnevel.tgb.entity.response.GetBankNameResponse;
import com.talnevel.tgb.entity.response.OcrBankCardInfo;
import com.talnevel.tgb.entity.response.RegionInfo;
import com.talnevel.tgb.service.api.BankCardModel;
import com.talnevel.tgb.service.api.BankCardService;
import com.talnevel.tgb.service.api.RegionService;

import java.util.List;

/**
 * Presenter for the bank card step. Each request shows loading on subscribe and closes it on
 * success or error. Every view call fetches getView() again and skips on null, so a detached view
 * drops updates without error.
 */
public final class BankRegisterPresenter extends BasePresenter<ShopInfoFirstContract.View, ShopInfoSecondFragment> implements ShopInfoFirstContract.Presenter {
    // Descriptors of the two lazily created models
    static final b.e.e[] $$delegatedProperties = {(b.e.e) b.c.b.p.a(new b.c.b.n(b.c.b.p.D(BankRegisterPresenter.class), "bankModel",
            "getBankModel()Lcom/talnevel/tgb/service/model/IBankModel;")),
            (b.e.e) b.c.b.p.a(new b.c.b.n(b.c.b.p.D(BankRegisterPresenter.class), "regionModel",
            "getRegionModel()Lcom/talnevel/tgb/service/model/IRegionModel;"))};
    /**
     * Built on first use through getBankModel, not in the constructor.
     */
    private final b.c_2 bankServiceLazy;
    private final b.c_2 regionServiceLazy;

    /**
     * Supplies the bank card service, bound to whatever getActivity() returns at first use rather
     * than at construction.
     */
    final class BankServiceFactory extends b.c.b.k implements b.c.a.a_2 {
        BankServiceFactory() {
            super(0);
        }

        @Override
        public final BankCardService invoke() {
            return new BankCardService((com.trello.rxlifecycle2.b_2) BankRegisterPresenter.this.getActivity());
        }
    }

    /**
     * Handles the result of the detailed bank info submission.
     */
    final class SaveBankInfoCallback extends b.c.b.k implements b.c.a.b_2 {
        SaveBankInfoCallback() {
            super(1);
        }

        /**
         * Untyped entry point that casts and forwards to the typed overload, so any argument other
         * than a CallbackDispatcher throws ClassCastException.
         */
        @Override
        public Object invoke(Object obj) {
            invoke((CallbackDispatcher) obj);
            return b.l.aAB;
        }

        public final void invoke(CallbackDispatcher<CommonResponse<Object>> callbackDispatcher) {
            b.c.b.j.c(callbackDispatcher, "$receiver");
            callbackDispatcher.setOnSubscribeListener(new b.c.a.b_2() {
                @Override
                public Object invoke(Object obj) {
                    invoke((a.a.b.b_2) obj);
                    return b.l.aAB;
                }

                public final void invoke(a.a.b.b_2 disposable) {
                    ShopInfoFirstContract.View view = BankRegisterPresenter.this.getView();
                    if (view != null) {
                        view.showLoading();
                    }
                }
            });
            callbackDispatcher.onSubscribe(new b.c.a.b_2() {
                @Override
                public Object invoke(Object obj) {
                    invoke((CommonResponse) obj);
                    return b.l.aAB;
                }

                // The response content is ignored; any success closes loading and then calls
                // showShopNameError.
                public final void invoke(CommonResponse<? extends Object> commonResponse) {
                    b.c.b.j.c(commonResponse, "it");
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
            callbackDispatcher.setOnErrorListener(new b.c.a.b_2() {
                @Override
                public Object invoke(Object obj) {
                    invoke((ApiException) obj);
                    return b.l.aAB;
                }

                public final void invoke(ApiException apiException) {
                    ShopInfoFirstContract.View view = BankRegisterPresenter.this.getView();
                    if (view != null) {
                        view.closeLoading();
                    }
                    ShopInfoFirstContract.View view2 = BankRegisterPresenter.this.getView();
                    if (view2 != null) {
                        // String.valueOf turns a null exception into the text "null", while the
                        // other callbacks pass null on to showToast.
                        view2.showToast(String.valueOf(apiException));
                    }
                }
            });
        }
    }

    /**
     * Handles card-image recognition results.
     */
    final class RecognizeBankCardCallback extends b.c.b.k implements b.c.a.b_2 {
        RecognizeBankCardCallback() {
            super(1);
        }

        @Override
        public Object invoke(Object obj) {
            invoke((CallbackDispatcher) obj);
            return b.l.aAB;
        }

        public final void invoke(CallbackDispatcher<CommonResponse<OcrBankCardInfo>> callbackDispatcher) {
            b.c.b.j.c(callbackDispatcher, "$receiver");
            callbackDispatcher.setOnSubscribeListener(new b.c.a.b_2() {
                @Override
                public Object invoke(Object obj) {
                    invoke((a.a.b.b_2) obj);
                    return b.l.aAB;
                }

                public final void invoke(a.a.b.b_2 disposable) {
                    ShopInfoFirstContract.View view = BankRegisterPresenter.this.getView();
                    if (view != null) {
                        view.showLoading();
                    }
                }
            });
            callbackDispatcher.onSubscribe(new b.c.a.b_2() {
                @Override
                public Object invoke(Object obj) {
                    invoke((CommonResponse) obj);
                    return b.l.aAB;
                }

                // Type and card number are each null when the result is null; the view gets them
                // before loading closes.
                public final void invoke(CommonResponse<OcrBankCardInfo> commonResponse) {
                    b.c.b.j.c(commonResponse, "it");
                    ShopInfoFirstContract.View view = BankRegisterPresenter.this.getView();
                    if (view != null) {
                        OcrBankCardInfo result = commonResponse.getResult();
                        String type = result != null ? result.getType() : null;
                        OcrBankCardInfo result2 = commonResponse.getResult();
                        view.showFieldError(type, result2 != null ? result2.getCardNumber() : null);
                    }
                    ShopInfoFirstContract.View view2 = BankRegisterPresenter.this.getView();
                    if (view2 != null) {
                        view2.closeLoading();
                    }
                }
            });
            callbackDispatcher.setOnErrorListener(new b.c.a.b_2() {
                @Override
                public Object invoke(Object obj) {
                    invoke((ApiException) obj);
                    return b.l.aAB;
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
     * Handles the addBankCard result from submitShopInfo.
     */
    final class SendBindCodeCallback extends b.c.b.k implements b.c.a.b_2 {
        SendBindCodeCallback() {
            super(1);
        }

        @Override
        public Object invoke(Object obj) {
            invoke((CallbackDispatcher) obj);
            return b.l.aAB;
        }

        public final void invoke(CallbackDispatcher<CommonResponse<Object>> callbackDispatcher) {
            b.c.b.j.c(callbackDispatcher, "$receiver");
            callbackDispatcher.setOnSubscribeListener(new b.c.a.b_2() {
                @Override
                public Object invoke(Object obj) {
                    invoke((a.a.b.b_2) obj);
                    return b.l.aAB;
                }

                public final void invoke(a.a.b.b_2 disposable) {
                    ShopInfoFirstContract.View view = BankRegisterPresenter.this.getView();
                    if (view != null) {
                        view.showLoading();
                    }
                }
            });
            callbackDispatcher.onSubscribe(new b.c.a.b_2() {
                @Override
                public Object invoke(Object obj) {
                    invoke((CommonResponse) obj);
                    return b.l.aAB;
                }

                // Success ignores the payload and calls showRegionError after closing loading.
                public final void invoke(CommonResponse<? extends Object> commonResponse) {
                    b.c.b.j.c(commonResponse, "it");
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
            callbackDispatcher.setOnErrorListener(new b.c.a.b_2() {
                @Override
                public Object invoke(Object obj) {
                    invoke((ApiException) obj);
                    return b.l.aAB;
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
     * Handles the bank lookup by card number.
     */
    final class QueryBankCallback extends b.c.b.k implements b.c.a.b_2 {
        QueryBankCallback() {
            super(1);
        }

        @Override
        public Object invoke(Object obj) {
            invoke((CallbackDispatcher) obj);
            return b.l.aAB;
        }

        public final void invoke(CallbackDispatcher<CommonResponse<GetBankNameResponse>> callbackDispatcher) {
            b.c.b.j.c(callbackDispatcher, "$receiver");
            callbackDispatcher.setOnSubscribeListener(new b.c.a.b_2() {
                @Override
                public Object invoke(Object obj) {
                    invoke((a.a.b.b_2) obj);
                    return b.l.aAB;
                }

                public final void invoke(a.a.b.b_2 disposable) {
                    ShopInfoFirstContract.View view = BankRegisterPresenter.this.getView();
                    if (view != null) {
                        view.showLoading();
                    }
                }
            });
            callbackDispatcher.onSubscribe(new b.c.a.b_2() {
                @Override
                public Object invoke(Object obj) {
                    invoke((CommonResponse) obj);
                    return b.l.aAB;
                }

                public final void invoke(CommonResponse<GetBankNameResponse> commonResponse) {
                    b.c.b.j.c(commonResponse, "it");
                    GetBankNameResponse result = commonResponse.getResult();
                    boolean handled = false;
                    if (result != null) {
                        List<Bank> bankList = result.getBankList();
                        if (bankList != null) {
                            ShopInfoFirstContract.View view = BankRegisterPresenter.this.getView();
                            // Only the first bank in the list is shown; an empty list gives the
                            // not-supported toast instead.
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
                    // Loading closes last, after whichever outcome has been shown.
                    ShopInfoFirstContract.View view3 = BankRegisterPresenter.this.getView();
                    if (view3 != null) {
                        view3.closeLoading();
                    }
                }
            });
            callbackDispatcher.setOnErrorListener(new b.c.a.b_2() {
                @Override
                public Object invoke(Object obj) {
                    invoke((ApiException) obj);
                    return b.l.aAB;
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
     * level is passed unchanged to showRegions so the view can tell which request a result
     * answers.
     */
    final class LoadRegionsCallback extends b.c.b.k implements b.c.a.b_2 {
        final int level;

        LoadRegionsCallback(int level) {
            super(1);
            this.level = level;
        }

        @Override
        public Object invoke(Object obj) {
            invoke((CallbackDispatcher) obj);
            return b.l.aAB;
        }

        public final void invoke(CallbackDispatcher<CommonResponse<RegionInfo>> callbackDispatcher) {
            b.c.b.j.c(callbackDispatcher, "$receiver");
            callbackDispatcher.setOnSubscribeListener(new b.c.a.b_2() {
                @Override
                public Object invoke(Object obj) {
                    invoke((a.a.b.b_2) obj);
                    return b.l.aAB;
                }

                public final void invoke(a.a.b.b_2 disposable) {
                    ShopInfoFirstContract.View view = BankRegisterPresenter.this.getView();
                    if (view != null) {
                        view.showLoading();
                    }
                }
            });
            callbackDispatcher.onSubscribe(new b.c.a.b_2() {
                @Override
                public Object invoke(Object obj) {
                    invoke((CommonResponse) obj);
                    return b.l.aAB;
                }

                public final void invoke(CommonResponse<RegionInfo> commonResponse) {
                    b.c.b.j.c(commonResponse, "it");
                    ShopInfoFirstContract.View view = BankRegisterPresenter.this.getView();
                    if (view != null) {
                        // The result goes to the view as is, null included.
                        view.showRegions(LoadRegionsCallback.this.level, commonResponse.getResult());
                    }
                    ShopInfoFirstContract.View view2 = BankRegisterPresenter.this.getView();
                    if (view2 != null) {
                        view2.closeLoading();
                    }
                }
            });
            callbackDispatcher.setOnErrorListener(new b.c.a.b_2() {
                @Override
                public Object invoke(Object obj) {
                    invoke((ApiException) obj);
                    return b.l.aAB;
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

    @Override
    public void loadRegions(String parentCode, int level) {
        b.c.b.j.c(parentCode, "parentCode");
        // A new callback per call keeps each query's level separate when several are in flight.
        getRegionModel().queryRegionInfo(parentCode, (b.c.a.b_2) new LoadRegionsCallback(level));
    }

    @Override
    public void loadBanks(String cardNum) {
        b.c.b.j.c(cardNum, "cardNum");
        getBankModel().getBankName(cardNum, (b.c.a.b_2) new QueryBankCallback());
    }

    /**
     * Services are built on first use, not here; the region API is bound to the fragment passed
     * in.
     */
    public BankRegisterPresenter(ShopInfoFirstContract.View view, ShopInfoSecondFragment activity) {
        super(view, activity);
        b.c.b.j.c(view, "view");
        b.c.b.j.c(activity, "activity");
        this.bankServiceLazy = b.d_2.c((b.c.a.a_2) new BankServiceFactory());
        this.regionServiceLazy = b.d_2.c((b.c.a.a_2) new FragmentServiceFactory(activity));
    }

    /**
     * The cast requires the factory's product to be a BankCardModel; any other type fails here
     * with ClassCastException on first use.
     */
    private final BankCardModel getBankModel() {
        b.c_2 lazy = this.bankServiceLazy;
        b.e.e property = $$delegatedProperties[0];
        return (BankCardModel) lazy.getValue();
    }

    /**
     * Likewise the region factory's product must be a RegionService.
     */
    private final RegionService getRegionModel() {
        b.c_2 lazy = this.regionServiceLazy;
        b.e.e property = $$delegatedProperties[1];
        return (RegionService) lazy.getValue();
    }

    @Override
    public void submitShopInfo(String phoneNum, String shopId, String bankAccountName, String bankCardNo, String changeFlag, String bankCardPhone, String ncAuthFlag) {
        b.c.b.j.c(phoneNum, "phoneNum");
        b.c.b.j.c(shopId, "shopId");
        b.c.b.j.c(bankAccountName, "bankAccountName");
        b.c.b.j.c(bankCardNo, "bankCardNo");
        b.c.b.j.c(changeFlag, "changeFlag");
        b.c.b.j.c(bankCardPhone, "bankCardPhone");
        b.c.b.j.c(ncAuthFlag, "ncAuthFlag");
        // Argument order differs from this method's: bankCardPhone comes before bankCardNo,
        // ncAuthFlag before changeFlag, and shopId last. Keep it matched to addBankCard, since all
        // are Strings and a swap would still compile.
        getBankModel().addBankCard(phoneNum, bankAccountName, bankCardPhone, bankCardNo, ncAuthFlag, changeFlag, shopId, (b.c.a.b_2) new SendBindCodeCallback());
    }

    @Override
    public void validateShopName(String base64Str) {
        b.c.b.j.c(base64Str, "base64Str");
        // The result reaches the view through RecognizeBankCardCallback as card type and number.
        getBankModel().recognizeBankCard(base64Str, (b.c.a.b_2) new RecognizeBankCardCallback());
    }

    @Override
    public void submitShopInfoDetailed(String shopId, String bankAccountName, String bankCardNo, String cardType, String bankName, String bankCode, String bankAddress, String bankBranch, String parentBankNo) {
        b.c.b.j.c(shopId, "shopId");
        b.c.b.j.c(bankAccountName, "bankAccountName");
        b.c.b.j.c(bankCardNo, "bankCardNo");
        b.c.b.j.c(cardType, "cardType");
        b.c.b.j.c(bankName, "bankName");
        b.c.b.j.c(bankCode, "bankCode");
        b.c.b.j.c(bankAddress, "bankAddress");
        b.c.b.j.c(bankBranch, "bankBranch");
        b.c.b.j.c(parentBankNo, "parentBankNo");
        // Arguments pass in declared order; the result goes to SaveBankInfoCallback.
        getBankModel().submitBankCardApplication(shopId, bankAccountName, bankCardNo, cardType, bankName, bankCode, bankAddress, bankBranch, parentBankNo, (b.c.a.b_2) new SaveBankInfoCallback());
    }
}
