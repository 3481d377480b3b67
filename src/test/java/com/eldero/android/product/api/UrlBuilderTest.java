/*
 * Checks the signed query string that UrlBuilder adds to the offline-download URL. The test sets
 * up the context holder, grants the phone-state permission and gives the telephony service a
 * device id. It then splits the URL's query into a map and checks each parameter. uniquecode must
 * be the current time in milliseconds, uuid must be UrlConstants.deviceId, and tokenuuid must be
 * the MD5 of the time, a fixed string and that id.
 */
package com.eldero.android.product.api;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.norlario.android.utilslibrary.AppContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// The plain Application keeps these tests to the code under test; each sets the context holder itself.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UrlBuilderTest {

    @Test
    public void signedQueryCarriesTimeAndMd5Token() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("866000000000001");

        // Reading the clock before the call bounds uniquecode, which must fall between this
        // reading and one taken after parsing.
        long before = System.currentTimeMillis();
        String url = UrlBuilder.getInstance().buildOfflineDownloadUrl("42");
        assertTrue(url.startsWith("http://gov-portal.example/jmportal/interfaces/offlinedownload.do?"));

        Map<String, String> q = new HashMap<>();
        // Each pair is split at its first "=" only, and no percent-decoding is done, so values are
        // compared exactly as sent.
        for (String pair : url.substring(url.indexOf('?') + 1).split("&")) {
            String[] kv = pair.split("=", 2);
            q.put(kv[0], kv[1]);
        }
        // The expected uuid comes from UrlConstants.deviceId, not from the id set on the telephony
        // shadow.
        String device = String.valueOf(UrlConstants.deviceId);
        long time = Long.parseLong(q.get("uniquecode"));
        assertTrue(time >= before && time <= System.currentTimeMillis());
        assertEquals("42", q.get("resourceid"));
        assertEquals(device, q.get("uuid"));
        // The token input is the decimal time, the fixed string and the device id, joined in that
        // order.
        assertEquals(md5(time + "318qwe" + device), q.get("tokenuuid"));
    }

    private static String md5(String s) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
        // BigInteger with signum 1 reads the 16 digest bytes as an unsigned number, and %032x pads
        // with leading zeros, so a digest that starts with a zero byte still gives 32 lowercase
        // hex digits.
        return String.format("%032x", new BigInteger(1, d));
    }
}
