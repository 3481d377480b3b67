package com.eldero.android.product.base.offlineDownLoad.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;

import com.eldero.android.product.base.offline.db.OfflineInfoDao;
import com.eldero.android.product.base.offline.db.OfflineResourceDao;
import com.eldero.android.product.base.offline.model.entity.CateEntity;
import com.eldero.android.product.R;
import com.eldero.android.product.api.UrlConstants;
import com.eldero.android.product.base.info.service.OfflineService;
import com.norlario.android.utilslibrary.AppContextHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.xutils.x;

import java.io.File;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import server.Backend;
import server.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// The plain Application keeps the test to the screen; it sets up xUtils and the context holder itself.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OfflineMyListTest {

    private Server server;

    @Before
    public void start() throws Exception {
        // Backend.load() serves the full default data, including category 501 and its package.
        server = Server.start(Integer.parseInt(System.getProperty("http.proxyPort", "18080")), Backend.load());
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        x.Ext.init(app);
        AppContextHolder.init(app);
        // The app keeps one database helper for the whole run, so rows of other tests are cleared.
        new OfflineResourceDao(app).clearAllTables();
        new OfflineResourceDao(app).clearAllList();
    }

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    /**
     * Allows 15 s, because fetching, downloading and unpacking a whole package takes longer than a
     * single request.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Job 35: a category chosen in the settings is downloaded, unpacked and its articles stored with their pictures. */
    @Test
    public void chosenCategoryIsDownloadedAndStored() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        OfflineResourceDao dao = new OfflineResourceDao(app);
        OfflineMyList screen = Robolectric.buildActivity(OfflineMyList.class).setup().get();
        // Opening the screen fetches the category list; 501 is expected first.
        await(() -> !dao.getAllList().isEmpty());
        assertEquals("501", dao.getAllList().get(0).getCateId());

        // What the settings screen saves before it returns 44.
        ArrayList<CateEntity> chosen = new ArrayList<>();
        chosen.add(dao.getAllList().get(0));
        dao.saveSelectList(chosen);
        screen.findViewById(R.id.my_offline_add).performClick();
        Intent settings = shadowOf(screen).getNextStartedActivity();
        assertEquals(OfflineSetting.class.getName(), settings.getComponent().getClassName());
        // Replays result code 44 from the settings screen, the code this screen acts on.
        shadowOf(screen).receiveResult(settings, 44, new Intent());

        AlertDialog notWifi = ShadowAlertDialog.getLatestAlertDialog();
        // The download must still follow after the negative button, as the waits below require.
        notWifi.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        await(() -> !new OfflineInfoDao(app).queryInfoPage("501", 15, 1).isEmpty());
        // isLoading is static, so it is shared by every OfflineMyList in the run and must be false
        // before the checks.
        await(() -> !OfflineMyList.isLoading);
        assertTrue(dao.existsDownload("501"));
        assertTrue(new OfflineService(screen).isDownloaded("501"));
        // The single downloaded category appears as the only row in the download list.
        assertEquals(1, screen.downloadAdapter.getCount());
        // the article's picture came with it, beside the article that names it ./news-5001_source.png
        assertTrue(new File(UrlConstants.offlineDownloadPath + "/res501/501/info5001/news-5001_source.png").length() > 0);

        // clearing the offline data removes the downloaded package and what it unpacked
        assertTrue(new File(UrlConstants.zipPath).exists() && new File(UrlConstants.offlineDownloadPath).exists());
        screen.findViewById(R.id.download_clear).performClick();
        // Clearing deletes both the zip folder and the unpacked folder, so their absence is
        // awaited.
        await(() -> !new File(UrlConstants.zipPath).exists() && !new File(UrlConstants.offlineDownloadPath).exists());
    }
}
