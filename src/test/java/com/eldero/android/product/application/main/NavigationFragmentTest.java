/*
 * Robolectric tests of the home screen's left drawer and the back key, driven by the Device
 * helper's text commands after HomeFragmentTest.startAtHome opens the home screen. Most checks
 * read device.show() as one string and look for substrings in it. The second test also takes the
 * real SlidingMenu from the top activity to check its layout, and sends raw key and touch events
 * to it. The after-hook stops the server that Device keeps, so it does not outlive a test.
 */
package com.eldero.android.product.application.main;

import android.app.Activity;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.eldero.android.platform.thirdgit.slidingMenu.SlidingMenu;
import com.eldero.android.product.R;
import com.eldero.android.platform.thirdgit.slidingMenu.app.SlidingFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import device.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NavigationFragmentTest {

    /**
     * Runs after every test, failed ones too, so the server is stopped before the next test starts
     * its own.
     */
    @org.junit.After
    public void stopBackend() {
        Device.stopServer();
    }

    @Test
    public void theDrawerClearsTheCacheAndChecksForUpdates() {
        Device device = HomeFragmentTest.startAtHome();
        device.run("click top_left_iv");
        device.run("click clear_cache_rl");
        // The half-second wait gives the clear action time to post its toast before show() takes
        // its snapshot of the screen.
        device.run("wait 500");
        String cleared = device.show();
        assertTrue(cleared, cleared.contains("toast: 缓存已清除"));
        device.run("click navigation_updata");
        device.run("wait 500");
        String update = device.show();
        assertTrue(update, update.contains("发现新版本，是否更新？"));
        // Back closes the update prompt before the next drawer item is clicked.
        device.run("back");
        device.run("click navigation_aboutus");
        String about = device.show();
        // show() begins with the name of the activity in front, so startsWith checks which screen
        // opened.
        assertTrue(about, about.startsWith("screen: AboutUsActivity"));
        assertTrue(about, about.contains("版本 1.1.2"));
        device.run("back");
        device.run("click navigation_guide");
        String guide = device.show();
        assertTrue(guide, guide.startsWith("screen: HelpGuideActivity"));
    }

    @Test
    public void theDrawerLeavesTheContentStripAndClosesOnBackOrATapOnIt() {
        Device device = HomeFragmentTest.startAtHome();
        // The activity in front is a SlidingFragmentActivity, so its menu can be inspected and
        // driven directly.
        Activity home = device.top();
        SlidingMenu menu = ((SlidingFragmentActivity) home).getSlidingMenu();
        device.run("click top_left_iv");
        assertTrue(menu.isMenuShowing());
        // With the menu open, a strip of the content the width of this offset stays visible, so
        // the menu panel is the full width minus the offset: a 480px menu with a 60px offset gives
        // a 420px panel.
        int offset = home.getResources().getDimensionPixelSize(R.dimen.slidingmenu_left_offset_one);
        assertEquals(menu.getWidth() - offset, menu.getChildAt(0).getWidth());
        // Back is sent as a down and up pair straight to the activity. The drawer must consume it,
        // closing itself while the activity keeps running.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(menu.isMenuShowing());
        assertFalse(home.isFinishing());
        device.run("click top_left_iv");
        // Five pixels in from the right edge and halfway down lands on the visible content strip
        // beside the open menu. A down, then an up 50 ms later, makes a tap.
        float x = menu.getWidth() - 5, y = menu.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        home.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        home.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        assertFalse(menu.isMenuShowing());
    }

    @Test
    public void backTwiceLeavesTheApp() {
        Device device = HomeFragmentTest.startAtHome();
        // The first back only shows the warning toast, and the second back closes the app.
        device.run("back");
        String once = device.show();
        assertTrue(once, once.contains("toast: 再按一次退出程序"));
        device.run("back");
        String twice = device.show();
        assertTrue(twice, twice.contains("the app has closed"));
    }
}
