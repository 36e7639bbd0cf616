/*
 * Presents the push-message settings screen: it queries a user's push settings and changes one
 * setting's push status through a lazily built message service. Each public method builds a
 * callback that, given a CallbackDispatcher, registers start, success and error handlers, then
 * passes that callback with the request arguments to the service. Start handlers show loading;
 * success and error handlers close it and then report to the view. Each handler fetches the view
 * and null-checks it before every call, so a missing view makes that step do nothing.
 */
package com.talnevel.tgb.ui.business.user.message.setting;

import io.reactivex.disposables.Disposable;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;


import com.talnevel.tgb.core.base.BasePresenter;
import com.talnevel.tgb.core.callback.CallbackDispatcher;
import com.talnevel.tgb.core.error.ApiException;
import com.talnevel.tgb.entity.common.CommonResponse;
import com.talnevel.tgb.service.api.MessageService;
import com.talnevel.tgb.ui.base.UenBaseActivity;
import com.talnevel.tgb.ui.business.user.message.setting.MessageSettingContract.MessageSettingView;

public final class MessageSettingPresenter extends BasePresenter<MessageSettingView, UenBaseActivity> {
   static final KProperty[] delegatedProperties = new KProperty[]{(KProperty)Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MessageSettingPresenter.class), "iMessageModel", "getIMessageModel()Lcom/talnevel/tgb/service/model/IMessageModel;"))};
   /**
    * Built in the constructor but evaluated only on the first getMessageService call;
    * LazyKt.lazy's default mode runs the initializer at most once, so both requests share one
    * service instance.
    */
   private final Lazy messageServiceLazy;

   /**
    * The handlers capture type and hand it back unchanged in showPushQueryResult or
    * onPushQueryFailed, so the view can match results to the request; option is only forwarded to
    * the service.
    */
   public void queryPushMessages(String agentRegisterUserId, final int type, int option) {
      // Throws before any request is made if agentRegisterUserId is null.
      Intrinsics.checkParameterIsNotNull(agentRegisterUserId, "agentRegisterUserId");
      // The callback only registers handlers on the dispatcher it receives; nothing touches the
      // view until the dispatcher invokes one of them.
      Function1 callback = (Function1)(new Function1() {
         public Object invoke(Object receiver) {
            this.invoke((CallbackDispatcher)receiver);
            return Unit.INSTANCE;
         }

         public final void invoke(CallbackDispatcher receiver) {
            Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
            Function1 handler = (Function1)(new Function1() {
               public Object invoke(Object disposable) {
                  this.invoke((Disposable)disposable);
                  return Unit.INSTANCE;
               }

               public final void invoke(Disposable disposable) {
                  MessageSettingView view = (MessageSettingView)MessageSettingPresenter.this.getView();
                  if(view != null) {
                     view.showLoading();
                  }

               }
            });
            // The start handler ignores the Disposable and only shows the loading indicator.
            receiver.onStart(handler);
            handler = (Function1)(new Function1() {
               public Object invoke(Object response) {
                  this.invoke((CommonResponse)response);
                  return Unit.INSTANCE;
               }

               public final void invoke(CommonResponse response) {
                  Intrinsics.checkParameterIsNotNull(response, "it");
                  MessageSettingView view = (MessageSettingView)MessageSettingPresenter.this.getView();
                  if(view != null) {
                     view.closeLoading();
                  }

                  view = (MessageSettingView)MessageSettingPresenter.this.getView();
                  if(view != null) {
                     // The whole response, not just its result, goes to the view together with the
                     // original type.
                     view.showPushQueryResult(response, type);
                  }

               }
            });
            receiver.onSuccess(handler);
            handler = (Function1)(new Function1() {
               public Object invoke(Object error) {
                  this.invoke((ApiException)error);
                  return Unit.INSTANCE;
               }

               public final void invoke(ApiException error) {
                  MessageSettingView view = (MessageSettingView)MessageSettingPresenter.this.getView();
                  if(view != null) {
                     view.closeLoading();
                  }

                  view = (MessageSettingView)MessageSettingPresenter.this.getView();
                  if(view != null) {
                     // A null error yields null toast text, because toString is called only on a
                     // non-null error.
                     view.showToast(error != null ? error.toString() : null);
                  }

                  view = (MessageSettingView)MessageSettingPresenter.this.getView();
                  if(view != null) {
                     // Failure is reported after the toast, so the view gets both the message and
                     // the query type.
                     view.onPushQueryFailed(type);
                  }

               }
            });
            receiver.onError(handler);
         }
      });
      // The request starts here; the handlers above are tied to it only through the callback.
      this.getMessageService().getPushQueries(agentRegisterUserId, type, option, callback);
   }

   /**
    * Sends the new pushStatus for one pushMessageManagerId and reports the outcome to the view as
    * a boolean; the response body is not inspected.
    */
   public void changePushStatus(String pushMessageManagerId, String pushStatus) {
      // Both arguments are checked for null before any request is made.
      Intrinsics.checkParameterIsNotNull(pushMessageManagerId, "pushMessageManagerId");
      Intrinsics.checkParameterIsNotNull(pushStatus, "pushStatus");
      Function1 callback = (Function1)(new Function1() {
         public Object invoke(Object receiver) {
            this.invoke((CallbackDispatcher)receiver);
            return Unit.INSTANCE;
         }

         public final void invoke(CallbackDispatcher receiver) {
            Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
            Function1 handler = (Function1)(new Function1() {
               public Object invoke(Object disposable) {
                  this.invoke((Disposable)disposable);
                  return Unit.INSTANCE;
               }

               public final void invoke(Disposable disposable) {
                  MessageSettingView view = (MessageSettingView)MessageSettingPresenter.this.getView();
                  if(view != null) {
                     view.showLoading();
                  }

               }
            });
            receiver.onStart(handler);
            handler = (Function1)(new Function1() {
               public Object invoke(Object response) {
                  this.invoke((CommonResponse)response);
                  return Unit.INSTANCE;
               }

               public final void invoke(CommonResponse response) {
                  Intrinsics.checkParameterIsNotNull(response, "it");
                  MessageSettingView view = (MessageSettingView)MessageSettingPresenter.this.getView();
                  if(view != null) {
                     view.closeLoading();
                  }

                  view = (MessageSettingView)MessageSettingPresenter.this.getView();
                  if(view != null) {
                     // Success is signalled with true whatever the response holds; the only check
                     // applied to it is the non-null check.
                     view.updatePushStatusResults(true);
                  }

               }
            });
            receiver.onSuccess(handler);
            handler = (Function1)(new Function1() {
               public Object invoke(Object error) {
                  this.invoke((ApiException)error);
                  return Unit.INSTANCE;
               }

               public final void invoke(ApiException error) {
                  MessageSettingView view = (MessageSettingView)MessageSettingPresenter.this.getView();
                  if(view != null) {
                     view.closeLoading();
                  }

                  view = (MessageSettingView)MessageSettingPresenter.this.getView();
                  if(view != null) {
                     view.showToast(error != null ? error.toString() : null);
                  }

                  view = (MessageSettingView)MessageSettingPresenter.this.getView();
                  if(view != null) {
                     // Mask 1 sets bit 0, so the helper replaces the passed false with its default
                     // false and calls updatePushStatusResults(false).
                     MessageSettingView.DefaultImpls.updatePushStatusResults(view, false, 1, (Object)null);
                  }

               }
            });
            receiver.onError(handler);
         }
      });
      // The callback is passed to confirmMessage; which of the registered handlers run depends on
      // that service.
      this.getMessageService().confirmMessage(pushMessageManagerId, pushStatus, callback);
   }

   /**
    * getValue runs MessageModelProvider on the first call only; the result is cast to
    * MessageService, so whatever the provider builds must implement that interface.
    */
   private final MessageService getMessageService() {
      Lazy lazy = this.messageServiceLazy;
      KProperty property = delegatedProperties[0];
      return (MessageService)lazy.getValue();
   }

   /**
    * Java requires super to run first, so the null checks come after it; the lazy is created here,
    * but no service is built until the first request.
    */
   public MessageSettingPresenter(MessageSettingView view, UenBaseActivity activity) {
      super(view, activity);
      Intrinsics.checkParameterIsNotNull(view, "view");
      Intrinsics.checkParameterIsNotNull(activity, "activity");
      this.messageServiceLazy = LazyKt.lazy((Function0)(new MessageModelProvider(activity)));
   }
}
