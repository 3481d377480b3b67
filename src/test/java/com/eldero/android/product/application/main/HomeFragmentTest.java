/*
 * Brings the full app to its home screen through the Device helper and checks how the channels are
 * split between tabs and the more dialog. startAtHome is shared with other tests: it starts the
 * device, answers the permission prompt, declines the offered update, skips the splash and
 * confirms the agreement dialog. Device.stopServer runs after each test.
 */
package com.eldero.android.product.application.main;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import device.Device;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @org.junit.After
    public void stopBackend() {
        Device.stopServer();
    }

    public static Device startAtHome() {
        Device device = new Device();
        device.start();
        device.run("click allow");
        device.run("wait 500");
        // no to the update that version.do offers, then skip
        device.run("click button2");
        device.run("click splash_jump_rl");
        // the home tab comes with the channels (stored ones, then first.do's) and asks for the user agreement
        boolean agreed = false;
        // The loop polls every 250 ms and confirms the agreement dialog each time it is shown,
        // resetting the quiet count. After the first confirmation, four polls in a row without the
        // dialog end the loop, and 40 polls is the cap. For example, if the dialog is confirmed at
        // poll 3 and never seen again, the loop ends after poll 7. If the dialog never appears,
        // all 40 polls run.
        for (int quiet = 0, i = 0; i < 40 && quiet < 4; i++) {
            if (device.show().contains("#agreement_confirm_btn")) {
                device.run("click agreement_confirm_btn");
                agreed = true;
                quiet = 0;
            } else if (agreed) {
                quiet++;
            }
            device.run("wait 250");
        }
        return device;
    }

    /** first.do's nine channels: four tabs and 更多, whose dialog opens the rest (here the category list and its sub-category). */
    @Test
    public void moreThanFiveChannelsGiveFourTabsAndTheMoreDialog() {
        Device device = startAtHome();
        String screen = device.show();
        assertTrue(screen, screen.startsWith("screen: HomeSlideActivity"));
        for (String tab : new String[]{"首页", "办事", "服务", "我的", "更多"}) {
            assertTrue(screen, screen.contains("#tab_tv \"" + tab + "\""));
        }
        // tab_tv:4 targets the 更多 tab, after which the dump must show TabMoreDialog with the
        // remaining channels.
        device.run("click tab_tv:4");
        String dialog = device.show();
        assertTrue(dialog, dialog.contains("dialog: TabMoreDialog"));
        for (String channel : new String[]{"新闻", "部门", "专栏", "公示", "视听"}) {
            assertTrue(dialog, dialog.contains("\"" + channel + "\""));
        }
        device.run("click text:部门");
        // The waits after each tap let the next screen start before it is dumped.
        device.run("wait 500");
        String wrapped = device.show();
        assertTrue(wrapped, wrapped.startsWith("screen: WrapFragmentActivity"));
        assertTrue(wrapped, wrapped.contains("#top_title_tv \"部门\"") && wrapped.contains("市级部门"));
        device.run("click text:市级部门");
        device.run("wait 500");
        String sub = device.show();
        assertTrue(sub, sub.startsWith("screen: ColumnMultiActivity") && sub.contains("市发展改革委"));
    }
}
