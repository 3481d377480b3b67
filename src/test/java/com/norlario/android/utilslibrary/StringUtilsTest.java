/*
 * Checks the StringUtils predicates on plain JVM strings: empty versus blank, email and
 * mobile-number rules, and the input filters for emoji, Chinese and illegal characters.
 */
package com.norlario.android.utilslibrary;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class StringUtilsTest {

    @Test
    public void emptyAndBlank() {
        assertTrue(StringUtils.isEmpty(null));
        // A single space is not empty but is blank.
        assertFalse(StringUtils.isEmpty(" "));
        assertTrue(StringUtils.isBlank(" \t"));
        assertTrue(StringUtils.isInvalid(""));
        assertFalse(StringUtils.isBlank("a "));
    }

    @Test
    public void accountRules() {
        assertTrue(StringUtils.isEmail("user.name@gov-portal.example"));
        assertFalse(StringUtils.isEmail("user@host"));
        assertTrue(StringUtils.isMobileNumber("13912345678"));
        // Eleven digits starting 13 pass; a second digit of 2, or only ten digits, fail.
        assertFalse(StringUtils.isMobileNumber("12912345678"));
        assertFalse(StringUtils.isMobileNumber("1391234567"));
    }

    @Test
    public void inputFilters() {
        assertTrue(StringUtils.containsEmoji("好\uD83D\uDE00"));
        assertFalse(StringUtils.containsEmoji("西安 abc，。"));
        assertTrue(StringUtils.containsChinese("ab西"));
        assertTrue(StringUtils.hasIllegalChar("pass word"));
        assertFalse(StringUtils.hasIllegalChar("pass_word1"));
    }
}
