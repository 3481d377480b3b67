/*
 * Tests that a tapped push notification opens the article it names, and that nothing opens when
 * push is switched off in settings. Each test seeds a local backend with one info record whose
 * titleid matches the notification's id. It then feeds a notification-clicked intent straight into
 * MessageReceiver and polls the shadow application for the next started activity.
 */
package com.eldero.android.product.application.receiver;

import android.app.Application;
import android.content.Intent;

import com.eldero.android.product.base.article.activity.ArticleActivity;
import com.norlario.android.utilslibrary.SpUtils;
import com.tencent.android.tpush.XGPushBaseReceiver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

import server.Backend;
import server.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessageReceiverTest {
    private Server server;
    private Application app;

    /**
     * The one info record has titleid 101, the same id the tests put in the notification payload.
     */
    @Before
    public void start() throws Exception {
        server = Server.start(Integer.getInteger("http.proxyPort", 18080), Backend.fromJson("{\"resources\":[],\"comments\":[],\"infos\":["
                + "{\"titleid\":\"101\",\"resourceid\":\"11\",\"titletext\":\"停水通知\",\"infotype\":\"1\",\"time\":\"1600000000000\"}]}"));
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Polls until an activity start is recorded or millis run out, idling the main looper each
     * round so posted work runs. It returns null on timeout, which the switched-off test relies
     * on.
     */
    private Intent awaitStarted(ShadowApplication shadow, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        Intent started = null;
        while (started == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
            started = shadow.getNextStartedActivity();
        }
        return started;
    }

    /**
     * Builds the click intent with the JSON payload in the custom_content extra, and calls
     * onReceive directly instead of sending a broadcast.
     */
    private void tapNotification(String custom) {
        Intent push = new Intent(XGPushBaseReceiver.ACTION_NOTIFICATION_CLICKED).putExtra("custom_content", custom);
        new MessageReceiver().onReceive(app, push);
    }

    @Test
    public void tappedNotificationOpensItsArticle() throws Exception {
        tapNotification("{\"id\":\"101\"}");
        Intent started = awaitStarted(shadowOf(app), 5000);
        assertTrue(started != null);
        assertEquals(ArticleActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void nothingOpensWhenPushIsSwitchedOff() throws Exception {
        // The push switch is written as false before the tap. The shorter one-second wait keeps
        // this negative check quick.
        SpUtils.getDefaultInstance().put("issetting_pushopen", false);
        tapNotification("{\"id\":\"101\"}");
        assertNull(awaitStarted(shadowOf(app), 1000));
    }
}
