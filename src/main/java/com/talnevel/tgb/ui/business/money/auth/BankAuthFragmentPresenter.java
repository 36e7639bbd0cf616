/*
 * Presenter for a bank authentication fragment, bound to a FragmentAuthView and a UenBaseFragment
 * through BasePresenter. Its only state is a lazily created BankCardService, built from the
 * presenter's getActivity() on first access. FragmentAuthPresenter declares no methods, so this
 * class adds no request handling of its own.
 */
package com.talnevel.tgb.ui.business.money.auth;

import com.talnevel.tgb.core.base.BasePresenter;
import com.talnevel.tgb.service.api.BankCardService;
import com.talnevel.tgb.ui.base.UenBaseFragment;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class BankAuthFragmentPresenter extends BasePresenter<FragmentAuthContract.FragmentAuthView, UenBaseFragment> implements FragmentAuthContract.FragmentAuthPresenter {
    /**
     * Kotlin property metadata for the lazy delegate: entry 0 names the bankModel getter and its
     * IBankModel return type.
     */
    static final  KProperty[] delegatedProperties = {Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(BankAuthFragmentPresenter.class) ,"bankModel","getBankModel()Lcom/talnevel/tgb/service/model/IBankModel;"))};
    private final Lazy bankModel;

    public BankAuthFragmentPresenter(FragmentAuthContract.FragmentAuthView view, UenBaseFragment activity) {
        super(view, activity);

        // Creates the bank card model for the presenter's fragment on first use
        final class BankModelFactory extends Lambda implements Function0 {
            BankModelFactory() {
                super(0);
            }

            @Override
            public Object invoke() {
                return createModel();
            }

            public final BankCardService createModel() {
                return new BankCardService(BankAuthFragmentPresenter.this.getActivity());
            }
        }
        // The factory is an inner class so it can reach getActivity() when invoked, and lazy
        // defers building the BankCardService until the model is first read.
        bankModel = LazyKt.lazy(new BankModelFactory());

    }
}
