package com.talnevel.tgb.ui.account.register;

import b.c.a.b_2;
import b.c.b.j;
import b.c.b.k;
import b.c.b.n;
import b.c.b.p;
import b.l;

import com.talnevel.tgb.core.base.BasePresenter;
import com.talnevel.tgb.core.callback.CallbackDispatcher;
import com.talnevel.tgb.core.error.ApiException;
import com.talnevel.tgb.entity.common.CommonResponse;
import com.talnevel.tgb.service.api.MerchantService;

public final class RegisterSecondPresenter extends BasePresenter<AccountCheckContract.AccountCheckView,RegisterSecondNewFragment> {
    // Lazily created account model bound to the fragment's lifecycle.
    private final b.c_2 accountModelDelegate;

    final class RegisterCallback extends k implements b_2 {
        @Override
        public Object invoke(Object p1) {
            invoke((CallbackDispatcher) p1);
            return l.aAB;
        }

        public final void invoke(CallbackDispatcher<CommonResponse<Object>> receiver) {
            j.c(receiver, "$receiver");
            final class ShowLoadingAction extends k implements b_2 {
                @Override
                public Object invoke(Object p1) {
                    invoke((a.a.b.b_2) p1);
                    return l.aAB;
                }

                public final void invoke(a.a.b.b_2 d) {
                    AccountCheckContract.AccountCheckView view = getView();
                    if (view != null) {
                        view.showLoading();
                    }
                }

                ShowLoadingAction() {
                    super(1);
                }
            }

            receiver.setOnSubscribeListener((b_2) new ShowLoadingAction());

            final class RegisterSuccessAction extends k implements b_2 {
                @Override
                public Object invoke(Object p1) {
                    invoke((CommonResponse) p1);
                    return l.aAB;
                }

                public final void invoke(CommonResponse<? extends Object> it) {
                    j.c(it, "");
                    AccountCheckContract.AccountCheckView view = getView();
                    if (view != null) {
                        view.closeLoading();
                    }

                    AccountCheckContract.AccountCheckView view1 = getView();
                    if (view1 != null) {
                        view1.onLoadComplete();
                    }
                }

                RegisterSuccessAction() {
                    super(1);
                }
            }

            receiver.onSubscribe((b_2) new RegisterSuccessAction());

            final class RegisterErrorAction extends k implements b_2 {
                @Override
                public Object invoke(Object p1) {
                    invoke((ApiException) p1);
                    return l.aAB;
                }

                public final void invoke(ApiException error) {
                    AccountCheckContract.AccountCheckView view = getView();
                    if (view != null) {
                        view.closeLoading();
                    }

                    AccountCheckContract.AccountCheckView view1 = getView();
                    if (view1 != null) {
                        view1.showToast(error != null ? error.toString() : null);
                    }
                }

                RegisterErrorAction() {
                    super(1);
                }
            }

            receiver.setOnErrorListener((b_2) new RegisterErrorAction());
        }

        RegisterCallback() {
            super(1);
        }
    }

    static final b.e.e[] $$delegatedProperties = new b.e.e[] {(b.e.e) p.a(new n(p.D(RegisterSecondPresenter.class),"accountModel","getAccountModel()Lcom/talnevel/tgb/service/model/IAccountModel;"))};

    public void register(String recommendCode,String phoneNumber,String userPwd,String confirmPwd,String userRealName,String identityNo,String frontPhoto,String reversePhoto,String handsetPhoto,String shareType,String userEmail) {
        j.c(recommendCode,"recommendCode");
        j.c(phoneNumber,"phoneNumber");
        j.c(userPwd,"");
        j.c(confirmPwd,"confirmPwd");
        j.c(userRealName,"userRealName");
        j.c(identityNo,"identityNo");
        j.c(frontPhoto,"frontPhoto");
        j.c(reversePhoto,"reversePhoto");
        j.c(handsetPhoto,"handsetPhoto");
        j.c(shareType,"shareType");
        j.c(userEmail,"userEmail");
        this.getAccountModel8().submitMerchantApplication(recommendCode,phoneNumber,userPwd,confirmPwd,userRealName,identityNo,frontPhoto,reversePhoto,handsetPhoto,shareType,userEmail,(b_2)new RegisterCallback());
    }

    public RegisterSecondPresenter(AccountCheckContract.AccountCheckView view,RegisterSecondNewFragment activity) {
        super(view,activity);
        j.c(view,"view");
        j.c(activity,"activity");
        this.accountModelDelegate = b.d_2.c((b.c.a.a_2)(new AccountModelFactory(activity)));
    }

    private final MerchantService getAccountModel8() {
        b.c_2 accountModelDelegate = this.accountModelDelegate;
        b.e.e delegatedProperty = RegisterSecondPresenter.$$delegatedProperties[0];
        return (MerchantService)accountModelDelegate.getValue();
    }
}
