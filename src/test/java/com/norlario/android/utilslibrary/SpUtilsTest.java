/*
 * Writes through the default SpUtils instance and a named one, then reads back to show they keep
 * separate files and that the default one is stored in the utils_sp preferences file.
 */
package com.norlario.android.utilslibrary;

import android.app.Application;
import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

// The plain Application keeps these tests to the code under test; each sets the context holder itself.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SpUtilsTest {

    @Before
    public void setUp() {
        // Robolectric gives each test a fresh application, so the holder is pointed at it before
        // any SpUtils call.
        AppContextHolder.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void defaultInstanceKeepsValuesAcrossAnotherFile() {
        // Each put returns the instance, so calls chain.
        SpUtils.getDefaultInstance().putString("area_name", "西安市").putBoolean("SHOWYS", false);
        SpUtils.getInstance("Weimenhui").putString("area_name", "other");

        assertEquals("西安市", SpUtils.getDefaultInstance().getString("area_name", ""));
        assertFalse(SpUtils.getDefaultInstance().getBoolean("SHOWYS", true));
        assertEquals("西安市", RuntimeEnvironment.getApplication()
                .getSharedPreferences("utils_sp", Context.MODE_PRIVATE).getString("area_name", ""));
    }
}
