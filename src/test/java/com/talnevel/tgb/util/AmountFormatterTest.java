/*
 * Pins the text AmountFormatter produces. Numbers get two decimals and comma groups, whole-number
 * text gets groups, and decimal text is rounded to cents. Null, blank and zero input all come out
 * as zero.
 */
package com.talnevel.tgb.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Money as the screens show it. */
@RunWith(RobolectricTestRunner.class)
public class AmountFormatterTest {

    @Test
    public void amountsGetTwoDecimalsAndThousandsGroups() {
        assertEquals("1,234.50", AmountFormatter.formatDouble(1234.5));
        // A null Double is treated like 0.0 and gives "0.00".
        assertEquals("0.00", AmountFormatter.formatDouble(null));
        assertEquals("0.00", AmountFormatter.formatDouble(0.0));
        // 12.3f is not exact in binary, yet it shows as "12.30".
        assertEquals("12.30", AmountFormatter.formatFloat(12.3f));
    }

    @Test
    public void wholeNumbersAreGroupedAndOtherTextKept() {
        assertEquals("1,234,567", AmountFormatter.formatInteger("1234567"));
        // Text that is not a whole number is returned unchanged, without grouping.
        assertEquals("12.5", AmountFormatter.formatInteger("12.5"));
        // Blank and null text both give "0".
        assertEquals("0", AmountFormatter.formatInteger(" "));
        assertEquals("0", AmountFormatter.formatInteger(null));
    }

    @Test
    public void decimalTextIsRoundedUpToCents() {
        // The rounding is upward: 1.231 becomes 1.24, where half-up rounding would give 1.23.
        assertEquals("1.24", AmountFormatter.formatDecimalString("1.231"));
        assertEquals("5.00", AmountFormatter.formatDecimalString("5"));
        // Empty text gives "0.00", not an empty string.
        assertEquals("0.00", AmountFormatter.formatDecimalString(""));
    }
}
