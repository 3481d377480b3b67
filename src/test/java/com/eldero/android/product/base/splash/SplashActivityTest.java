/*
 * Drives the whole app through Device from launch: the permission prompt, the splash screen, then
 * the home screen. Each test stops the server Device started, so the next test can bind the port
 * again.
 */
package com.eldero.android.product.base.splash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import device.Device;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @org.junit.After
    public void stopBackend() {
        Device.stopServer();
    }

    @Test
    public void refusedPermissionsShowTheDialogAndStay() {
        Device device = new Device();
        // start returns the screen text, which lists the pending system permission request.
        assertTrue(device.start().contains("permission request"));
        device.run("click deny");
        // Five seconds of device time pass, yet a denied prompt leaves the splash on screen with
        // the permission dialog and without the skip button.
        device.run("wait 5000");
        String screen = device.show();
        assertTrue(screen, screen.startsWith("screen: SplashActivity"));
        assertTrue(screen, screen.contains("权限管理"));
        assertTrue(screen, !screen.contains("splash_jump_rl"));
    }

    @Test
    public void grantedPermissionsShowTheSplashOfSplashDoThenTheHomeFrame() {
        Device device = new Device();
        device.start();
        device.run("click allow");
        device.run("wait 1000");
        String screen = device.show();
        assertTrue(screen, screen.contains("#splash_jump_rl"));
        assertTrue(screen, screen.contains("#splash_title_tv \"i西安\""));
        // the update check of version.do asks first
        device.run("click button2");
        // The download button saves the splash picture and reports it in a snackbar.
        device.run("click splash_download_iv");
        String saved = device.show();
        assertTrue(saved, saved.contains("#snackbar_text \"图片已保存\""));
        // With no tap, the splash moves on to the home screen by itself within this wait.
        device.run("wait 3500");
        String home = device.show();
        assertTrue(home, home.startsWith("screen: HomeSlideActivity"));
    }

    @Test
    public void skipOpensTheHomeFrameAtOnce() {
        Device device = new Device();
        device.start();
        device.run("click allow");
        device.run("wait 500");
        device.run("click button2");
        device.run("click splash_jump_rl");
        String home = device.show();
        assertTrue(home, home.startsWith("screen: HomeSlideActivity"));
    }
}
