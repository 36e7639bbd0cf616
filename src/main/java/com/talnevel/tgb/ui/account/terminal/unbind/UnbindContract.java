/*
 * Declares an empty presenter contract and a view contract that adds nothing to BaseView.
 */
package com.talnevel.tgb.ui.account.terminal.unbind;

import com.talnevel.tgb.core.base.BaseView;

/**
 * 申请解绑 接口
 */
public interface UnbindContract {

    interface Presenter {

    }

    interface View2 extends BaseView {

    }
}
