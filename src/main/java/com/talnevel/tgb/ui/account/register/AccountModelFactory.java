package com.talnevel.tgb.ui.account.register;

import b.c.b.k;

import com.talnevel.tgb.service.api.AccountModel;

final class AccountModelFactory extends k implements b.c.a.a_2 {
    final RegisterSecondNewFragment fragment;

    @Override
    public Object invoke() {
        return createAccountModel();
    }

    public final AccountModel createAccountModel() {
        return new AccountModel((com.trello.rxlifecycle2.b_2) this.fragment);
    }

    AccountModelFactory(RegisterSecondNewFragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
