package com.eldero.android.product.application.main;

import com.eldero.android.product.R;
import com.eldero.android.product.base.indexFrame.mvp.IndexFrameEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import device.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

    @Test
    public void theChannelsOfFirstDoAreTheBottomTabs() {
        String screen = startAtHome().show();
        assertTrue(screen, screen.startsWith("screen: HomeSlideActivity"));
        for (String tab : new String[]{"首页", "办事", "服务", "我的"}) {
            assertTrue(screen, screen.contains("#tab_tv \"" + tab + "\""));
        }
        assertFalse(screen, screen.contains("#tab_tv \"更多\""));
    }

    @Test
    public void moreThanFiveChannelsGiveFourTabsAndTheMoreDialog() {
        Device device = startAtHome();
        HomeFragment home = (HomeFragment) ((android.support.v4.app.FragmentActivity) device.top())
                .getSupportFragmentManager().findFragmentById(R.id.main_fram);
        List<IndexFrameEntity.ChannelsBean> six = new ArrayList<>();
        for (int i = 1; i <= 6; i++) {
            IndexFrameEntity.ChannelsBean c = new IndexFrameEntity.ChannelsBean();
            c.setId(String.valueOf(i));
            c.setName("频道" + i);
            c.setType("0");
            c.setChanneltype("9");
            six.add(c);
        }
        home.showChannels(six, true);
        device.settle();
        assertEquals(4, home.channels.size());
        assertEquals(2, home.moreChannels.size());
        String tabs = device.show();
        assertTrue(tabs, tabs.contains("#tab_tv \"更多\""));
        device.run("click text:更多");
        String dialog = device.show();
        assertTrue(dialog, dialog.contains("dialog: TabMoreDialog"));
        assertTrue(dialog, dialog.contains("频道5") && dialog.contains("频道6"));
        device.run("click text:频道6");
        String wrapped = device.show();
        assertTrue(wrapped, wrapped.startsWith("screen: WrapFragmentActivity"));
        assertTrue(wrapped, wrapped.contains("#top_title_tv \"频道6\""));
    }
}
