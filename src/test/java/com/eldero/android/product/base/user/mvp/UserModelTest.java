/*
 * Saves two accounts of types 1 and 0, listens on the RxBus loginout topic, logs out type 1, then
 * checks that only that account's row went and exactly one event was posted.
 */
package com.eldero.android.product.base.user.mvp;

import com.eldero.android.platform.event.RxBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class UserModelTest {

    @Test
    public void logoutDropsThatAccountTypeAndTellsTheApp() throws Exception {
        UserModel model = new UserModel();
        UserInfoEntity account = new UserInfoEntity();
        account.setLoginid("a@mail.example");
        account.setType("1");
        UserInfoEntity other = new UserInfoEntity();
        other.setLoginid("b@mail.example");
        other.setType("0");
        model.saveUser(account);
        model.saveUser(other);
        List<Object> events = new ArrayList<>();
        // Subscribed before logout so the event is caught; unsubscribed at the end so the shared
        // bus keeps no subscriber into later tests.
        Subscription s = RxBus.getInstance().observe("loginout").subscribe(events::add);

        model.logout("1");

        assertNull(model.database.selector(UserInfoEntity.class).where("type", "=", "1").findFirst());
        assertNotNull(model.database.selector(UserInfoEntity.class).where("type", "=", "0").findFirst());
        assertEquals(1, events.size());
        s.unsubscribe();
    }
}
