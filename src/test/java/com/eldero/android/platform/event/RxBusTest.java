/*
 * Checks that RxBus delivers a posted event only to observers of the same tag. Posting with an
 * explicit code 7 under "login" does not reach the observe("login") subscriber. Subscriptions live
 * on the shared singleton, so the test unsubscribes both at the end.
 */
package com.eldero.android.platform.event;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class RxBusTest {

    @Test
    public void postedEventReachesItsTagOnly() {
        List<Object> login = new ArrayList<>();
        List<Object> logout = new ArrayList<>();
        Subscription a = RxBus.getInstance().observe("login").subscribe(e -> login.add(e.data));
        Subscription b = RxBus.getInstance().observe("loginout").subscribe(e -> logout.add(e.data));

        RxBus.getInstance().post("login", "u1");
        // This coded post under the same tag must not reach the observer, so the login list stays
        // at one item.
        RxBus.getInstance().post(7, "login", "other code");

        assertEquals(1, login.size());
        assertEquals("u1", login.get(0));
        assertTrue(logout.isEmpty());
        a.unsubscribe();
        b.unsubscribe();
    }
}
