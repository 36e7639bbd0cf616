/*
 * Joins the unbind-reason view and its host activity through BasePresenter. It adds no behaviour,
 * because ReasonPresenter declares nothing to implement.
 */
package com.talnevel.tgb.ui.account.terminal.reason;

import com.talnevel.tgb.core.base.BasePresenter;
import com.talnevel.tgb.ui.base.UenBaseActivity;

public final class UnbindReasonPresenter extends BasePresenter<ReasonContract.ReasonView, UenBaseActivity> implements ReasonContract.ReasonPresenter {

  public UnbindReasonPresenter(ReasonContract.ReasonView view, UenBaseActivity activity) {
    super(view, activity);
  }

}
