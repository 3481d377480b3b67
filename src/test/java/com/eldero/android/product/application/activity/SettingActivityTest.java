/*
 * Drives the whole app through the Device helper's text commands, starting from the home screen
 * that HomeFragmentTest.startAtHome reaches. device.show returns a text dump of the current
 * screen, and the assertions match its lines. Each settings change is read back from SpUtils'
 * default store. Device.stopServer runs after each test.
 */
package com.eldero.android.product.application.activity;

import com.eldero.android.product.application.main.HomeFragmentTest;
import com.norlario.android.utilslibrary.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import device.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @org.junit.After
    public void stopBackend() {
        Device.stopServer();
    }

    @Test
    public void theSettingsThatListsAndPushReadAreWrittenHere() {
        Device device = HomeFragmentTest.startAtHome();
        device.run("click text:我的");
        device.run("click setting_iv");
        // The dump starts with the screen's class name and lists views as #id "text", with [on]
        // marking checked boxes.
        String screen = device.show();
        assertTrue(screen, screen.startsWith("screen: SettingActivity"));
        assertTrue(screen, screen.contains("#setting_push_cb \"接收推送消息\" [on]"));
        assertTrue(screen, screen.contains("#setting_font_tv \"中\""));
        // Tapping the push and save-flow checkboxes flips the stored values: push goes from its
        // true default to false, and save-flow from its false default to true.
        device.run("click setting_push_cb");
        device.run("click setting_saveflow_cb");
        // Choosing 大 in the font dialog stores 0 under font_pos, while the 中 shown at first
        // matches the read default of 1, and the label then reads 大.
        device.run("click setting_font_rl");
        device.run("click text:大");
        assertFalse(SpUtils.getDefaultInstance().getBoolean("issetting_pushopen", true));
        assertTrue(SpUtils.getDefaultInstance().getBoolean("issetting_saveflowopen", false));
        assertEquals(0, SpUtils.getDefaultInstance().getInt("font_pos", 1));
        assertTrue(device.show(), device.show().contains("#setting_font_tv \"大\""));
    }

    /** Job 14: the user signed in through 我的 sees the subscriptions stored under their login id. */
    @Test
    public void mySubscriptionsAreTheSignedInUsers() {
        Device device = HomeFragmentTest.startAtHome();
        device.run("click text:我的");
        device.run("click user_avatar_linear");
        device.run("type user_name zhangsan");
        device.run("type user_password Passw0rd!");
        device.run("click user_to_login");
        // The waits give the login and the subscription request time to return before the next
        // step.
        device.run("wait 2000");
        device.run("click setting_iv");
        device.run("click setting_subscribe_tv");
        device.run("wait 2000");
        String screen = device.show();
        // The first subscription title comes from the data stored under the login id just used.
        assertTrue(screen, screen.contains("#my_subscribe_title \"要闻\""));
    }
}
