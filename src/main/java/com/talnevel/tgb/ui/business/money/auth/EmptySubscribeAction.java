/*
 * Shared no-op subscribe handler for callbacks that need no loading indicator, such as image
 * upload in CompanyAuthPresenter2.
 */
package com.talnevel.tgb.ui.business.money.auth;

import io.reactivex.disposables.Disposable;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class EmptySubscribeAction extends Lambda implements Function1 {
   public static final EmptySubscribeAction INSTANCE = new EmptySubscribeAction();

   @Override
   public Object invoke(Object value) {
      // The generic entry casts its argument to Disposable and always returns Unit.
      this.invoke((Disposable)value);
      return Unit.INSTANCE;
   }

   public final void invoke(Disposable it) {
   }

   EmptySubscribeAction() {
      super(1);
   }
}
