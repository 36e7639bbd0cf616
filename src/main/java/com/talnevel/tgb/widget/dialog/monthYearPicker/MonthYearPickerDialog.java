/*
 * Dialog with two number pickers, one for the year and one for the month. The constructor seeds
 * both from the given Calendar, places them side by side and installs the buttons. The positive
 * button reads both pickers and hands the month back in Calendar form.
 */
package com.talnevel.tgb.widget.dialog.monthYearPicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

/**
 * Picks a year and a month (like DatePickerDialog without the day), starting at the calendar's
 * month. "确定" reports them, the month 0-based as Calendar.MONTH.
 */
public class MonthYearPickerDialog extends AlertDialog {
    private final NumberPicker yearPicker;
    private final NumberPicker monthPicker;

    public MonthYearPickerDialog(Context context, Calendar calendar, final OnMonthYearSetListener listener) {
        super(context);
        yearPicker = new NumberPicker(context);
        yearPicker.setMinValue(1900);
        yearPicker.setMaxValue(2100);
        yearPicker.setValue(calendar.get(Calendar.YEAR));
        monthPicker = new NumberPicker(context);
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        // The picker shows months as 1 to 12. For example, Calendar.MONTH 0 (January) appears as
        // 1, and the confirm handler subtracts 1 again.
        monthPicker.setValue(calendar.get(Calendar.MONTH) + 1);

        LinearLayout content = new LinearLayout(context);
        content.setGravity(Gravity.CENTER);
        content.addView(yearPicker);
        content.addView(monthPicker);
        setView(content);
        setButton(BUTTON_POSITIVE, "确定", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // With a null listener, confirm only closes the dialog.
                if (listener != null) {
                    listener.onMonthYearSet(yearPicker.getValue(), monthPicker.getValue() - 1);
                }
            }
        });
        // A null listener still gives a button that closes the dialog without reporting anything.
        setButton(BUTTON_NEGATIVE, "取消", (OnClickListener) null);
    }

    public interface OnMonthYearSetListener {
        /** @param month 0-based, as Calendar.MONTH */
        void onMonthYearSet(int year, int month);
    }
}
