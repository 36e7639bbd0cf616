package com.talnevel.tgb.ui.business.money.auth;

import com.talnevel.tgb.service.api.AuthServiceImpl;
import com.talnevel.tgb.ui.base.UenBaseActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class AuthModelFactory extends Lambda implements Function0{
    final UenBaseActivity activity;

    AuthModelFactory(UenBaseActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public Object invoke(){
        return createModel();
    }

    public final AuthServiceImpl createModel(){
        return new AuthServiceImpl(activity);
    }
}
