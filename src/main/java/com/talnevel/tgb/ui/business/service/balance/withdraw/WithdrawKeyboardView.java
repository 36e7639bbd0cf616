package com.talnevel.tgb.ui.business.service.balance.withdraw;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.talnevel.tgb.R;

/**
 * The amount keypad of the withdrawal screen (id numWithdrawal in service_activity_withdraw):
 * digits, a decimal point and a delete key type into the bound field; the confirm key hands over
 * to the screen's complete listener. Written from WithdrawActivity's calls (bindEditText,
 * setOnCompleteListener).
 */
public class WithdrawKeyboardView extends LinearLayout implements View.OnClickListener {
    private static final String[][] KEYS = {{"1", "2", "3"}, {"4", "5", "6"}, {"7", "8", "9"}, {".", "0", "DEL"}};

    private EditText editText;
    private View.OnClickListener completeListener;
    private final Button confirmButton;

    public WithdrawKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        for (String[] row : KEYS) {
            LinearLayout line = new LinearLayout(context);
            line.setOrientation(HORIZONTAL);
            for (String key : row) {
                Button button = new Button(context);
                button.setText("DEL".equals(key) ? context.getString(R.string.biz_key_delete) : key);
                button.setTag(key);
                button.setOnClickListener(this);
                line.addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            }
            addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        confirmButton = new Button(context);
        confirmButton.setText(R.string.biz_withdraw);
        confirmButton.setOnClickListener(this);
        addView(confirmButton, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** The field the keys type into. */
    public void bindEditText(EditText editText) {
        this.editText = editText;
    }

    /** Called when the confirm key is pressed. */
    public void setOnCompleteListener(View.OnClickListener listener) {
        this.completeListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v == confirmButton) {
            if (completeListener != null) {
                completeListener.onClick(v);
            }
            return;
        }
        if (editText == null) {
            return;
        }
        Editable text = editText.getText();
        String key = (String) v.getTag();
        if ("DEL".equals(key)) {
            if (text.length() > 0) {
                text.delete(text.length() - 1, text.length());
            }
        } else if (!".".equals(key) || text.toString().indexOf('.') < 0) {
            text.append(key);
        }
    }
}
