/*
 * Adds a clear button to an edit field and shows it only while the field holds text. The text
 * watcher shows or hides the button after every change, and onTouchEvent empties the field when a
 * finger lifts over it. Emptying the field fires the watcher again, which then hides the button.
 */
package com.talnevel.tgb.widget.sortList;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A search box with a clear button at its right end while it holds text; tapping the button
 * empties it.
 */
public class ClearEditText extends AppCompatEditText {
    private final Drawable clear;

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // setCompoundDrawables draws a drawable at the bounds it already has, so the icon needs
        // bounds set by hand before it is shown.
        clear = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel);
        if (clear != null) {
            // The icon is 1.2 times the text size, so 40 px text gives a 48 px square.
            int size = (int) (getTextSize() * 1.2f);
            clear.setBounds(0, 0, size, size);
        }
        // Hides the button even if the layout already gave the field some text.
        showClear(false);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                showClear(s.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void showClear(boolean show) {
        // Keeps whatever left, top and bottom drawables are set, and only swaps the right one
        // (index 2).
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], show ? clear : null, drawables[3]);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Index 2 is the right drawable, so a tap counts only while the button is shown.
        // getTotalPaddingRight includes the drawable and its padding, so an x past width minus
        // that lands on the button.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getTotalPaddingRight()) {
            setText("");
            // Returning true consumes the lift, so the base EditText does not also handle this
            // tap.
            return true;
        }
        return super.onTouchEvent(event);
    }
}
