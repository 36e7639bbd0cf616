/*
 * Declares an empty presenter contract and a view contract that adds nothing to BaseView.
 */
package com.talnevel.tgb.ui.account.terminal.record;

import com.talnevel.tgb.core.base.BaseView;

/**
 * 解绑记录 接口
 */
public interface UnbindRecordContract {

    interface Presenter {

    }

    interface View2 extends BaseView {

    }
}
