/*
 * Presenter created by UnbindRecordActivity. It only hands its view and host activity to
 * BasePresenter and adds no behaviour of its own.
 */
package com.talnevel.tgb.ui.account.terminal.record;

import com.talnevel.tgb.core.base.BasePresenter;
import com.talnevel.tgb.ui.base.UenBaseActivity;

public final class UnbindRecordPresenterImpl
extends BasePresenter<UnbindRecordContract.View2, UenBaseActivity>
implements UnbindRecordContract.Presenter {
    public UnbindRecordPresenterImpl(UnbindRecordContract.View2 view2, UenBaseActivity uenBaseActivity) {
        super(view2, uenBaseActivity);
    }
}
