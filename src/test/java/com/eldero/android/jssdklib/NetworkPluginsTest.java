/*
 * Robolectric tests of plugins and containers that make HTTP calls, each answered by a local
 * Server loaded with Backend data. Every test gets its own server. Each test builds a
 * PluginHarness page, drives the plugin as a user would, completes any activity result by hand,
 * and waits with await, because the network work finishes off the test thread. Uploads are checked
 * by the address prefix the backend returns.
 */
package com.eldero.android.jssdklib;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import com.eldero.android.jssdklib.intent.WebviewCountActivity;
import com.norlario.android.utilslibrary.SpUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import server.Backend;
import server.Server;

import static com.eldero.android.jssdklib.PluginHarness.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Plugins and containers that go to the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NetworkPluginsTest {
    private Server server;

    @Before
    public void start() throws Exception {
        // The port comes from the http.proxyPort system property, 18080 when unset. The server
        // starts before passCheck and is stopped after each test, so no test sees another test's
        // server.
        server = Server.start(Integer.getInteger("http.proxyPort", 18080), Backend.load());
        PluginHarness.passCheck();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void requestAnswersThePageWithTheParsedBody() throws Exception {
        PluginHarness page = new PluginHarness();
        PluginHarness.Answer get = page.exec("request", "request",
                "[\"http://gov-portal.example/jmportal/interfaces/weather_new.do\",\"\",\"\"]");
        await(() -> get.result != null);
        // The assertion message is the answer itself, so a failure prints what came back. A GET
        // with empty extra arguments must answer ok with JSON object text.
        assertTrue(get.message(), get.ok() && get.message().startsWith("{"));

        // The second request sends a JSON body naming a page address, and the backend's reply to
        // it carries the count key checked below.
        PluginHarness.Answer post = page.exec("request", "request",
                "[\"http://portal.example/jmopen/interfaces/countconfig.do\",\"{}\",\"{\\\"appUrl\\\":\\\"http://gov-portal.example/jmportal/H5/a.html\\\"}\"]");
        await(() -> post.result != null);
        assertTrue(post.message(), post.message().contains("xa-count-1001"));
    }

    @Test
    public void ticketIsIssuedForTheSignedInUser() throws Exception {
        // The stored user has a userid and type 1, which the ticket request is made for. The
        // issued ticket carries the ST- prefix.
        SpUtils.getInstance("user_info").putString("userinfo", "{\"userid\":\"U1001\",\"name\":\"张三\"}");
        SpUtils.getInstance("user_info").putInt("type", 1);
        PluginHarness page = new PluginHarness();
        PluginHarness.Answer ticket = page.exec("login", "getTicket", "[]");
        await(() -> ticket.result != null);
        assertTrue(ticket.message(), ticket.message().contains("ST-"));
    }

    @Test
    public void recordedVoiceIsUploadedAndItsAddressAnswered() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        PluginHarness page = new PluginHarness();
        PluginHarness.Answer voice = page.exec("voice", "startVoice", "[]");
        // Recording starts and answers at once, before any upload.
        assertEquals("开始录音", voice.message());
        // the microphone's part: the recording lands in the file the plugin named
        java.lang.reflect.Field file = page.plugin("voice").getClass().getDeclaredField("recordFile");
        file.setAccessible(true);
        Files.write(((File) file.get(page.plugin("voice"))).toPath(), new byte[]{1, 2, 3});
        PluginHarness.Answer upload = page.exec("voice", "stopVoice", "[]");
        await(() -> upload.result != null);
        assertTrue(upload.message(), new JSONObject(upload.message()).getString("audioPath").startsWith("http://upload.example/files/"));
    }

    @Test
    public void chosenVideoIsUploadedAndItsAddressAnswered() throws Exception {
        PluginHarness page = new PluginHarness();
        PluginHarness.Answer video = page.exec("video", "chooseVideo", "[]");
        // Choosing a video starts a picker for a result. Request code 2 with a file URI then hands
        // the plugin the written four-byte clip.
        PluginHarness.shownWith(R.id.choosevideo).findViewById(R.id.choosevideo).performClick();
        assertTrue(shadowOf(page.activity).getNextStartedActivityForResult() != null);
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        Files.write(picked.toPath(), new byte[]{0, 0, 0, 24});
        page.plugin("video").onActivityResult(2, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        await(() -> video.result != null);
        assertTrue(video.message(), new JSONObject(video.message()).getString("videoPath").startsWith("http://upload.example/files/"));

        // a granted upload permission (code 2) uploads the chosen video as a refused one does
        PluginHarness.Answer again = page.exec("video", "chooseVideo", "[]");
        page.plugin("video").onRequestPermissionResult(2, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        await(() -> again.result != null);
        assertTrue(again.message(), new JSONObject(again.message()).getString("videoPath").startsWith("http://upload.example/files/"));
    }

    @Test
    public void picturesPickedInTheAlbumAreUploadedAndTheirAddressesAnswered() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PluginHarness page = new PluginHarness();
        PluginHarness.Answer image = page.exec("chooseImage", "chooseImage", "[500]");
        PluginHarness.shownWith(R.id.album).findViewById(R.id.album).performClick();
        // The album picker is opened for a result, and its intent carries a max_select_count of 6.
        assertEquals(6, shadowOf(page.activity).getNextStartedActivityForResult().intent.getIntExtra("max_select_count", 0));
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        try (java.io.OutputStream out = Files.newOutputStream(picked.toPath())) {
            // A real 20x20 JPEG is written rather than arbitrary bytes, so the file is a valid
            // image when the plugin reads it. Its path goes back in the select_result extra with
            // request code 1.
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ArrayList<String> paths = new ArrayList<>(Collections.singletonList(picked.getPath()));
        page.plugin("chooseImage").onActivityResult(1, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));
        await(() -> image.result != null);
        JSONArray pics = new JSONObject(image.message()).getJSONArray("picPath");
        assertEquals(1, pics.length());
        // Each uploaded address on the upload host is a run of digits, an underscore, and a name
        // ending in .jpg.
        assertTrue(pics.getString(0), pics.getString(0).matches("http://upload.example/files/\\d+_.*\\.jpg"));
    }

    @Test
    public void countedContainerLoadsOnlyPagesWithAStatisticsKey() throws Exception {
        // Both pages use the same path on different hosts. The test waits until the one on the
        // other host finishes itself, then checks that the first is still open.
        WebviewCountActivity counted = open("http://gov-portal.example/jmportal/H5/item/index.html");
        WebviewCountActivity other = open("http://service-portal.example/jmportal/H5/item/index.html");
        await(other::isFinishing);
        assertFalse(counted.isFinishing());
    }

    /**
     * setup drives the activity from creation through resume with the URL and title extras, as a
     * normal launch would.
     */
    private static WebviewCountActivity open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebviewCountActivity.class)
                .putExtra(WebviewCountActivity.URL, url).putExtra(WebviewCountActivity.TITLE, "统计");
        return Robolectric.buildActivity(WebviewCountActivity.class, intent).setup().get();
    }
}
