/*
 * Entry points that attach one of the space-grouping text watchers to an EditText.
 */
package com.talnevel.tgb.util;

import android.widget.EditText;

public final class EditTextFormatter {
    public static final EditTextFormatter INSTANCE = new EditTextFormatter();

    private EditTextFormatter() {
    }

    public static void addPhoneWatcher(EditText mEditText) {
        // Each call adds another watcher, so calling it twice on one field leaves two watchers
        // reformatting that field.
        mEditText.addTextChangedListener(new PhoneNumberWatcher(mEditText));
    }

    public static void addBankCardWatcher(EditText mEditText) {
        mEditText.addTextChangedListener(new FourDigitGroupWatcher(mEditText));
    }

    public static void addSixDigitWatcher(EditText mEditText) {
        mEditText.addTextChangedListener(new SixDigitGroupWatcher(mEditText));
    }
}
