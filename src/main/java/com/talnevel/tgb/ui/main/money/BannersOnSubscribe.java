/*
 * Shared stateless Function1 used as the banner request's subscribe listener: the bridging invoke
 * casts its argument to a Disposable, does nothing with it and returns Unit.INSTANCE.
 */
package com.talnevel.tgb.ui.main.money;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class BannersOnSubscribe extends Lambda implements Function1 {
   public static final BannersOnSubscribe INSTANCE = new BannersOnSubscribe();

   @Override
   public Object invoke(Object o) {
      invoke((io.reactivex.disposables.Disposable) o);
      return Unit.INSTANCE;
   }

   // Nothing to do when the request is subscribed.
   public final void invoke(io.reactivex.disposables.Disposable it) {
   }

   BannersOnSubscribe() {
      super(1);
   }
}
