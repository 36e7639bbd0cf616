/*
 * Validates a six-character payment password entered twice, optionally together with the current
 * one. hasCurrentPwd decides both whether initViews shows the current-password row and the forgot
 * link, and whether confirm() checks the current-password field. The forgot link opens
 * ForgetPayPwdActivity through Anko. The confirm button runs confirm(), which stops at the first
 * failing rule and shows a toast.
 */
package com.talnevel.tgb.ui.account.password;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talnevel.tgb.R;
import com.talnevel.tgb.ui.base.UenBaseActivity;
import com.talnevel.tgb.util.view.ViewUtilsKt;

import kotlin.Pair;
import kotlin.text.StringsKt;

import org.jetbrains.anko.internals.AnkoInternals;

public final class SetPayPasswordActivity extends UenBaseActivity implements View.OnClickListener {

    /**
     * Read by both initViews and confirm, so the visible fields and the checks that run always
     * follow the same value.
     */
    private boolean hasCurrentPwd = true;

    @Override
    protected int getLayoutId() {
        return R.layout.account_act_set_pay_password;
    }

    @Override
    public void readIntentExtras() {
        TextView currentTitle = findViewById(R.id.tvCenter);
        currentTitle.setText("支付密码");
    }

    @Override
    public void initViews() {
        // The row and the forgot link are shown or hidden together, so the link is offered only
        // when the current password is asked for.
        if (hasCurrentPwd) {
            LinearLayout llCurrentPwd = findViewById(R.id.llCurrentPwd);
            if (llCurrentPwd != null) {
                ViewUtilsKt.show(llCurrentPwd);
            }

            TextView tvForgetPwd = findViewById(R.id.tvForgetPwd);
            if (tvForgetPwd != null) {
                ViewUtilsKt.show(tvForgetPwd);
            }
        } else {
            LinearLayout llCurrentPwd = findViewById(R.id.llCurrentPwd);
            if (llCurrentPwd != null) {
                ViewUtilsKt.hide(llCurrentPwd);
            }

            TextView tvForgetPwd = findViewById(R.id.tvForgetPwd);
            if (tvForgetPwd != null) {
                ViewUtilsKt.hide(tvForgetPwd);
            }
        }
    }

    @Override
    public void initListeners() {
        Button btnConfirm = findViewById(R.id.btnConfirm);
        // The null checks mean that a layout without one of these views simply gets no listener
        // for it.
        if (btnConfirm != null) {
            btnConfirm.setOnClickListener(this);
        }

        TextView tvForgetPwd = findViewById(R.id.tvForgetPwd);
        if (tvForgetPwd != null) {
            tvForgetPwd.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        if (view == findViewById(R.id.btnConfirm)) {
            confirm();
        } else if (view == findViewById(R.id.tvForgetPwd)) {
            // The empty Pair array starts the activity with no extras.
            AnkoInternals.internalStartActivity(this, ForgetPayPwdActivity.class, new Pair[0]);
        }
    }

    private void confirm() {
        if (hasCurrentPwd) {
            // Checked only when hasCurrentPwd is true; emptiness is reported before length, so
            // "12345" gets the six-character message.
            String currentPwd = StringsKt.trim(((EditText) findViewById(R.id.etCurrentPwd)).getText()).toString();
            if (currentPwd.isEmpty()) {
                Toast.makeText(this, "当前密码不能为空", Toast.LENGTH_SHORT).show();
                return;
            }
            if (currentPwd.length() != 6) {
                Toast.makeText(this, "请输入6位当前密码", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        String newPwd = StringsKt.trim(((EditText) findViewById(R.id.etNewPwd)).getText()).toString();
        String confirmPwd = StringsKt.trim(((EditText) findViewById(R.id.etConfirmPwd)).getText()).toString();

        // Checks run in this order: empty new, empty confirm, lengths, then equality. For example,
        // new "123456" with confirm "12345" fails on the confirm length before equality is
        // checked.
        if (newPwd.isEmpty()) {
            Toast.makeText(this, "新密码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        if (confirmPwd.isEmpty()) {
            Toast.makeText(this, "确认密码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        // Both new and confirm values must be exactly 6 characters, and they must be equal.
        if (newPwd.length() != 6) {
            Toast.makeText(this, "请输入6位新密码", Toast.LENGTH_SHORT).show();
            return;
        }

        if (confirmPwd.length() != 6) {
            Toast.makeText(this, "请输入6位确认密码", Toast.LENGTH_SHORT).show();
            return;
        }

        if (!newPwd.equals(confirmPwd)) {
            Toast.makeText(this, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
            return;
        }

    }
}
