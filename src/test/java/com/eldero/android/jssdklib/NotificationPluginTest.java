/*
 * Robolectric tests of the "notification" plugin, each called through PluginHarness the way a
 * page's cordova.exec would call it. Every test first opens the signature check, then runs actions
 * and checks what they leave behind: the latest toast, a dialog that is showing, or the message in
 * the callback. The prompt test works the shown dialog by hand: it fills the edit field, clicks a
 * button by its label, then idles the main looper before it reads the JSON answer.
 */
package com.eldero.android.jssdklib;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NotificationPluginTest {
    /**
     * Runs before each test so that exec calls reach the plugin instead of waiting on the JS-SDK's
     * signature check.
     */
    @Before
    public void passCheck() throws Exception {
        PluginHarness.passCheck();
    }

    /**
     * Searches the view tree depth first and returns the first Button whose text equals the label,
     * or null if there is none. contentEquals is used because getText returns a CharSequence,
     * which may not be a String.
     */
    private static Button button(View root, String text) {
        if (root instanceof Button && text.contentEquals(((Button) root).getText())) return (Button) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                Button b = button(((ViewGroup) root).getChildAt(i), text);
                if (b != null) return b;
            }
        }
        return null;
    }

    @Test
    public void toastShowsTheText() throws Exception {
        PluginHarness page = new PluginHarness();
        assertEquals("success", page.exec("notification", "toast", "[\"已提交\"]").message());
        assertEquals("已提交", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void promptAnswersTheButtonAndTheTypedText() throws Exception {
        PluginHarness page = new PluginHarness();
        // The arguments are the message, the title and the button labels. The test expects the
        // label's zero-based position in that array, so "确定" gives buttonIndex 1.
        PluginHarness.Answer answer = page.exec("notification", "prompt", "[\"请输入姓名\",\"提示\",[\"取消\",\"确定\"]]");
        // The prompt's dialog is found as the showing dialog that holds the alert_et field.
        Dialog dialog = PluginHarness.shownWith(R.id.alert_et);
        ((EditText) dialog.findViewById(R.id.alert_et)).setText("张三");
        button(dialog.getWindow().getDecorView(), "确定").performClick();
        // The plugin's answer to the click is only set once queued main-thread work has run.
        ShadowLooper.idleMainLooper();
        JSONObject json = new JSONObject(answer.message());
        assertEquals(1, json.getInt("buttonIndex"));
        assertEquals("张三", json.getString("value"));
    }

    @Test
    public void preloaderShowsAndHides() throws Exception {
        PluginHarness page = new PluginHarness();
        // With no loader showing, hidePreloader sends no result at all, so the callback's result
        // stays null.
        assertNull(page.exec("notification", "hidePreloader", "[]").result);
        assertEquals("success", page.exec("notification", "showPreloader", "[\"加载中\"]").message());
        Dialog loading = PluginHarness.shownWith(R.id.preloader_tv);
        assertTrue(loading != null);
        assertEquals("success", page.exec("notification", "hidePreloader", "[]").message());
        assertFalse(loading.isShowing());

        // A second showPreloader before hidePreloader leaves no loader that can't be hidden.
        page.exec("notification", "showPreloader", "[\"加载中\"]");
        // Keeps a handle on the first loader's dialog. After a second show and a single hide, that
        // dialog must be closed and no showing dialog may hold preloader_tv.
        Dialog first = PluginHarness.shownWith(R.id.preloader_tv);
        page.exec("notification", "showPreloader", "[\"加载中\"]");
        page.exec("notification", "hidePreloader", "[]");
        assertFalse(first.isShowing());
        assertNull(PluginHarness.shownWith(R.id.preloader_tv));
    }
}
