/*
 * Opens each card screen in WrapFragmentActivity with a CARD_DETAIL bundle that holds a type code
 * and an ID number, then waits for the local server's data to reach the views. The tests use codes
 * "1" to "5" for the ID card, medical insurance, social security, driver's and vehicle licences.
 * Each test starts a fresh Server from Backend, and one test restarts it with changed seed data.
 * await polls a condition while it runs the main looper, because the data arrives from network
 * threads.
 */
package com.eldero.android.product.application.column.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldero.android.product.R;
import com.eldero.android.product.application.xian.my.activity.CanBaoInfoActivity;
import com.eldero.android.product.base.WrapFragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import server.Backend;
import server.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The card screens, behind face verification: each opened as the card bag opens it. */
@RunWith(RobolectricTestRunner.class)
public class CardDetailTest {
    /**
     * The ID number that the backend's seed data holds cards for.
     */
    private static final String ID = "610102199001011234";
    private Server server;

    @Before
    public void start() throws Exception {
        server = Server.start(Integer.getInteger("http.proxyPort", 18080), Backend.load());
    }

    @After
    public void stop() {
        server.stop();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 8000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * Puts the type and ID number in a bundle under "CARD_DETAIL", the extra that
     * WrapFragmentActivity reads. setup takes the activity through create, start and resume.
     */
    private static Activity open(String type, String idcard) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("idcard", idcard);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WrapFragmentActivity.class);
        intent.putExtra("CARD_DETAIL", bundle);
        return Robolectric.buildActivity(WrapFragmentActivity.class, intent).setup().get();
    }

    /**
     * Throws if the view is missing or is not a TextView, which makes the test fail.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void idCard() throws Exception {
        Activity a = open("1", ID);
        await(() -> "张三".equals(text(a, R.id.name)));
        assertEquals(ID, text(a, R.id.cardnum));
        // The birth year matches characters 7 to 10 of the ID number: "...1990..." gives "1990".
        assertEquals("1990", text(a, R.id.born_year));

        // a long-term card's end date is shown as it comes
        server.stop();
        // Backend.seed gives the seed JSON as text. Replacing the end date "20400101" with "长期"
        // yields a long-term card, and the test expects the screen to show the start date with
        // dots and "长期" unchanged.
        server = Server.start(Integer.getInteger("http.proxyPort", 18080), Backend.fromJson(Backend.seed().replace("\"20400101\"", "\"长期\"")));
        Activity longTerm = open("1", ID);
        await(() -> "张三".equals(text(longTerm, R.id.name)));
        assertEquals("2020.01.01——长期", text(longTerm, R.id.youxiaoqi));
    }

    @Test
    public void unknownPersonGetsNoCard() throws Exception {
        // For this ID the test expects the no-data panel and an empty name field.
        Activity a = open("1", "000000000000000000");
        await(() -> a.findViewById(R.id.nodata_rl).getVisibility() == View.VISIBLE);
        assertEquals("", text(a, R.id.name));
    }

    @Test
    public void medicalInsuranceCard() throws Exception {
        Activity a = open("2", ID);
        await(() -> "张三".equals(text(a, R.id.name)));
        assertEquals(ID, text(a, R.id.idcard));
    }

    @Test
    public void socialSecurityCardThenInsuranceRecord() throws Exception {
        Activity a = open("3", ID);
        // Robolectric records a started activity but does not launch it, so the insurance record
        // screen is built by hand from the intent the click produced.
        await(() -> a.findViewById(R.id.canbao_rl).getVisibility() == View.VISIBLE);
        a.findViewById(R.id.canbao_rl).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        Activity record = Robolectric.buildActivity(CanBaoInfoActivity.class, next).setup().get();
        await(() -> "正常参保".equals(text(record, R.id.shebao_personstate)));
    }

    @Test
    public void driverAndVehicleLicences() throws Exception {
        Activity driver = open("4", ID);
        await(() -> "C1".equals(text(driver, R.id.carmode)));
        Activity vehicle = open("5", ID);
        LinearLayout cards = vehicle.findViewById(R.id.xingshi_main_view);
        // Each vehicle licence is added as a child view of xingshi_main_view. The seed gives
        // exactly one, with plate "陕A12345".
        await(() -> cards.getChildCount() == 1);
        assertEquals("陕A12345", ((TextView) cards.getChildAt(0).findViewById(R.id.card_num)).getText().toString());
    }
}
