/*
 * Pins how CardNoFormatter groups and masks card, phone and identity numbers. Null input gives an
 * empty string rather than an error.
 */
package com.talnevel.tgb.util;

import static org.junit.Assert.assertEquals;

import com.talnevel.tgb.util.common.CardNoFormatter;

import org.junit.Test;

/** Card, phone and ID numbers as shown, whole or masked. */
public class CardNoFormatterTest {

    @Test
    public void cardNumbersAreGroupedAndMasked() {
        // A 19-digit card is split into groups of four, and the last group keeps the remaining
        // three digits.
        assertEquals("6222 0212 3456 7890 123", CardNoFormatter.formatCardNo("6222021234567890123"));
        // With both flags true, the first and last four digits stay visible. For 16 digits that
        // leaves two masked groups in the middle.
        assertEquals("6222 **** **** 7890", CardNoFormatter.formatCardNo("6222021234567890", true, true));
        // With the first flag false, the first group is masked too. The input may already contain
        // spaces.
        assertEquals("**** **** **** 7890", CardNoFormatter.formatBankCardNo("6222 0212 3456 7890", false, true));
        // A null card number gives "", whatever the flags are.
        assertEquals("", CardNoFormatter.formatCardNo(null, true, true));
    }

    @Test
    public void phoneNumbersAreGroupedOrMasked() {
        // An 11-digit phone number is grouped 3-4-4.
        assertEquals("138 0013 8000", CardNoFormatter.formatPhoneNumber("13800138000"));
        assertEquals("138****8000", CardNoFormatter.maskPhone("13800138000"));
        // format takes a spaced phone number, drops the spaces and masks digits four to seven.
        assertEquals("138****8000", CardNoFormatter.format("138 0013 8000"));
        assertEquals("", CardNoFormatter.maskPhoneNumber(null));
    }

    @Test
    public void idNumbersAreGroupedSixFourFour() {
        // An 18-character ID is grouped 6-4-4-4, and a trailing X check character is kept.
        assertEquals("110105 1949 1231 002X", CardNoFormatter.formatIdentityNo("11010519491231002X"));
    }
}
