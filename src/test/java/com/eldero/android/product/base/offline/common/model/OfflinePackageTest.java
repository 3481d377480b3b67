/*
 * Exercises the offline package steps one at a time on a Robolectric activity. The steps are:
 * unzipping a downloaded package, parsing its article list into the offline database, flagging
 * chosen categories whose server zip is newer, and turning a stored article into HTML with picture
 * paths inside the package folder. Each step reports to a Handler whose sendMessageAtTime records
 * a copy of every message instead of queueing it. The tests can then read message codes and
 * payloads in send order without running the looper.
 */
package com.eldero.android.product.base.offline.common.model;

import android.app.Application;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.eldero.android.product.api.UrlConstants;
import com.eldero.android.product.base.offline.common.FileUtils;
import com.eldero.android.product.base.offline.db.OfflineInfoDao;
import com.eldero.android.product.base.offline.db.OfflineResourceDao;
import com.eldero.android.product.base.offline.model.entity.ArticleInfo;
import com.eldero.android.product.base.offline.model.entity.CateEntity;
import com.eldero.android.product.base.offline.model.entity.OfflineInfo;
import com.norlario.android.utilslibrary.AppContextHolder;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

// The plain Application keeps these tests to the code under test; each sets the context holder itself.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OfflinePackageTest {

    /**
     * Gives each test its own folder for the zip and the unpacked files; JUnit deletes it after
     * the test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Copies of the messages sent through handler, in send order; index 0 is a test's first
     * report.
     */
    private final List<Message> sent = new ArrayList<>();
    private Handler handler;
    private Activity activity;

    @Before
    public void setUp() {
        // The context holder is set before the DAOs below are built.
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The app keeps one database helper for the whole run, so rows of other tests are cleared.
        new OfflineResourceDao(activity).clearAllTables();
        new OfflineResourceDao(activity).clearAllList();
        // Handler's send and post methods reach sendMessageAtTime, so overriding it catches those
        // reports. Each message is copied with Message.obtain, and returning true reports success
        // although nothing is queued.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
                sent.add(Message.obtain(msg));
                return true;
            }
        };
    }

    /**
     * One category, resource 5, with two articles. Article 11 has time 1600000000000 and article
     * 12 is one second later, so 12 is the newer.
     */
    private static final String LIST = "{\"isnext\":\"0\",\"resource\":[{\"resourceid\":5,\"resname\":\"要闻\",\"flag\":\"100\","
            + "\"resourcetitle\":[{\"titleid\":\"11\",\"titletext\":\"旧闻\",\"time\":\"1600000000000\",\"topid\":\"1\",\"poitype\":0},"
            + "{\"titleid\":\"12\",\"titletext\":\"新闻\",\"time\":\"1600000001000\",\"topid\":\"2\",\"poitype\":0}]}]}";

    /** Job 35: the downloaded zip is unpacked and its list stored, newest first, page by page. */
    @Test
    public void packageIsUnzippedAndItsArticlesStored() throws Exception {
        File zip = tmp.newFile("res5.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("5/json.txt"));
            out.write(LIST.getBytes(StandardCharsets.UTF_8));
            out.closeEntry();
        }
        File dest = new File(tmp.getRoot(), "res5");
        // The zip's single entry is 5/json.txt, so unpacking into dest yields dest/5/json.txt.
        FileUtils.unzip(zip.getPath(), dest.getPath(), handler);
        // 301 is the success report and 302, in the damaged-zip test, the failure report; the zip
        // file is expected to be gone after unpacking.
        assertEquals(301, sent.get(0).what);
        assertFalse(zip.exists());
        String json = FileUtils.readFile(dest.getPath() + "/5/json.txt");
        assertEquals(LIST, json);

        // run() is called directly, so parsing happens on the test thread and the 999 report is
        // already in sent when it is checked.
        new InfoParseThread(new ResponseHolder(activity), json, 0, 1, handler).run();
        assertEquals(999, sent.get(1).what);
        // With one row per page, page 1 holds the newer article 12, page 2 holds 11, and page 3 is
        // empty.
        ArrayList<OfflineInfo> page = new OfflineInfoDao(activity).queryInfoPage("5", 1, 1);
        assertEquals("12", page.get(0).getI_id());
        assertEquals(5, page.get(0).getI_inforesourceid());
        assertEquals("11", new OfflineInfoDao(activity).queryInfoPage("5", 1, 2).get(0).getI_id());
        assertTrue(new OfflineInfoDao(activity).queryInfoPage("5", 1, 3).isEmpty());
    }

    @Test
    public void damagedZipIsReported() throws Exception {
        File zip = tmp.newFile("res6.zip");
        try (FileOutputStream out = new FileOutputStream(zip)) {
            out.write("not a zip".getBytes(StandardCharsets.UTF_8));
        }
        // Plain text under a .zip name cannot be opened as a zip, so the first report is 302
        // instead of 301.
        FileUtils.unzip(zip.getPath(), new File(tmp.getRoot(), "res6").getPath(), handler);
        assertEquals(302, sent.get(0).what);
    }

    /** Job 35: the update check marks the packages the server has newer zips for. */
    @Test
    public void updateCheckMarksNewerPackages() {
        OfflineResourceDao dao = new OfflineResourceDao(activity);
        dao.clearSelectList();
        CateEntity a = new CateEntity();
        a.setCateId("5");
        a.setZipTime("100");
        CateEntity b = new CateEntity();
        b.setCateId("6");
        b.setZipTime("200");
        dao.saveSelectList(new ArrayList<>(Arrays.asList(a, b)));

        // The server reports category 5 with a newer zip (150 against 100, isupdate 1) and
        // category 6 unchanged (200, isupdate 0). parse returns the server entries and writes
        // those flags onto the stored chosen list, 5 then 6.
        ArrayList<CateEntity> fresh = new ListLoader(activity, handler).parse(
                "{\"resource\":[{\"resourceid\":\"5\",\"ziptime\":\"150\",\"isupdate\":\"1\"},"
                        + "{\"resourceid\":\"6\",\"ziptime\":\"200\",\"isupdate\":\"0\"}]}");
        assertEquals("150", fresh.get(0).getZipTime());
        ArrayList<CateEntity> stored = dao.getSelectList();
        assertEquals("1", stored.get(0).getIsupdate());
        assertEquals("0", stored.get(1).getIsupdate());
    }

    /** Job 38: the stored article is shown with its pictures read from the package folder. */
    @Test
    public void articlePicturesPointAtThePackage() {
        ArticleParser parser = new ArticleParser(activity, handler);
        ArticleInfo article = parser.parseArticle("{\"titleid\":\"12\",\"titletext\":\"新闻\","
                + "\"titlecontent\":\"<img src=\\\"./pic/a.jpg\\\">正文\"}");
        OfflineInfo info = new OfflineInfo();
        info.setI_id("12");
        info.setI_inforesourceid(5);
        info.setVc_infotitle("新闻");
        info.setVc_infotime("1600000001000");
        // Resource 5 and id 12 locate the picture at offlineDownloadPath +
        // res5/5/info12/pic/a.jpg, which is the layout that unpacking res5.zip produces.
        parser.publishArticle(info, article);

        Message msg = sent.get(0);
        // Message 101 carries the finished HTML as its object.
        assertEquals(101, msg.what);
        String html = (String) msg.obj;
        assertTrue(html.contains(" src=\"" + UrlConstants.offlineDownloadPath + "res5/5/info12/pic/a.jpg\""));
        assertTrue(html.contains("正文"));
    }

    @Test
    public void emptyArticleGivesNoPage() {
        ArticleParser parser = new ArticleParser(activity, handler);
        OfflineInfo info = new OfflineInfo();
        info.setI_id("13");
        ArticleInfo article = new ArticleInfo();
        article.setTitlecontent("");
        // Empty content still sends a first message, with an empty string as the HTML.
        parser.publishArticle(info, article);
        assertEquals("", sent.get(0).obj);
    }
}
