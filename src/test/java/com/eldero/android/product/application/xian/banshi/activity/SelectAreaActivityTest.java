/*
 * Tests the area picker, which loads areas from a local backend and lays them out in three grids
 * by level: city, district and street. The seed has one area of type 0, two of type 1, one of type
 * 2 and one of type 7. The asserted counts of 1, 2 and 1 show that the type-7 entry lands in none
 * of the three grids. Picking an area stores its code and iid in shared preferences, posts a bus
 * event on the area topic and finishes the activity, unless it is the area already saved.
 */
package com.eldero.android.product.application.xian.banshi.activity;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eldero.android.platform.event.BusEvent;
import com.eldero.android.platform.event.RxBus;
import com.eldero.android.product.R;
import com.norlario.android.utilslibrary.SpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import rx.Subscription;
import server.Backend;
import server.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SelectAreaActivityTest {
    /**
     * The type field sets the level, with 0 for city, 1 for district and 2 for street. The code-9
     * entry with type 7 fits none of them.
     */
    private static final String SEED = "{\"areas\":["
            + "{\"name\":\"西安市\",\"code\":\"610100000000\",\"iid\":\"1\",\"type\":\"0\"},"
            + "{\"name\":\"新城区\",\"code\":\"610102000000\",\"iid\":\"2\",\"type\":\"1\"},"
            + "{\"name\":\"碑林区\",\"code\":\"610103000000\",\"iid\":\"3\",\"type\":\"1\"},"
            + "{\"name\":\"西一路街道\",\"code\":\"610102001000\",\"iid\":\"4\",\"type\":\"2\"},"
            + "{\"name\":\"未知\",\"code\":\"9\",\"iid\":\"9\",\"type\":\"7\"}]}";
    private Server server;

    @Before
    public void start() throws Exception {
        server = Server.start(Integer.getInteger("http.proxyPort", 18080), Backend.fromJson(SEED));
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Polls done for up to 8 seconds, idling the main looper between checks so callbacks posted to
     * it run. It fails with "timed out" if the condition never turns true.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 8000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Areas are split by level; picking one stores and posts it, then the picker closes. */
    @Test
    public void pickingADistrictStoresAndPostsIt() throws Exception {
        List<BusEvent> events = new ArrayList<>();
        // Subscribes before the activity is built so no event from the pick is missed. The
        // subscription is dropped at the end so the bus keeps no listener into later tests.
        Subscription s = RxBus.getInstance().observe("area").subscribe(events::add);
        SelectAreaActivity activity = Robolectric.buildActivity(SelectAreaActivity.class).setup().get();
        ViewGroup city = activity.findViewById(R.id.area_gridview_s);
        ViewGroup district = activity.findViewById(R.id.area_gridview_x);
        ViewGroup street = activity.findViewById(R.id.area_gridview_q);
        // Two children in the district grid means the area list has arrived and been split by
        // level.
        await(() -> district.getChildCount() == 2);
        assertEquals(1, city.getChildCount());
        assertEquals(1, street.getChildCount());
        assertEquals("碑林区", ((TextView) district.getChildAt(1).findViewById(R.id.areatv)).getText().toString());

        // The second district tile has code 610103000000 and iid 3, which the preferences must
        // then hold. The posted event carries the name in a Bundle under area_name.
        district.getChildAt(1).performClick();
        assertTrue(activity.isFinishing());
        assertEquals("610103000000", SpUtils.getDefaultInstance().getString("area_code", ""));
        assertEquals("3", SpUtils.getDefaultInstance().getString("area_iid", ""));
        assertEquals(1, events.size());
        assertEquals("碑林区", ((Bundle) events.get(0).data).getString("area_name"));
        s.unsubscribe();
    }

    /** Tapping the area already kept changes nothing and leaves the picker open. */
    @Test
    public void pickingTheSavedAreaDoesNothing() throws Exception {
        // The city's name and code are saved first, making the city tile the current area. Tapping
        // it must neither finish the picker nor change the stored code.
        SpUtils.getDefaultInstance().putString("area_name", "西安市").putString("area_code", "610100000000");
        SelectAreaActivity activity = Robolectric.buildActivity(SelectAreaActivity.class).setup().get();
        ViewGroup city = activity.findViewById(R.id.area_gridview_s);
        await(() -> city.getChildCount() == 1);
        city.getChildAt(0).performClick();
        assertFalse(activity.isFinishing());
        assertEquals("610100000000", SpUtils.getDefaultInstance().getString("area_code", ""));
    }
}
