/*
 * Robolectric tests of the "storage" plugin through PluginHarness, after the signature check has
 * been opened. One test sets, reads and removes an item and checks the plugin's text answers. The
 * other encrypts a JSON object's values and decrypts them back.
 */
package com.eldero.android.jssdklib;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

@RunWith(RobolectricTestRunner.class)
public class StoragePluginTest {
    @Before
    public void passCheck() throws Exception {
        PluginHarness.passCheck();
    }

    @Test
    public void itemsAreKeptReadAndRemoved() throws Exception {
        PluginHarness page = new PluginHarness();
        assertEquals("保存成功", page.exec("storage", "setItem", "[\"city\",\"西安\"]").message());
        assertEquals("西安", page.exec("storage", "getItem", "[\"city\"]").message());
        assertEquals("删除成功", page.exec("storage", "removeItem", "[\"city\"]").message());
        // Once the item is removed, getItem answers an empty string, not null.
        assertEquals("", page.exec("storage", "getItem", "[\"city\"]").message());
    }

    @Test
    public void encryptedValuesDecryptBack() throws Exception {
        PluginHarness page = new PluginHarness();
        JSONObject sealed = new JSONObject(page.exec("storage", "encrypt", "[{\"idCard\":\"610102199001011234\",\"again\":\"610102199001011234\"}]").message());
        assertNotEquals("610102199001011234", sealed.getString("idCard"));
        // Two fields with equal plaintext must encrypt to different values, so the same input does
        // not give the same output.
        assertNotEquals(sealed.getString("idCard"), sealed.getString("again"));
        // The sealed object is wrapped in "[...]" because exec takes its arguments as a JSON
        // array.
        JSONObject open = new JSONObject(page.exec("storage", "decrypt", "[" + sealed + "]").message());
        assertEquals("610102199001011234", open.getString("idCard"));
        assertEquals("610102199001011234", open.getString("again"));
    }
}
