package com.talnevel.tgb.ui.business.user.message.setting;

import b.c.b.j;
import b.c.b.n;
import b.c.b.p;
import b.c_2;
import b.d_2;
import b.e.e;
import b.l;

import com.talnevel.tgb.core.base.BasePresenter;
import com.talnevel.tgb.core.callback.CallbackDispatcher;
import com.talnevel.tgb.core.error.ApiException;
import com.talnevel.tgb.entity.common.CommonResponse;
import com.talnevel.tgb.service.api.MessageService;
import com.talnevel.tgb.ui.base.UenBaseActivity;
import com.talnevel.tgb.ui.business.user.message.setting.MessageSettingContract.MessageSettingView;

/**
 * Presenter for push-message settings. Every callback re-reads getView() and skips the call when
 * it is null, so a response that arrives after the view is gone does nothing.
 */
public final class MessageSettingPresenter extends BasePresenter<MessageSettingView, UenBaseActivity> {
   static final e[] delegatedProperties = new e[]{(e)p.a(new n(p.D(MessageSettingPresenter.class), "iMessageModel", "getIMessageModel()Lcom/talnevel/tgb/service/model/IMessageModel;"))};
   private final c_2 messageServiceLazy;

   /**
    * Loads the push settings. type is captured and echoed back to showPushQueryResult or
    * onPushQueryFailed, while option is only forwarded to queryPushSettings.
    */
   public void queryPushMessages(String agentRegisterUserId, final int type, int option) {
      j.c(agentRegisterUserId, "agentRegisterUserId");
      b.c.a.b_2 callback = (b.c.a.b_2)(new b.c.a.b_2() {
         public Object invoke(Object receiver) {
            this.invoke((CallbackDispatcher)receiver);
            return l.aAB;
         }

         public final void invoke(CallbackDispatcher receiver) {
            j.c(receiver, "$receiver");
            b.c.a.b_2 handler = (b.c.a.b_2)(new b.c.a.b_2() {
               public Object invoke(Object disposable) {
                  this.invoke((a.a.b.b_2)disposable);
                  return l.aAB;
               }

               public final void invoke(a.a.b.b_2 disposable) {
                  MessageSettingView view = (MessageSettingView)MessageSettingPresenter.this.getView();
                  if(view != null) {
                     view.showLoading();
                  }

               }
            });
            // The loading indicator opens at start. Both outcomes close it before telling the view
            // anything else.
            receiver.onStart(handler);
            handler = (b.c.a.b_2)(new b.c.a.b_2() {
               public Object invoke(Object response) {
                  this.invoke((CommonResponse)response);
                  return l.aAB;
               }

               public final void invoke(CommonResponse response) {
                  j.c(response, "it");
                  MessageSettingView view = (MessageSettingView)MessageSettingPresenter.this.getView();
                  if(view != null) {
                     view.closeLoading();
                  }

                  view = (MessageSettingView)MessageSettingPresenter.this.getView();
                  if(view != null) {
                     view.showPushQueryResult(response, type);
                  }

               }
            });
            receiver.onSuccess(handler);
            handler = (b.c.a.b_2)(new b.c.a.b_2() {
               public Object invoke(Object error) {
                  this.invoke((ApiException)error);
                  return l.aAB;
               }

               public final void invoke(ApiException error) {
                  MessageSettingView view = (MessageSettingView)MessageSettingPresenter.this.getView();
                  if(view != null) {
                     view.closeLoading();
                  }

                  view = (MessageSettingView)MessageSettingPresenter.this.getView();
                  if(view != null) {
                     // A null error yields showToast(null) rather than a message.
                     view.showToast(error != null ? error.toString() : null);
                  }

                  view = (MessageSettingView)MessageSettingPresenter.this.getView();
                  if(view != null) {
                     // A failure gives both a toast and onPushQueryFailed for the same type.
                     // showPushQueryResult is not called.
                     view.onPushQueryFailed(type);
                  }

               }
            });
            receiver.onFailure(handler);
         }
      });
      this.getMessageService().queryPushSettings(agentRegisterUserId, type, option, callback);
   }

   /**
    * Sends the new status for one push entry. The view learns the outcome only through
    * updatePushStatusResults, with true on success and false on failure.
    */
   public void changePushStatus(String pushMessageManagerId, String pushStatus) {
      j.c(pushMessageManagerId, "pushMessageManagerId");
      j.c(pushStatus, "pushStatus");
      b.c.a.b_2 callback = (b.c.a.b_2)(new b.c.a.b_2() {
         public Object invoke(Object receiver) {
            this.invoke((CallbackDispatcher)receiver);
            return l.aAB;
         }

         public final void invoke(CallbackDispatcher receiver) {
            j.c(receiver, "$receiver");
            b.c.a.b_2 handler = (b.c.a.b_2)(new b.c.a.b_2() {
               public Object invoke(Object disposable) {
                  this.invoke((a.a.b.b_2)disposable);
                  return l.aAB;
               }

               public final void invoke(a.a.b.b_2 disposable) {
                  MessageSettingView view = (MessageSettingView)MessageSettingPresenter.this.getView();
                  if(view != null) {
                     view.showLoading();
                  }

               }
            });
            receiver.onStart(handler);
            handler = (b.c.a.b_2)(new b.c.a.b_2() {
               public Object invoke(Object response) {
                  this.invoke((CommonResponse)response);
                  return l.aAB;
               }

               public final void invoke(CommonResponse response) {
                  j.c(response, "it");
                  MessageSettingView view = (MessageSettingView)MessageSettingPresenter.this.getView();
                  if(view != null) {
                     view.closeLoading();
                  }

                  view = (MessageSettingView)MessageSettingPresenter.this.getView();
                  if(view != null) {
                     view.updatePushStatusResults(true);
                  }

               }
            });
            receiver.onSuccess(handler);
            handler = (b.c.a.b_2)(new b.c.a.b_2() {
               public Object invoke(Object error) {
                  this.invoke((ApiException)error);
                  return l.aAB;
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
                     // Mask 1 replaces the passed false with the default, which is also false, so
                     // the view receives updatePushStatusResults(false).
                     MessageSettingView.DefaultImpls.updatePushStatusResults(view, false, 1, (Object)null);
                  }

               }
            });
            receiver.onFailure(handler);
         }
      });
      this.getMessageService().updatePushStatus(pushMessageManagerId, pushStatus, callback);
   }

   /**
    * Both requests take their service from messageServiceLazy, which the constructor builds from a
    * MessageModelProvider.
    */
   private final MessageService getMessageService() {
      c_2 lazy = this.messageServiceLazy;
      e property = delegatedProperties[0];
      return (MessageService)lazy.getValue();
   }

   public MessageSettingPresenter(MessageSettingView view, UenBaseActivity activity) {
      super(view, activity);
      j.c(view, "view");
      j.c(activity, "activity");
      // The provider keeps the activity, so the service is created with it as its
      // LifecycleProvider.
      this.messageServiceLazy = d_2.c((b.c.a.a_2)(new MessageModelProvider(activity)));
   }
}
