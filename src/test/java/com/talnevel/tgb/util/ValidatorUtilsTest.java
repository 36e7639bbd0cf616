/*
 * Pins the ValidatorUtils rules used by the login, register and password forms. These cover mobile
 * numbers, password shape, weak withdraw passwords and a field-by-field ID-number check that
 * reports a numeric code per failure.
 */
package com.talnevel.tgb.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The input rules of the login, register and password forms. */
@RunWith(RobolectricTestRunner.class)
public class ValidatorUtilsTest {
    /**
     * ValidatorUtils is reached through INSTANCE, the way Java code reaches a Kotlin object.
     */
    private final ValidatorUtils v = ValidatorUtils.INSTANCE;

    @Test
    public void mobileIsElevenDigitsStartingWithOne() {
        assertTrue(v.isMobile("13800138000"));
        assertFalse(v.isMobile("23800138000"));
        // Ten digits are rejected here and twelve on the next line; only exactly eleven pass.
        assertFalse(v.isMobile("1380013800"));
        assertFalse(v.isMobile("138001380001"));
        assertFalse(v.isMobile("1380013800a"));
        // null gives false rather than an exception.
        assertFalse(v.isMobile(null));
    }

    @Test
    public void passwordIsSixToTenLettersOrDigits() {
        assertTrue(v.isPassword("abc123"));
        assertTrue(v.isPassword("abcde12345"));
        assertFalse(v.isPassword("abc12"));
        assertFalse(v.isPassword("abcde123456"));
        // Only letters and digits count, so an underscore fails even at a valid length.
        assertFalse(v.isPassword("abc_123"));
        // isSimplePassword is true for all digits or all letters and false for a mix.
        assertTrue(v.isSimplePassword("123456"));
        assertTrue(v.isSimplePassword("abcdef"));
        assertFalse(v.isSimplePassword("abc123"));
    }

    @Test
    public void weakWithdrawPasswordsAreCaught() {
        assertTrue(v.isRepeatedDigits("111111"));
        // A single differing digit is enough to pass the repeated-digit check.
        assertFalse(v.isRepeatedDigits("111112"));
        assertTrue(v.isSequentialPassword("123456"));
        assertTrue(v.isSequentialPassword("654321"));
        // Both ascending and descending runs of step one are caught, but a step of two is not.
        assertFalse(v.isSequentialPassword("135790"));
    }

    @Test
    public void idCardNumbersAreCheckedFieldByField() {
        // Code 0 means valid. The next case is valid because 2000 is a leap year, so 29 February
        // exists.
        assertEquals(0, v.checkIdCard("11010519491231002X"));
        assertEquals(0, v.checkIdCard("110105200002290011"));
        // The codes are mapped as follows: 1 for 17 characters, 2 for a letter inside the body, 3
        // for a last character that is not the expected check character, 4 for year 1899, and 5
        // for month 13.
        assertEquals(1, v.checkIdCard("11010519491231002"));
        assertEquals(2, v.checkIdCard("1101051949123100A2"));
        assertEquals(3, v.checkIdCard("11010519491231002Y"));
        assertEquals(4, v.checkIdCard("110105189912310021"));
        assertEquals(5, v.checkIdCard("110105194913310021"));
        // Code 6 is an impossible day: 29 February 1901, which is not a leap year, and 31 April,
        // which has only 30 days.
        assertEquals(6, v.checkIdCard("110105190102290021"));
        assertEquals(6, v.checkIdCard("110105194904310021"));
    }
}
