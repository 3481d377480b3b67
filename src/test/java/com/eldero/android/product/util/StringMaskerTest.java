/*
 * Pins StringMasker's masking of names and id numbers, its empty result for null or empty input,
 * and indexOfNthMatch.
 */
package com.eldero.android.product.util;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class StringMaskerTest {

    @Test
    public void masksNamesAndIdNumbers() {
        assertEquals("张三*", StringMasker.maskAllExceptFirstTwo("张三丰"));
        assertEquals("张", StringMasker.maskAllExceptFirstTwo("张"));
        // Only the first three and last four characters show, with four stars between them.
        assertEquals("610****1234", StringMasker.maskIdNumber("610102199001011234"));
        assertEquals("**丰", StringMasker.maskAllExceptLastChar("张三丰"));
    }

    @Test
    public void emptyInputGivesEmptyText() {
        assertEquals("", StringMasker.maskAllExceptFirstTwo(null));
        assertEquals("", StringMasker.maskIdNumber(""));
        assertEquals("", StringMasker.maskAllExceptLastChar(null));
    }

    @Test
    public void nthMatch() {
        // n counts from 1, so the second digit of a1b2c3 is at index 3.
        assertEquals(3, StringMasker.indexOfNthMatch("a1b2c3", "\\d", 2));
    }

    @Test
    public void tooFewMatchesGiveMinusOne() {
        assertEquals(-1, StringMasker.indexOfNthMatch("abc", "\\d", 1));
        assertEquals(-1, StringMasker.indexOfNthMatch("a1b", "\\d", 2));
    }
}
