/*
 * Declares view and presenter roles for the unbind-reason screen that add nothing to BaseView.
 */
package com.talnevel.tgb.ui.account.terminal.reason;

import com.talnevel.tgb.core.base.BaseView;

public interface ReasonContract {

  interface ReasonView extends BaseView {
  }

  interface ReasonPresenter {
  }

}
