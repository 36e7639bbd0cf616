/*
 * Logs and dispatches push broadcasts from the JPush SDK by their action string. onReceive first
 * dumps every extra through the shared ExtrasFormatter, then branches on the action. Registration,
 * custom message, notification arrival, rich-push callback and connection changes are only logged.
 * An opened notification is reported back to JPush and opens MessageActivity with the same extras.
 * Every failure inside onReceive, including the null checks that throw, ends in the single catch
 * block, which logs it and returns.
 */
package com.talnevel.tgb.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import cn.jpush.android.api.JPushInterface;

import com.common.log.Logger;
import com.talnevel.tgb.ui.business.user.message.MessageActivity;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public final class JiPushReceiver extends BroadcastReceiver {
   /**
    * Holds no state, so one shared instance serves every broadcast; the null argument only selects
    * the public constructor.
    */
   public static final ExtrasFormatter formatter = new ExtrasFormatter(null);

   public static final class ExtrasFormatter {
      private ExtrasFormatter() {}

      public ExtrasFormatter(DefaultConstructorMarker marker) {
         this();
      }

      /**
       * Static entry point used by onReceive; it forwards to the private formatBundle of the given
       * instance.
       */
      public static final String format(ExtrasFormatter formatter, Bundle bundle) {
         return formatter.formatBundle(bundle);
      }

      // 拼接Bundle中的全部键值，便于日志输出
      private final String formatBundle(Bundle bundle) {
         // Each key becomes a line "\nkey:<key>, value:<value>", read with the getter its type
         // needs, since the connection flag is a boolean and the notification ID an int.
         StringBuilder sb = new StringBuilder();
         for (String key : bundle.keySet()) {
            if ("cn.jpush.android.CONNECTION_CHANGE".equals(key)) {
               sb.append("\nkey:").append(key).append(", value:").append(bundle.getBoolean(key));
            } else if ("cn.jpush.android.NOTIFICATION_ID".equals(key)) {
               sb.append("\nkey:").append(key).append(", value:").append(bundle.getInt(key));
            } else if ("cn.jpush.android.EXTRA".equals(key)) {
               // An empty or absent EXTRA is logged and skipped, so it adds no line to the result.
               if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                  Logger.info("JiPushReceiver", "This message has no Extra data");
                  continue;
               }
               try {
                  // The EXTRA string is parsed as JSON and each field gets its own line; for
                  // example {"a":1} yields "key:cn.jpush.android.EXTRA, value: [a - 1]".
                  JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                  Iterator<String> iterator = json.keys();
                  while (iterator.hasNext()) {
                     String jsonKey = iterator.next();
                     sb.append("\nkey:").append(key).append(", value: [").append(jsonKey).append(" - ")
                           .append(json.optString(jsonKey)).append("]");
                  }
               } catch (JSONException e) {
                  // A malformed EXTRA adds nothing to the output, but the loop goes on with the
                  // remaining keys.
                  Logger.error("JiPushReceiver", "Get message extra JSON error!");
               }
            } else {
               sb.append("\nkey:").append(key).append(", value:").append(bundle.get(key));
            }
         }
         return sb.toString();
      }
   }

   @Override
   public void onReceive(Context context, Intent intent) {
       try {
           Bundle extras = intent.getExtras();
           // A missing extras bundle throws here, so the catch at the end logs the exception and
           // no branch runs.
           if (extras == null) {
               Intrinsics.throwNpe();
           }
           Logger.debug("JiPushReceiver", new Object[]{"onReceive - " + intent.getAction() + ", extras: " + ExtrasFormatter.format(formatter, extras)});
           if (Intrinsics.areEqual("cn.jpush.android.intent.REGISTRATION", intent.getAction())) {
               String registrationId = extras.getString("cn.jpush.android.REGISTRATION_ID");
               // A registration intent without an ID throws and ends in the catch block, so the ID
               // is never logged as received.
               if (registrationId == null) {
                   Intrinsics.throwNpe();
               }
               Logger.debug("JiPushReceiver", "接收Registration Id : " + registrationId);
           } else if (Intrinsics.areEqual("cn.jpush.android.intent.MESSAGE_RECEIVED", intent.getAction())) {
               String message = extras.getString("cn.jpush.android.MESSAGE");
               if (message == null) {
                   Intrinsics.throwNpe();
               }
               Logger.debug("JiPushReceiver", "接收到推送下来的自定义消息: " + message);
           } else if (Intrinsics.areEqual("cn.jpush.android.intent.NOTIFICATION_RECEIVED", intent.getAction())) {
               Logger.debug("JiPushReceiver", "接收到推送下来的通知");
               Logger.debug("JiPushReceiver", "接收到推送下来的通知的ID: " + extras.getInt("cn.jpush.android.NOTIFICATION_ID"));
           } else if (Intrinsics.areEqual("cn.jpush.android.intent.NOTIFICATION_OPENED", intent.getAction())) {
               Logger.debug("JiPushReceiver", "用户点击打开了通知");
               // The open is reported with the message ID before the activity starts, so the
               // report is sent even if startActivity then throws.
               JPushInterface.reportNotificationOpened(context, extras.getString("cn.jpush.android.MSG_ID"));
               Intent messageIntent = new Intent(context, MessageActivity.class);
               // The whole extras bundle is forwarded unchanged, so MessageActivity can read the
               // same keys this receiver logged.
               messageIntent.putExtras(extras);
               messageIntent.setFlags(0x10000000 | 0x04000000);
               context.startActivity(messageIntent);
           } else if (Intrinsics.areEqual("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK", intent.getAction())) {
               String extra = extras.getString("cn.jpush.android.EXTRA");
               if (extra == null) {
                   Intrinsics.throwNpe();
               }
               Logger.debug("JiPushReceiver", "用户收到到RICH PUSH CALLBACK: " + extra);
           } else if (Intrinsics.areEqual("cn.jpush.android.intent.CONNECTION", intent.getAction())) {
               // The state is read from the intent with false as the default, so a missing flag
               // logs as disconnected.
               boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
               Logger.warning("JiPushReceiver", intent.getAction() + " connected state change to " + connected);
           } else {
               String action = intent.getAction();
               if (action == null) {
                   Intrinsics.throwNpe();
               }
               Logger.debug("JiPushReceiver", "Unhandled intent - " + action);
           }
       } catch (Exception e) {
           // Any exception is only logged at debug level, so the broadcast finishes without
           // rethrowing.
           Logger.debug("JiPushReceiver", e.toString());
       }

   }
}
