/*
 * Shows one message in detail, chosen by the type extra: "0" loads a timely message, and "1" loads
 * an official message with its picture shown. Loading goes through MessageDetailsPresenter, which
 * answers via showTimelyMessage, showOfficialMessage and onReadLogInserted. In timely content,
 * every 11-digit run starting with 1 becomes a blue underlined link that places a call through the
 * CALL_PHONE flow in CallPermissionKt. This activity supplies callPhone, the rationale dialog and
 * the denial toast for that flow. For official messages, the read state and unread flag are sent
 * back to the list under position, is_read and has_msg when the screen closes.
 */
package com.talnevel.tgb.ui.business.user.message;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.talnevel.tgb.R;
import com.talnevel.tgb.entity.common.CommonResponse;
import com.talnevel.tgb.entity.request.UserInfo;
import com.talnevel.tgb.entity.response.InsertReadLogResponse;
import com.talnevel.tgb.entity.response.OfficialMessageDetailsResponse;
import com.talnevel.tgb.entity.response.TimelyMessageDetailsResponse;
import com.talnevel.tgb.service.account.UserInfoCache;
import com.talnevel.tgb.ui.base.UenBaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.jetbrains.anko.AndroidDialogsKt;
import org.jetbrains.anko.IntentsKt;
import com.common.log.Logger;
import permissions.dispatcher.PermissionRequest;

public final class MessageDetailsActivity extends UenBaseActivity implements MessageDetailsContract.View{

    /**
     * Index of the message in the calling list. -1 means no position was passed, and then no
     * result is returned.
     */
    private int position = -1;
    private String type;
    private String id;
    /**
     * Starts from the is_read extra and becomes true once the read log is inserted. Once true,
     * showOfficialMessage sends no further read report.
     */
    private boolean isRead;
    /**
     * Whether unread messages remain, as reported by the read-log response. It stays false until
     * that response arrives.
     */
    private boolean hasMessage;

    private MessageDetailsContract.Presenter presenter;

    public static final Companion Companion = new Companion(null);

    @Override
    protected int getLayoutId() {
        return R.layout.user_activity_message_details;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT >= 23) {
            setStatusBarEnabled(false);
        }
        super.onCreate(savedInstanceState);
        setLightStatusBar(false);
    }

    public void readIntentExtras() {
        Intent intent = getIntent();
        // With no intent, every field keeps its default: type stays null, so initViews loads
        // nothing.
        if(intent==null){
            return;
        }
        type = intent.getStringExtra("type");
        id = intent.getStringExtra("id");
        isRead = intent.getBooleanExtra("is_read", false);
        position = intent.getIntExtra("position", -1);
    }

    public void initViews() {
        TextView tv_center = (TextView) findViewById(R.id.tvCenter);
        if(tv_center!=null) {
            tv_center.setText("");
        }
        // Must be created before the switch, since each case uses it at once.
        presenter = new MessageDetailsPresenter((MessageDetailsContract.View)this, this);
        // Any type other than "0" or "1", or a null type, leaves the screen empty and starts no
        // request. A null id does the same inside each case.
        if (type != null) {
            switch (type) {
                case "0":
                    ImageView messagePicture = (ImageView) findViewById(R.id.ivMessagePicture);
                    if(messagePicture!=null) {
                        com.talnevel.tgb.util.view.ViewUtilsKt.hide(messagePicture);
                    }
                    if(id!=null) {
                        MessageDetailsContract.Presenter localPresenter = presenter;
                        if (localPresenter != null) {
                            localPresenter.loadTimelyMessage(id);
                        }
                    }
                    break;
                case "1":
                    messagePicture = (ImageView) findViewById(R.id.ivMessagePicture);
                    if(messagePicture!=null) {
                        com.talnevel.tgb.util.view.ViewUtilsKt.show(messagePicture);
                    }
                    if(id!=null) {
                        MessageDetailsContract.Presenter localPresenter = presenter;
                        if (localPresenter != null) {
                            localPresenter.loadOfficialMessage(id);
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void closeLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void showTimelyMessage(TimelyMessageDetailsResponse response) {
        if (response != null) {
            TextView tvMessageTime = (TextView) findViewById(R.id.tvMessageTime);
            if (tvMessageTime != null) {
                tvMessageTime.setText(response.getCreateTime());
            }
            String content = response.getContent();
            // Only non-blank content is linkified. Blank content leaves tvMessageContent
            // untouched.
            if (!StringsKt.isBlank(content)) {
                TextView textView = (TextView) findViewById(R.id.tvMessageContent);
                if (textView != null) {
                    // A transparent highlight keeps a pressed link from painting a coloured
                    // background.
                    textView.setHighlightColor(Color.TRANSPARENT);
                }
                textView = (TextView) findViewById(R.id.tvMessageContent);
                if (textView != null) {
                    textView.setText(linkifyPhoneNumbers(response.getContent()));
                }
                textView = (TextView) findViewById(R.id.tvMessageContent);
                if (textView != null) {
                    // LinkMovementMethod delivers taps to the ClickableSpans. Without it, the
                    // numbers would show as links but not respond.
                    textView.setMovementMethod(LinkMovementMethod.getInstance());
                }
            }
        }
    }

    @Override
    public void showOfficialMessage(OfficialMessageDetailsResponse response) {
        if (response != null) {
            TextView tvMessageContent = (TextView) findViewById(R.id.tvMessageContent);
            if(tvMessageContent!=null) {
                tvMessageContent.setText(response.getMsgContent());
            }
            tvMessageContent = (TextView) findViewById(R.id.tvMessageTime);
            if(tvMessageContent!=null) {
                tvMessageContent.setText(response.getMsgTime());
            }
            // Report the message as read once, for the cached user
            if (!isRead) {
                // The read report needs a cached user with a non-null user id. If any step of that
                // chain is null, nothing is sent and isRead stays false.
                CommonResponse cachedUserInfo = UserInfoCache.INSTANCE.getCachedUserInfo();
                if (cachedUserInfo != null) {
                    UserInfo userInfo = (UserInfo) cachedUserInfo.getResult();
                    if (userInfo != null) {
                        String userId = userInfo.getUserId();
                        if (userId != null) {
                            MessageDetailsContract.Presenter localPresenter = presenter;
                            if(localPresenter!=null){
                                // id is expected to be set for an official message; a null here
                                // throws NullPointerException.
                                if (id == null) {
                                    Intrinsics.throwNpe();
                                }
                                localPresenter.markAsRead( id, userId);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onReadLogInserted(InsertReadLogResponse response) {
        isRead = true;
        // hasMsg must equal the string "1" exactly. A null response or any other value sets
        // hasMessage to false.
        hasMessage = Intrinsics.areEqual( response != null ? response.getHasMsg() : null, "1");
    }

    public void initListeners() {}

    public void back(View view) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        // Only official messages opened with a list position report back. For example, type "1"
        // with position 4 returns position 4, isRead and hasMessage, while a timely message just
        // finishes.
        if (Intrinsics.areEqual(type, "1") && position != -1) {
            Intent intent = new Intent();
            intent.putExtra("position", position);
            intent.putExtra("is_read", isRead);
            intent.putExtra("has_msg", hasMessage);
            setResult(RESULT_OK, intent);
            finish();
            return;
        }
        finish();
    }

    public void onBackPressed() {
        if (Intrinsics.areEqual(type, "1") && position != -1) {
            Intent intent = new Intent();
            intent.putExtra("position", position);
            intent.putExtra("is_read", isRead);
            intent.putExtra("has_msg", hasMessage);
            // The result is set before super.onBackPressed so that it reaches the caller when the
            // activity finishes.
            setResult(RESULT_OK, intent);
        }
        super.onBackPressed();
    }

    /**
     * Called directly when the permission is held, or from CallPermissionCallback.grant after it
     * is granted. A null number throws NullPointerException before Anko's makeCall is reached.
     */
    public final void callPhone(String phoneNumber) {
        if (phoneNumber == null) {
            Intrinsics.throwNpe();
        }
        IntentsKt.makeCall(this, phoneNumber);
    }

    public final void showCallPermissionRationale(PermissionRequest request) {
        Intrinsics.checkParameterIsNotNull(request, "request");
        // RationaleDialogListener adds the only button, which calls request.proceed() to ask for
        // the permission.
        AlertDialog dialog = (AlertDialog) AndroidDialogsKt.alert(this, "请确认提供通话权限以便进行拨号", "", new RationaleDialogListener(request)).build();
        // Not cancelable, so the dialog can be left only through that button.
        dialog.setCancelable(false);
        dialog.show();
    }

    public final void showPermissionDeniedToast() {
        Toast.makeText(this, "拒绝通话权限将无法进行拨号", Toast.LENGTH_SHORT).show();
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Intrinsics.checkParameterIsNotNull(permissions, "permissions");
        Intrinsics.checkParameterIsNotNull(grantResults, "grantResults");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards every result to CallPermissionKt, which acts only on its own request code.
        CallPermissionKt.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    // Turns every found number into a clickable span covering 11 characters
    private final SpannableString linkifyPhoneNumbers(CharSequence text) {
        // The text is wrapped unchanged, and spans are added for each number found.
        SpannableString spannableString = new SpannableString(text);
        final List findPhoneNumbers = findPhoneNumbers(text);
        if (!findPhoneNumbers.isEmpty()) {
            int i = 0;
            int size = findPhoneNumbers.size();
            while (true) {
                // index is copied into a final local so that each anonymous span reads its own
                // entry from the list.
                final int index = i;
                if (index >= size) {
                    break;
                }
                // The span runs for 11 characters from the first occurrence of the number in the
                // text, with flag 33 (SPAN_EXCLUSIVE_EXCLUSIVE). For example, "call 12345678901"
                // gives a span from 5 to 16.
                spannableString.setSpan(new ClickableSpan() {
                    public void updateDrawState(TextPaint textPaint) {
                        Intrinsics.checkParameterIsNotNull(textPaint, "");
                        super.updateDrawState(textPaint);
                        textPaint.setColor(android.graphics.Color.BLUE);
                        textPaint.setUnderlineText(true);
                    }

                    public void onClick(View view) {
                        Intrinsics.checkParameterIsNotNull(view, "widget");
                        String str = (String) findPhoneNumbers.get(index);
                        Logger.debug("MessageDetailsActivity", "" + str);
                        // Every regex match is exactly 11 characters long, so this check passes
                        // for each number found.
                        if (!StringsKt.isBlank(str) && str.length() == 11) {
                            CallPermissionKt.callPhoneWithPermission(MessageDetailsActivity.this, str);
                        }
                    }
                }, StringsKt.indexOf(text, (String) findPhoneNumbers.get(index), 0, false), StringsKt.indexOf(text, (String) findPhoneNumbers.get(index), 0, false) + 11, 33);
                i = index + 1;
            }
        }
        return spannableString;
    }

    private final List<String> findPhoneNumbers(CharSequence text) {
        List arrayList = new ArrayList();
        // Matches a 1 followed by ten digits anywhere in the text, including inside a longer run
        // of digits. Matches do not overlap and come back in text order.
        Matcher matcher = Pattern.compile("1\\d{10}").matcher(text);
        while (matcher.find()) {
            String group = matcher.group();
            Logger.debug("MessageDetailsActivity", "find = " + group);
            arrayList.add(group);
        }
        return (List) arrayList;
    }

    public void showToast(String msg) {
        if (msg != null) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Holds no members beyond its constructors.
     */
    public static final class Companion {
        private Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
