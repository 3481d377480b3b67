/*
 * Tests the service map screens from a simulated GPS fix at LAT and LNG. These cover the place
 * list per tab, the hot keyword picker, the place detail with its route modes, walking navigation
 * and bus routes. setUp grants fine location, feeds that fix to the LocationManager shadow, and
 * writes three resource rows into the app's local database. Two rows under map-cates become the
 * tabs, and one under map-hot is the hot keyword. openMap starts the map with those two category
 * ids. Most tests chain screens by taking the next started intent from one activity's shadow and
 * building the next activity from it. idle runs the main looper repeatedly so chained posted work
 * completes.
 */
package com.eldero.android.product.application.xian.main.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.eldero.android.product.R;
import com.eldero.android.product.application.MyApplication;
import com.eldero.android.product.application.area.MainFragment;
import com.eldero.android.product.base.column.mvp.ColumnEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.xutils.x;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The service map (jobs 39-43): places per tab around my location, hot keywords, detail and routes, navigation, buses. */
@RunWith(RobolectricTestRunner.class)
public class XaMapTest {
    /** The Bell Tower, in the middle of Xi'an. */
    static final double LAT = 34.2610, LNG = 108.9423;

    private Context app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Location is granted for every test; refusedLocationIsExplained revokes it itself.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // A GPS-provider fix at LAT and LNG is the user's position for all tests here. Routes and
        // navigation read it as their start.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(LAT);
        here.setLongitude(LNG);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        // The two map-cates rows give the map its two tabs, and the single map-hot row is the only
        // hot keyword. The hot keyword shares its spec with the second tab.
        x.getDb(MyApplication.daoConfig).saveOrUpdate(resource("t1", "map-cates", "map_zwfw", "政务服务"));
        x.getDb(MyApplication.daoConfig).saveOrUpdate(resource("t2", "map-cates", "map_gaj", "公安"));
        x.getDb(MyApplication.daoConfig).saveOrUpdate(resource("t3", "map-hot", "map_gaj", "出入境"));
    }

    /**
     * Builds a resource row with only its id, category id, spec and name set.
     */
    private static ColumnEntity.ResourceEntity resource(String id, String cate, String spec, String name) {
        ColumnEntity.ResourceEntity e = new ColumnEntity.ResourceEntity();
        e.setResourceId(id);
        e.setCateid(cate);
        e.setSpec(spec);
        e.setResourceName(name);
        return e;
    }

    /**
     * Idles ten times so that work posted while earlier work runs also gets to run.
     */
    private static void idle() {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Passes the tab category and hot keyword category seeded in setUp, then idles so the first
     * tab loads its places.
     */
    private XaMapActivity openMap() {
        Intent intent = new Intent(app, XaMapActivity.class).putExtra("ID", "map-cates").putExtra("HOT_KEY_ID", "map-hot");
        XaMapActivity activity = Robolectric.buildActivity(XaMapActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    private static ListView places(Activity activity) {
        return activity.findViewById(R.id.infolist);
    }

    /** The places of a list, without the list's header and footer. */
    private static ListAdapter rows(ListView list) {
        // The list has a header or footer, so its adapter is the wrapping HeaderViewListAdapter.
        // The wrapped adapter holds only the places, so row 0 is the first place.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    /**
     * Builds the row view straight from the adapter, so no layout pass is needed, and reads its
     * title.
     */
    private static String title(ListView list, int row) {
        View view = rows(list).getView(row, null, list);
        return ((TextView) view.findViewById(R.id.banshi_title)).getText().toString();
    }

    @Test
    public void mapListsTheTabsPlacesNearestFirst() {
        XaMapActivity activity = openMap();
        // There is one fragment per map-cates row. The first tab lists five places, with titles
        // numbered from 1 so the nearest is row 0.
        assertEquals(2, activity.fragments.size());
        ListView list = places(activity);
        assertEquals(5, rows(list).getCount());
        assertEquals("1.碑林区政务服务中心", title(list, 0));
    }

    /** From the home tab's 办事地图 tile: the tabs and hot keywords are the rows of the categories the home records. */
    @Test
    public void homeTileOpensTheMapWithTheServersTabsAndHotKeywords() throws Exception {
        // Unlike the other tests here, this one needs the local backend, so it starts one itself
        // and stops it in finally.
        server.Server backend = server.Server.start(Integer.getInteger("http.proxyPort", 18080), server.Backend.load());
        try {
            FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            MainFragment fragment = MainFragment.newInstance("1");
            // commitNow attaches the fragment at once. setUserVisibleHint(true) then makes it act
            // as the visible tab so it loads its grid.
            home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
            fragment.setUserVisibleHint(true);
            long end = System.currentTimeMillis() + 8000;
            GridView hot;
            // Waits up to 8 seconds until the grid exists and has at least four tiles. The first
            // tile's click then starts the map.
            while (((hot = fragment.getView().findViewById(R.id.main_grid_view)) == null || hot.getAdapter().getCount() < 4) && System.currentTimeMillis() < end) {
                idle();
                Thread.sleep(20);
            }
            hot.getAdapter().getView(0, null, hot).findViewById(R.id.lightapply).performClick();
            XaMapActivity map = Robolectric.buildActivity(XaMapActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
            idle();
            // Four tabs come from the categories in the backend's data, not from the two rows
            // saved in setUp.
            assertEquals(4, map.fragments.size());
            android.os.SystemClock.sleep(1000); // a tap, not a double tap after another test's
            map.findViewById(R.id.search_et).performClick();
            // The search box starts the hot keyword picker for a result, and it lists the
            // backend's three keywords.
            MapHotKeyActivity hotKeys = Robolectric.buildActivity(MapHotKeyActivity.class, shadowOf(map).getNextStartedActivityForResult().intent).setup().get();
            assertEquals(3, ((ListView) hotKeys.findViewById(R.id.dept_list)).getAdapter().getCount());
        } finally {
            backend.stop();
        }
    }

    @Test
    public void refusedLocationIsExplained() {
        // Denies location so the map asks for it. The request is then answered the way the system
        // would, with a denied result, and the map must show a dialog explaining why it needs
        // location.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        XaMapActivity activity = openMap();
        // The permission request shows up as a started-for-result intent. Its reply carries the
        // permission names and grant results under the extras PackageManager defines.
        Intent prompt = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(prompt, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, new String[]{Manifest.permission.ACCESS_FINE_LOCATION})
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{PackageManager.PERMISSION_DENIED}));
        idle();
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("办事地图需要使用网络卫星定位权限"));
    }

    @Test
    public void hotKeywordSearchesTheCurrentTab() {
        XaMapActivity activity = openMap();
        activity.findViewById(R.id.search_et).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        MapHotKeyActivity hotKeys = Robolectric.buildActivity(MapHotKeyActivity.class, pick).setup().get();
        ListView keys = hotKeys.findViewById(R.id.dept_list);
        // Picking row 0, the only hot keyword, ends the picker with result code 200. That result
        // is then delivered to the map by hand, since the two activities are built separately.
        keys.performItemClick(keys.getAdapter().getView(0, null, keys), 0, 0);
        assertEquals(200, shadowOf(hotKeys).getResultCode());
        shadowOf(activity).receiveResult(pick, 200, shadowOf(hotKeys).getResultIntent());
        idle();
        assertEquals("出入境", ((TextView) activity.findViewById(R.id.search_et)).getText().toString());
        // The keyword fills the search box and narrows the current tab's places to one.
        ListView list = activity.currentFragment.getView().findViewById(R.id.infolist);
        assertEquals(1, rows(list).getCount());
        assertEquals("1.西安市公安局出入境管理局", title(list, 0));
    }

    @Test
    public void emptyHotKeywordIsRefused() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // Starts the picker with an empty keyword list. Tapping search with an empty box must show
        // a toast and keep the picker open.
        MapHotKeyActivity.intentActivity(from, new ArrayList<>());
        MapHotKeyActivity hotKeys = Robolectric.buildActivity(MapHotKeyActivity.class,
                shadowOf(from).getNextStartedActivityForResult().intent).setup().get();
        hotKeys.findViewById(R.id.home_search_img).performClick();
        assertEquals(hotKeys.getString(R.string.search_toast_two), ShadowToast.getTextOfLatestToast());
        assertTrue(!hotKeys.isFinishing());
    }

    /**
     * Clicks the first place in a row view built from the adapter, then builds the detail activity
     * from the intent that click started.
     */
    private XaMapDetailActivity openFirstPlace() {
        XaMapActivity map = openMap();
        ListView list = places(map);
        rows(list).getView(0, null, list).findViewById(R.id.banshi_rl).performClick();
        Intent detail = shadowOf(map).getNextStartedActivity();
        XaMapDetailActivity activity = Robolectric.buildActivity(XaMapDetailActivity.class, detail).setup().get();
        idle();
        return activity;
    }

    @Test
    public void placeDetailPlansADriveAndOpensWalkingNavigation() {
        XaMapDetailActivity activity = openFirstPlace();
        assertEquals("碑林区政务服务中心", ((TextView) activity.findViewById(R.id.top_title)).getText().toString());
        // The arrow opens a dialog of travel modes. Driving plans a route in place and shows the
        // navigation view, while walking starts the navigation screen.
        activity.findViewById(R.id.jiantou_rl).performClick();
        Dialog modes = ShadowDialog.getLatestDialog();
        modes.findViewById(R.id.driver).performClick();
        idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.map_navi).getVisibility());

        activity.findViewById(R.id.jiantou_rl).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.walk).performClick();
        Intent navi = shadowOf(activity).getNextStartedActivity();
        assertEquals(XaMapNaviActivity.class.getName(), navi.getComponent().getClassName());
        // Walking sends TYPE "1" and the simulated fix as START.
        assertEquals("1", navi.getStringExtra("TYPE"));
        assertEquals(new LatLng(LAT, LNG), navi.getParcelableExtra("START"));
    }

    @Test
    public void navigationPlansTheWalkAndStarts() {
        // Starts walking navigation (TYPE "1") from the test point to a point about 1.3 km to the
        // south-east. The route is planned once the summary text begins with the expected prefix.
        Intent intent = new Intent(app, XaMapNaviActivity.class)
                .putExtra("START", new LatLng(LAT, LNG)).putExtra("END", new LatLng(34.25602, 108.95498)).putExtra("TYPE", "1");
        XaMapNaviActivity activity = Robolectric.buildActivity(XaMapNaviActivity.class, intent).setup().get();
        idle();
        assertTrue(viewText(activity.findViewById(R.id.navi_view)).startsWith("全程"));
    }

    /**
     * Joins the text of every TextView under v, depth first, so the check finds the text wherever
     * the navigation view places it. A leaf that is not a TextView adds nothing.
     */
    private static String viewText(View v) {
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        StringBuilder sb = new StringBuilder();
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) sb.append(viewText(((android.view.ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }

    /**
     * Builds the bus route screen with START and END as LatLng extras, then idles so the search
     * result is shown.
     */
    private XaBusRouteActivity openBusRoutes(LatLng start, LatLng end) {
        Intent intent = new Intent(app, XaBusRouteActivity.class).putExtra("START", start).putExtra("END", end);
        XaBusRouteActivity activity = Robolectric.buildActivity(XaBusRouteActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    @Test
    public void busRoutesListTheLinesAndOpenTheChosenPath() {
        XaBusRouteActivity activity = openBusRoutes(new LatLng(34.2780, 108.9600), new LatLng(34.2240, 108.9480));
        ListView list = activity.findViewById(R.id.bus_result_list);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("600路 • 大雁塔方向(西安火车站--小寨)", ((TextView) row.findViewById(R.id.bus_path_title)).getText().toString());
        // Clicking the first line's row starts the bus detail screen, whose route map must be
        // visible.
        row.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(XaBusDetailActivity.class.getName(), detail.getComponent().getClassName());
        XaBusDetailActivity busDetail = Robolectric.buildActivity(XaBusDetailActivity.class, detail).setup().get();
        idle();
        assertEquals(View.VISIBLE, busDetail.findViewById(R.id.route_map).getVisibility());
    }

    @Test
    public void noBusLineBetweenFarPoints() {
        // The end point lies about 0.24 degrees north and 0.56 degrees east of the start, roughly
        // 58 km away. No line is found, so the result area is hidden and a toast is shown.
        XaBusRouteActivity activity = openBusRoutes(new LatLng(LAT, LNG), new LatLng(34.5, 109.5));
        assertEquals(View.GONE, activity.findViewById(R.id.bus_result).getVisibility());
        assertEquals("对不起，未查询到公交路线", ShadowToast.getTextOfLatestToast());
    }
}
