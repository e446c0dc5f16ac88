package com.torviren.timespace.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.junit.Test;

/** The money arithmetic the wallet, trading and payment screens rest on. */
public class DecimalArithmeticTest {

    @Test
    public void truncatesTowardZeroByDefault() {
        assertEquals("4.12345678", BigDecimalUtils.subtractToString("5.123456789", "1"));
        assertEquals(new BigDecimal("0.33333333"), BigDecimalUtils.divide("1", "3"));
        assertEquals("12.34", BigDecimalUtils.formatMoney("12.349"));
        assertEquals("3.1", BigDecimalUtils.formatUpToTwo("3.109"));
        assertEquals("2", BigDecimalUtils.formatFixed(2, 4));
        assertEquals("-1", BigDecimalUtils.truncateToInt("-1.9"));
    }

    @Test
    public void fixedPlacesPrintSmallAndLargeAmountsInFull() {
        // A miner's fee and a balance as the withdrawal confirmation prints them.
        assertEquals("0.0005", BigDecimalUtils.formatFixed(0.0005, 8));
        assertEquals("12345678", BigDecimalUtils.formatFixed("12345678", 2));
    }

    @Test
    public void emptyOperandsGiveZero() {
        assertEquals(new BigDecimal("0"), BigDecimalUtils.add("", "2"));
        assertEquals("0", BigDecimalUtils.multiplyToString(null, "2"));
        assertEquals(new BigDecimal("2"), BigDecimalUtils.add(null, new BigDecimal("2")));
        assertEquals(new BigDecimal("-2"), BigDecimalUtils.subtract(null, new BigDecimal("2")));
        assertEquals("0", DecimalStringCalc.divide("1", "", RoundingMode.DOWN, 2));
    }

    @Test
    public void roundsAsAskedAndComparesByValue() {
        assertEquals("1.01", DecimalStringCalc.multiplyHalfUp("1.005", "1", 2));
        assertEquals("1.30", DecimalStringCalc.subtract("1.50", "0.2"));
        assertEquals("0.67", DecimalStringCalc.divide("2", "3", RoundingMode.HALF_UP, 2));
        assertTrue(BigDecimalUtils.equalTo("1.0", "1.00"));
        assertTrue(BigDecimalUtils.lessThan(null, BigDecimal.ONE));
        assertFalse(BigDecimalUtils.greaterThan(null, BigDecimal.ONE));
    }

    @Test(expected = ArithmeticException.class)
    public void zeroDivisorThrows() {
        BigDecimalUtils.divide("1", "0");
    }
}
