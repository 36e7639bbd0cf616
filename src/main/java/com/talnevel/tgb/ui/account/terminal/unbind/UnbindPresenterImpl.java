/*
 * Presenter created by TerminalUnbindActivity. It only passes its view and host activity to
 * BasePresenter.
 */
package com.talnevel.tgb.ui.account.terminal.unbind;

import com.talnevel.tgb.core.base.BasePresenter;
import com.talnevel.tgb.ui.base.UenBaseActivity;

public final class UnbindPresenterImpl
extends BasePresenter<UnbindContract.View2, UenBaseActivity>
implements UnbindContract.Presenter {
    public UnbindPresenterImpl(UnbindContract.View2 view2, UenBaseActivity uenBaseActivity) {
        super(view2, uenBaseActivity);
    }
}
