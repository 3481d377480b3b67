/*
 * Robolectric tests of the page plugins that talk to the device: cookies, network type, installed
 * apps, phone calls, device id, voice playback and location. Each test builds a PluginHarness page
 * and checks the answers from exec. Actions that first ask for a permission are finished by
 * calling onRequestPermissionResult by hand. The location test swaps in CityGeocoder and waits
 * with await, because its answers come from another thread.
 */
package com.eldero.android.jssdklib;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import static com.eldero.android.jssdklib.PluginHarness.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DevicePluginsTest {
    /** The device's geocoder: 西安市 for every place, and whether it was asked on the main thread. */
    @Implements(Geocoder.class)
    public static class CityGeocoder {
        /**
         * Volatile because the lookup runs on a different thread from the test that reads the
         * flag. The |= below keeps it true once any lookup has run on the main looper.
         */
        static volatile boolean askedOnMainThread;

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            askedOnMainThread |= Looper.myLooper() == Looper.getMainLooper();
            Address city = new Address(Locale.CHINA);
            city.setLocality("西安市");
            // Only the locality is set, so the address line and sub-locality read back as null.
            return Collections.singletonList(city);
        }
    }

    @Before
    public void passCheck() throws Exception {
        PluginHarness.passCheck();
    }

    @Test
    public void cookieIsSetReadAndRemoved() throws Exception {
        PluginHarness page = new PluginHarness();
        assertEquals("true", page.exec("cookie", "setCookie", "[\"http://portal.example/\",\"sid=42\"]").message());
        assertTrue(page.exec("cookie", "getCookie", "[\"http://portal.example/\"]").message().contains("sid=42"));
        page.exec("cookie", "removeallCookie", "[]");
        // String.valueOf turns a null answer into "null", so the check holds whether the removed
        // cookie reads back as null or as other text.
        assertFalse(String.valueOf(page.exec("cookie", "getCookie", "[\"http://portal.example/\"]").message()).contains("sid=42"));
        // An empty cookie value is refused with "false".
        assertEquals("false", page.exec("cookie", "setCookie", "[\"http://portal.example/\",\"\"]").message());
    }

    @Test
    public void networkTypeIsAnswered() throws Exception {
        PluginHarness page = new PluginHarness();
        PluginHarness.Answer answer = page.exec("networkType", "getNetworkType", "[]");
        assertTrue(answer.ok());
        assertTrue(answer.message().length() > 0);
    }

    @Test
    public void installedAppsAreFoundAndLaunched() throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.mm";
        // The package is registered with the shadow package manager before the page is built, so
        // the plugin can find it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        PluginHarness page = new PluginHarness();
        // The argument is an array holding one array of package names. Only the registered name
        // comes back under installed, and launching the absent package answers result false.
        JSONObject found = new JSONObject(page.exec("launcher", "checkInstalledApps", "[[\"com.tencent.mm\",\"com.example.none\"]]").message());
        assertEquals("[\"com.tencent.mm\"]", found.getJSONArray("installed").toString());
        assertEquals(false, new JSONObject(page.exec("launcher", "launchApp", "[\"com.example.none\"]").message()).getBoolean("result"));
    }

    @Test
    public void callPhoneDialsWhenPermitted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        PluginHarness page = new PluginHarness();
        page.exec("communication", "callPhone", "[\"12345\"]");
        Intent next = shadowOf(page.activity).getNextStartedActivity();
        // With CALL_PHONE granted, the number is dialled at once as a tel: URI.
        assertEquals(Uri.parse("tel:12345"), next.getData());
    }

    @Test
    public void uuidIsTheDeviceIdWhenPermitted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PluginHarness page = new PluginHarness();
        PluginHarness.Answer refused = page.exec("uuid", "getUUID", "[]");
        // The first getUUID waits for a permission answer, and passing a denial by hand completes
        // it as a failure.
        page.plugin("uuid").onRequestPermissionResult(1, new String[]{Manifest.permission.READ_PHONE_STATE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertFalse(refused.ok());
        assertEquals("无法获取权限", refused.message());

        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((android.telephony.TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("863654024080715");
        // Once permission is granted, the action answers directly with the device id set on the
        // shadow telephony service.
        assertEquals("863654024080715", page.exec("uuid", "getUUID", "[]").message());
    }

    @Test
    public void playVoiceWithoutAPathAnswersNoAudio() throws Exception {
        PluginHarness page = new PluginHarness();
        assertEquals("没有音频", page.exec("voice", "playVoice", "[\"\"]").message());
    }

    @Test
    @Config(shadows = CityGeocoder.class)
    public void locationAndDistanceComeFromTheDevice() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PluginHarness page = new PluginHarness();
        PluginHarness.Answer cancelled = page.exec("location", "getLocation", "[]");
        // Empty permission and result arrays count as a refusal.
        page.plugin("location").onRequestPermissionResult(1, new String[0], new int[0]);
        assertEquals("无法获取权限", cancelled.message());

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is enabled, so the simulated fix below is the one the plugin
        // receives.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(34.26);
        here.setLongitude(108.94);

        PluginHarness.Answer where = page.exec("location", "getLocation", "[]");
        shadowOf(lm).simulateLocation(here);
        // The answer comes from another thread, so the test waits for it. cityName is the
        // geocoder's locality, and askedOnMainThread staying false shows the lookup ran off the
        // main looper.
        await(() -> where.message() != null);
        assertEquals(34.26, new JSONObject(where.message()).getDouble("latitude"), 1e-6);
        assertEquals("西安市", new JSONObject(where.message()).getString("cityName"));
        assertFalse(CityGeocoder.askedOnMainThread);

        PluginHarness.Answer distance = page.exec("location", "getDistance", "[\"34.26,108.94\"]");
        shadowOf(lm).simulateLocation(here);
        await(() -> distance.message() != null);
        // The target and the fix are the same point, so the distance is zero, written with two
        // decimals and a km suffix.
        assertEquals("0.00km", distance.message());

        PluginHarness.Answer noComma = page.exec("location", "getDistance", "[\"34.26\"]");
        // A target without a comma is answered with a format error; the test still supplies a fix
        // before waiting.
        shadowOf(lm).simulateLocation(here);
        await(() -> noComma.message() != null);
        assertEquals("目标坐标格式错误", noComma.message());
    }
}
