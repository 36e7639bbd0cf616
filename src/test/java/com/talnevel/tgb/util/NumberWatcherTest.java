/*
 * Attaches EditTextFormatter's watchers to plain EditTexts and types into them one character at a
 * time. Each field is regrouped as it is typed: phone 3-4-4, bank card in fours, ID 6-4-4-4. The
 * ID field also switches its input type so the final X check character can be entered.
 */
package com.talnevel.tgb.util;

import static org.junit.Assert.assertEquals;

import android.text.InputType;
import android.widget.EditText;

import com.talnevel.tgb.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Phone, bank card and ID fields group what is typed into them. */
@RunWith(RobolectricTestRunner.class)
public class NumberWatcherTest {

    /**
     * Appends one character at a time so the watcher runs after each keystroke, as it would while
     * typing. The field is returned so its text can be read in one expression.
     */
    private static EditText type(EditText field, String keys) {
        for (char c : keys.toCharArray()) {
            field.getText().append(c);
        }
        return field;
    }

    private static EditText field() {
        return new EditText(App.Companion.getContext());
    }

    @Test
    public void phoneIsGroupedThreeFourFour() {
        EditText phone = field();
        EditTextFormatter.addPhoneWatcher(phone);
        // Eleven digits give "138 0013 8000", with the watcher inserting the spaces.
        assertEquals("138 0013 8000", type(phone, "13800138000").getText().toString());
        // After regrouping, the cursor must sit at the end of the text, not before an inserted
        // space.
        assertEquals(phone.length(), phone.getSelectionEnd());
        // deleting the last digit regroups what is left
        phone.getText().delete(phone.length() - 1, phone.length());
        // Ten digits left are regrouped 3-4-3.
        assertEquals("138 0013 800", phone.getText().toString());
    }

    @Test
    public void bankCardIsGroupedInFours() {
        EditText card = field();
        EditTextFormatter.addBankCardWatcher(card);
        // Nineteen digits give four groups of four plus a final group of three.
        assertEquals("6222 0212 3456 7890 123", type(card, "6222021234567890123").getText().toString());
    }

    @Test
    public void idNumberIsGroupedSixFourFourAndTakesXAtTheEnd() {
        EditText id = field();
        EditTextFormatter.addSixDigitWatcher(id);
        // Sixteen digits give "110105 1949 1231 00", which is 19 characters.
        type(id, "1101051949123100");
        // While digits are still expected, the keyboard is numeric.
        assertEquals(InputType.TYPE_CLASS_NUMBER, id.getInputType());
        // at 20 characters, when only the check character is left, the keyboard switches to text
        type(id, "2");
        // The seventeenth digit brings the text to 20 characters.
        assertEquals("110105 1949 1231 002", id.getText().toString());
        // The switch to text input lets the X be typed.
        assertEquals(InputType.TYPE_CLASS_TEXT, id.getInputType());
        type(id, "X");
        // The X is accepted as the last character, completing the 6-4-4-4 ID.
        assertEquals("110105 1949 1231 002X", id.getText().toString());
    }
}
