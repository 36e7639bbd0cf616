/*
 * Formats a phone number field into 3-4-4 groups as the user types. The three TextWatcher
 * callbacks share a buffer and counters. The first callback empties the buffer and counts the old
 * text's spaces, and the second fills the buffer with the new text and sets selfChanging. The
 * third rebuilds the spacing, calls setText and restores the cursor.
 */
package com.talnevel.tgb.util;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.widget.EditText;

public final class PhoneNumberWatcher implements TextWatcher {
    final EditText editText;
    private boolean selfChanging;
    private int spaceCount;
    private int previousLength;
    private int currentLength;
    private int cursorPosition;
    private final StringBuffer textBuffer;
    private char[] charBuffer;

    PhoneNumberWatcher(EditText editText) {
        this.editText = editText;
        this.textBuffer = new StringBuffer();
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        this.previousLength = s.length();
        if(!((this.textBuffer.length() > 0))) {
            ;
        } else {
            this.textBuffer.delete(0, this.textBuffer.length());
        }

        this.spaceCount = 0;
        int length = s.length();

        for(int index = 0; index < length; ++index) {
            if(s.charAt(index) == 32) {
                ++this.spaceCount;
            }
        }

    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        this.currentLength = s.length();
        this.textBuffer.append(s.toString());
        // selfChanging is set only when text longer than three characters changes length, and it
        // is cleared when it was already set; that second case is the nested call caused by
        // setText below, which stops the rewrite from running again.
        if(this.currentLength != this.previousLength && this.currentLength > 3 && !this.selfChanging) {
            this.selfChanging = true;
        } else {
            this.selfChanging = false;
        }

    }

    public void afterTextChanged(Editable s) {
        if(this.selfChanging) {
            this.cursorPosition = this.editText.getSelectionEnd();
            int spaceCount = 0;

            int index = 0;
            while(index < this.textBuffer.length()) {
                // 32 is the space character; every space is removed first so that spaces the user
                // typed or deleted in the wrong place are rebuilt from scratch.
                if(this.textBuffer.charAt(index) == 32) {
                    this.textBuffer.deleteCharAt(index);
                } else {
                    ++index;
                }
            }

            // the length grows with each inserted space, so it is read on every pass
            for(int position = 0; position < this.textBuffer.length(); ++position) {
                // "13812345678" becomes "138 1234 5678"; any characters after the eleventh join
                // the last group.
                if(position == 3 || position == 8) {
                    this.textBuffer.insert(position, ' ');
                    ++spaceCount;
                }
            }

            if(spaceCount > this.spaceCount) {
                this.cursorPosition += spaceCount - this.spaceCount;
            }

            this.charBuffer = new char[this.textBuffer.length()];
            this.textBuffer.getChars(0, this.textBuffer.length(), this.charBuffer, 0);
            String formatted = this.textBuffer.toString();
            this.editText.setText(formatted);
            Editable text = this.editText.getText();
            // The cursor is clamped to the new text so that Selection.setSelection never gets an
            // index outside it.
            if(this.cursorPosition > text.length()) {
                this.cursorPosition = text.length();
            } else if(this.cursorPosition < 0) {
                this.cursorPosition = 0;
            }

            Selection.setSelection((Spannable)text, this.cursorPosition);
            this.selfChanging = false;
        }

    }
}
