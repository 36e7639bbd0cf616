/*
 * Shows the message hub screen, where two rows lead to the timely-message list and the
 * official-message list. A flag icon marks whether unread messages exist. The latest time of each
 * kind is filled in by LatestMessageTimePresenter through showLatestMessageTime. The unread state
 * arrives as the has_message extra and is updated from the official list's result under has_msg.
 * It is handed back to the caller under has_msg when the screen closes by the back button or the
 * back key.
 */
package com.talnevel.tgb.ui.business.user.message;

import kotlin.Pair;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.anko.internals.AnkoInternals;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;


import com.talnevel.tgb.R;
import com.talnevel.tgb.entity.response.LatestMessageTimeResponse;
import com.talnevel.tgb.ui.base.UenBaseActivity;

public final class MessageActivity extends UenBaseActivity implements View.OnClickListener,MessageContract.View{

    /**
     * Key read on launch. The result this screen returns uses the separate key has_msg.
     */
    private static final String EXTRA_HAS_MESSAGE = "has_message";
    /**
     * Request code for the official-message list. onActivityResult only reacts to this code.
     */
    private static final int REQUEST_CODE = 100;
    public static final Companion Companion = new Companion(null);

    /**
     * Whether the unread flag is shown. It is read from the launch intent, replaced by the
     * official list's result and returned on exit.
     */
    private boolean hasMessage;
    private MessageContract.Presenter presenter;

    public static final String getHasMessageKey() {
        return EXTRA_HAS_MESSAGE;
    }

    public static final int getRequestCode() {
        return REQUEST_CODE;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.user_activity_message;
    }

    @Override
    public void readIntentExtras() {
        // Defaults to false, so a launch without the extra hides the flag.
        hasMessage = getIntent().getBooleanExtra(EXTRA_HAS_MESSAGE, false);
    }

    @Override
    public void initViews() {
        TextView tvCenter = (TextView) findViewById(R.id.tvCenter);
        if(tvCenter != null) {
            tvCenter.setText("");
        }
        // Needs readIntentExtras to have run first, since hasMessage decides whether the flag is
        // shown or hidden.
        if (hasMessage) {
            ImageView ivMsgFlag = (ImageView) findViewById(R.id.ivMsgFlag);
            Intrinsics.checkExpressionValueIsNotNull(ivMsgFlag, "ivMsgFlag");
            com.talnevel.tgb.util.view.ViewUtilsKt.show(ivMsgFlag);
        } else {
            ImageView ivMsgFlag = (ImageView) findViewById(R.id.ivMsgFlag);
            Intrinsics.checkExpressionValueIsNotNull(ivMsgFlag, "ivMsgFlag");
            com.talnevel.tgb.util.view.ViewUtilsKt.hide(ivMsgFlag);
        }

        // The presenter is given this activity as both its view and its context.
        presenter = (MessageContract.Presenter) new LatestMessageTimePresenter((MessageContract.View) this, this);
        MessageContract.Presenter localPresenter = presenter;
        if (localPresenter != null) {
            String string = getString(R.string.odName);
            Intrinsics.checkExpressionValueIsNotNull(string, "getString(R.string.odName)");
            localPresenter.loadTitle(string);
        }
    }

    public void initListeners() {
        RelativeLayout rl_timely = (RelativeLayout) findViewById(R.id.rlTimely);
        if(rl_timely!=null) {
            rl_timely.setOnClickListener(this);
        }
        RelativeLayout rl_push = (RelativeLayout) findViewById(R.id.rlPush);
        if(rl_push!=null) {
            rl_push.setOnClickListener(this);
        }
    }

    public void onClick(View v) {
        // Views are compared against a fresh lookup of each row. The timely list opens without
        // expecting a result.
        if (Intrinsics.areEqual(v,(RelativeLayout) findViewById(R.id.rlTimely))) {
            AnkoInternals.internalStartActivity(this, TimelyMessageActivity.class, new Pair[0]);
            return;
        } else if (! Intrinsics.areEqual(v,(RelativeLayout) findViewById(R.id.rlPush))) {
            return;
        }
        // The official list is opened for a result so that its unread state can update the flag in
        // onActivityResult.
        AnkoInternals.internalStartActivityForResult(this, OfficialMessageActivity.class, Companion.getRequestCode(), new Pair[]{});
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
    public void showLatestMessageTime(LatestMessageTimeResponse response) {
        // A null response leaves both time labels as they were.
        if (response != null) {
            TextView tvLatestTimelyMessageTime = (TextView) findViewById(R.id.tvLatestTimelyMessageTime);
            if (tvLatestTimelyMessageTime != null) {
                String pushMaxTime = response.getPushMaxTime();
                boolean isPushTimeBlank = true;
                if (!(pushMaxTime == null || StringsKt.isBlank(pushMaxTime))) {
                    isPushTimeBlank = false;
                }
                // 8 is View.GONE and 0 is View.VISIBLE, so a null or blank push time removes the
                // label from the layout.
                tvLatestTimelyMessageTime.setVisibility(isPushTimeBlank ? 8 : 0);
            }
            tvLatestTimelyMessageTime = (TextView) findViewById(R.id.tvLatestTimelyMessageTime);
            if (tvLatestTimelyMessageTime != null) {
                // The text is set even when the label was just hidden.
                tvLatestTimelyMessageTime.setText(response.getPushMaxTime());
            }
            tvLatestTimelyMessageTime = (TextView) findViewById(R.id.tvLatestOfficialPushTime);
            if (tvLatestTimelyMessageTime != null) {
                String messageMaxTime = response.getMessageMaxTime();
                boolean isMessageTimeBlank = true;
                if (!(messageMaxTime == null || StringsKt.isBlank(messageMaxTime))) {
                    isMessageTimeBlank = false;
                }
                // The same rule applies to the official time: for example, a messageMaxTime of "
                // " hides tvLatestOfficialPushTime.
                tvLatestTimelyMessageTime.setVisibility(isMessageTimeBlank ? 8 : 0);
            }
            tvLatestTimelyMessageTime = (TextView) findViewById(R.id.tvLatestOfficialPushTime);
            if (tvLatestTimelyMessageTime != null) {
                tvLatestTimelyMessageTime.setText(response.getMessageMaxTime());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK answer to REQUEST_CODE changes the flag. A cancelled return keeps the
        // current state.
        if (requestCode == REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                // A missing result intent counts as no unread messages.
                hasMessage = data != null ? data.getBooleanExtra("has_msg", false) : false;
                if (hasMessage) {
                    ImageView ivMsgFlag = (ImageView) findViewById(R.id.ivMsgFlag);
                    Intrinsics.checkExpressionValueIsNotNull(ivMsgFlag, "ivMsgFlag");
                    com.talnevel.tgb.util.view.ViewUtilsKt.show(ivMsgFlag);
                    return;
                }
                ImageView ivMsgFlag = (ImageView) findViewById(R.id.ivMsgFlag);
                Intrinsics.checkExpressionValueIsNotNull(ivMsgFlag, "ivMsgFlag");
                com.talnevel.tgb.util.view.ViewUtilsKt.hide(ivMsgFlag);
            }
        }
    }

    /**
     * Returns the current unread state to the caller under has_msg before finishing, the same as
     * onBackPressed.
     */
    public void back(View view) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        Intent intent = new Intent();
        intent.putExtra("has_msg", hasMessage);
        setResult(RESULT_OK, intent);
        finish();
    }

    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("has_msg", hasMessage);
        setResult(RESULT_OK, intent);
        // The result must be set before super.onBackPressed finishes the activity, or the caller
        // would not receive it.
        super.onBackPressed();
    }

    @Override
    public void showToast(String msg) {
        // A null message shows nothing.
        if (msg != null) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Mirrors the static getters so callers can reach them as
     * MessageActivity.Companion.getHasMessageKey() and getRequestCode().
     */
    public static final class Companion {
        private Companion() {

        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final String getHasMessageKey() {
            return MessageActivity.getHasMessageKey();
        }

        public final int getRequestCode() {
            return MessageActivity.getRequestCode();
        }
    }
}
