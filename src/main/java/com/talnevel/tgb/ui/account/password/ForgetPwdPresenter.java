package com.talnevel.tgb.ui.account.password;

import b.c_2;
import b.d_2;
import b.l;
import b.c.a.a_2;
import b.c.a.b_2;
import b.c.b.k;
import b.c.b.n;
import b.c.b.p;
import b.e.e;

import com.talnevel.tgb.core.base.BasePresenter;
import com.talnevel.tgb.core.callback.CallbackDispatcher;
import com.talnevel.tgb.core.error.ApiException;
import com.talnevel.tgb.entity.common.CommonResponse;
import com.talnevel.tgb.entity.request.ValidatorReqAndResp;
import com.talnevel.tgb.service.api.AccountModel;
import com.talnevel.tgb.service.api.IAccountModel;

/**
 * Drives the forgot-password flow. It requests an SMS code and submits the new password,
 * forwarding loading, success and error states to the view.
 */
public final class ForgetPwdPresenter extends BasePresenter<ForgetPwdContract.View2, ForgetPwdActivity> implements ForgetPwdContract.Presenter {

    private final String tag = "ForgetPwdPresenter";

    /**
     * The account model is built lazily on first use and bound to the activity given to the
     * constructor.
     */
    private final c_2 accountModelLazy;

    public final String getTag() {
        return tag;
    }

    @Override
    public void sendMsgValidator(String type, String phoneNumber) {
        // getView() is checked again before every call because it may return null by the time a
        // callback runs.
        getAccountModel().validateRecommend(type, phoneNumber, (b_2<CallbackDispatcher<CommonResponse<ValidatorReqAndResp>>,
                l>)(new b_2<CallbackDispatcher<CommonResponse<ValidatorReqAndResp>>, l>() {

            @Override
            public l invoke(CallbackDispatcher<CommonResponse<ValidatorReqAndResp>> it) {

                // Loading is shown on subscribe. Both the success and the error callback close it
                // before reporting, so either outcome dismisses the dialog.
                it.setOnSubscribeListener(
                        (b_2<a.a.b.b_2, l>)(new b_2<a.a.b.b_2, l>() {

                            @Override
                            public l invoke(a.a.b.b_2 it) {
                                if (getView() != null) {
                                    getView().showLoading();
                                }
                                return l.aAB;
                            }
                        }));

                it.onSubscribe((b_2<CommonResponse<ValidatorReqAndResp>, l>)(new b_2<CommonResponse<ValidatorReqAndResp>, l>() {

                    @Override
                    public l invoke(CommonResponse<ValidatorReqAndResp> it) {
                        com.b.a.a_2.g(getTag(), "[sendMsgValidator] send code success!");

                        if (getView() != null)
                            getView().closeLoading();

                        if (getView() != null)
                            getView().onValidatorSent();

                        return l.aAB;
                    }
                }));

                it.setOnErrorListener((b_2<ApiException, l>)(new b_2<ApiException, l>() {

                    @Override
                    public l invoke(ApiException it) {
                        com.b.a.a_2.j(getTag(), new Object[]{"[sendMsgValidator] send code error: " + (it == null ? null : it.toString())});
                        if (getView() != null)
                            getView().closeLoading();

                        if (getView() != null)
                            getView().showToast(it == null ? null : it.toString());
                        return l.aAB;
                    }
                }));

                return l.aAB;
            }
        }));
    }

    @Override
    public void register(String smsCode, String password, String confirmPassword, String phoneNumber) {
        // Arguments are forwarded in the same order register receives them: code, password,
        // confirmation, phone number.
        getAccountModel().updateProfile(smsCode, password, confirmPassword, phoneNumber, (b_2<CallbackDispatcher<CommonResponse<Object>>,
                l>)(new b_2<CallbackDispatcher<CommonResponse<Object>>, l>() {

            @Override
            public l invoke(CallbackDispatcher<CommonResponse<Object>> it) {

                it.setOnSubscribeListener((b_2<a.a.b.b_2, l>)(new b_2<a.a.b.b_2, l>() {

                    @Override
                    public l invoke(a.a.b.b_2 it) {
                        if (getView() != null)
                            getView().showLoading();
                        return l.aAB;
                    }
                }));

                it.onSubscribe((b_2<CommonResponse<Object>, l>)(new b_2<CommonResponse<Object>, l>() {
                    @Override
                    public l invoke(CommonResponse<Object> it) {
                        // closeLoading must stay before onRegisterSuccess so the dialog is
                        // dismissed even if the view finishes itself in that callback.
                        com.b.a.a_2.g(getTag(), "[register] register success!");

                        if (getView() != null)
                            getView().closeLoading();

                        if (getView() != null)
                            getView().onRegisterSuccess();

                        return l.aAB;
                    }
                }));

                it.setOnErrorListener((b_2<ApiException, l>)(new b_2<ApiException, l>() {
                    @Override
                    public l invoke(ApiException it) {
                        com.b.a.a_2.j(getTag(), new Object[]{"[register] register error: " + (it == null ? null : it.toString())});
                        if (getView() != null)
                            getView().closeLoading();

                        if (getView() != null)
                            getView().showToast(it == null ? null : it.toString());
                        return l.aAB;
                    }
                }));

                return l.aAB;
            }
        }));
    }

    private final IAccountModel getAccountModel() {
        return (IAccountModel) accountModelLazy.getValue();
    }

    /**
     * Supplier for the lazy holder. It builds AccountModel from the activity cast to the
     * RxLifecycle type that AccountModel takes.
     */
    static final class AccountModelFactory extends k implements a_2<AccountModel> {
        final ForgetPwdActivity activity;

        @Override
        public AccountModel invoke() {
            return createAccountModel();
        }

        public final AccountModel createAccountModel() {
            return new AccountModel((com.trello.rxlifecycle2.b_2)activity);
        }

        AccountModelFactory(ForgetPwdActivity activity) {
            super(0);
            this.activity = activity;
        }
    }

    public ForgetPwdPresenter(ForgetPwdContract.View2 view, ForgetPwdActivity activity) {
        super(view, activity);
        accountModelLazy = d_2.c((a_2)(new AccountModelFactory(activity)));
    }

    /**
     * Describes the lazily delegated accountModel property; nothing in this class reads it.
     */
    static final e[] $$delegatedProperties = new e[]{(e)p.a(new n(p.D(ForgetPwdPresenter.class), "accountModel", "getAccountModel()Lcom/talnevel/tgb/service/model/IAccountModel;"))};
}
