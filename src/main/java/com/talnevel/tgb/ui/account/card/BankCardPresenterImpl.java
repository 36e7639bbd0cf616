package com.talnevel.tgb.ui.account.card;

import b.c.b.j;
import b.c.b.n;
import b.c.b.p;
import b.e.e;
import b.l;

import com.talnevel.tgb.core.base.BasePresenter;
import com.talnevel.tgb.core.callback.CallbackDispatcher;
import com.talnevel.tgb.core.error.ApiException;
import com.talnevel.tgb.entity.common.CommonResponse;
import com.talnevel.tgb.entity.response.Bank;
import com.talnevel.tgb.entity.response.GetBankNameResponse;
import com.talnevel.tgb.service.api.BankCardService;
import com.talnevel.tgb.service.model.IBankModel;
import com.talnevel.tgb.ui.base.UenBaseActivity;

import java.util.List;

public final class BankCardPresenterImpl extends BasePresenter<AddBankCardContract.BankCardView, UenBaseActivity> implements AddBankCardContract.BankCardPresenter {
    private final b.c_2 bankModel$delegate;
    static final e[] $$delegatedProperties = {(e) p.a(new n(p.D(BankCardPresenterImpl.class), "bankModel", "getBankModel()Lcom/talnevel/tgb/service/model/IBankModel;"))};

    @Override
    public void queryBankByCardNum(String cardNum) {
        j.c(cardNum, "cardNum");
        getBankModel().getBankName(cardNum, new b.c.a.b_2() {
            @Override
            @SuppressWarnings("unchecked")
            public Object invoke(Object o) {
                CallbackDispatcher<CommonResponse<GetBankNameResponse>> receiver =
                        (CallbackDispatcher<CommonResponse<GetBankNameResponse>>) o;
                j.c(receiver, "$receiver");
                receiver.onStart(new b.c.a.b_2() {
                    @Override
                    public Object invoke(Object disposable) {
                        AddBankCardContract.BankCardView view = BankCardPresenterImpl.this.getView();
                        if (view != null) {
                            view.showLoading();
                        }
                        return l.aAB;
                    }
                });
                receiver.onSuccess(new b.c.a.b_2() {
                    @Override
                    public Object invoke(Object response) {
                        CommonResponse<GetBankNameResponse> it = (CommonResponse<GetBankNameResponse>) response;
                        j.c(it, "");
                        GetBankNameResponse result = it.getResult();
                        // Falls back to the unsupported-card toast unless a view handled the bank list
                        handled:
                        {
                            if (result != null) {
                                List<Bank> bankList = result.getBankList();
                                if (bankList != null) {
                                    boolean hasBank = !bankList.isEmpty();
                                    l outcome = null;
                                    if (hasBank) {
                                        AddBankCardContract.BankCardView view = BankCardPresenterImpl.this.getView();
                                        if (view != null) {
                                            view.onBankFound(bankList.get(0));
                                            outcome = l.aAB;
                                        }
                                    } else {
                                        AddBankCardContract.BankCardView view = BankCardPresenterImpl.this.getView();
                                        if (view != null) {
                                            view.showToast("暂不支持此卡");
                                            outcome = l.aAB;
                                        }
                                    }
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
                        AddBankCardContract.BankCardView view = BankCardPresenterImpl.this.getView();
                        if (view != null) {
                            view.closeLoading();
                        }
                        return l.aAB;
                    }
                });
                receiver.onFailed(new b.c.a.b_2() {
                    @Override
                    public Object invoke(Object failure) {
                        ApiException error = (ApiException) failure;
                        AddBankCardContract.BankCardView view = BankCardPresenterImpl.this.getView();
                        if (view != null) {
                            view.closeLoading();
                        }
                        AddBankCardContract.BankCardView view1 = BankCardPresenterImpl.this.getView();
                        if (view1 != null) {
                            view1.showToast(error != null ? error.toString() : null);
                        }
                        return l.aAB;
                    }
                });
                return l.aAB;
            }
        });
    }

    private final IBankModel getBankModel() {
        b.c_2 lazy = this.bankModel$delegate;
        e property = $$delegatedProperties[0];
        return (IBankModel) lazy.getValue();
    }

    public BankCardPresenterImpl(AddBankCardContract.BankCardView view, UenBaseActivity activity) {
        super(view, activity);
        j.c(view, "view");
        j.c(activity, "activity");
        this.bankModel$delegate = b.d_2.c(new b.c.a.a_2() {
            @Override
            public Object invoke() {
                return new BankCardService((com.trello.rxlifecycle2.b_2) BankCardPresenterImpl.this.getActivity());
            }
        });
    }
}
