/*
 * Checks that the offline article list screen shows a category's stored articles in order. Three
 * articles of resource 7 are inserted directly through the DAO, and the screen is opened with the
 * category as the "offlineSelectEntity" extra. The test then polls the screen's arrayList while
 * running the main looper until the load arrives.
 */
package com.eldero.android.product.base.offlineDownLoad.activity;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.eldero.android.product.base.offline.db.OfflineInfoDao;
import com.eldero.android.product.base.offline.db.OfflineResourceDao;
import com.eldero.android.product.base.offline.model.entity.CateEntity;
import com.eldero.android.product.base.offline.model.entity.OfflineInfo;
import com.norlario.android.utilslibrary.AppContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.xutils.x;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

// The plain Application keeps the test to the screen; it sets up xUtils and the context holder itself.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OfflineInfolistTest {

    /** Job 37: a category's stored articles are listed, newest first. */
    @Test
    public void storedArticlesAreListed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        x.Ext.init(app);
        AppContextHolder.init(app);
        // The app keeps one database helper for the whole run, so rows of other tests are cleared.
        new OfflineResourceDao(app).clearAllTables();
        new OfflineResourceDao(app).clearAllList();
        OfflineInfoDao dao = new OfflineInfoDao(app);
        // Articles 71, 72 and 73 share one time and differ only in top id, 1 to 3, so the order
        // the screen shows depends on the top id alone.
        for (int i = 1; i <= 3; i++) {
            OfflineInfo info = new OfflineInfo();
            info.setI_id("7" + i);
            info.setI_inforesourceid(7);
            info.setVc_infotitle("文章" + i);
            info.setVc_infotime("1600000000000");
            info.setTopId(String.valueOf(i));
            dao.insertInfo(info);
        }
        CateEntity cate = new CateEntity();
        cate.setCateId("7");
        cate.setCateName("要闻");
        // CateEntity travels as an intent extra, so it is Serializable or Parcelable; the key must
        // match the one the screen reads.
        Intent intent = new Intent(app, OfflineInfolist.class).putExtra("offlineSelectEntity", cate);

        OfflineInfolist screen = Robolectric.buildActivity(OfflineInfolist.class, intent).setup().get();
        // Polls at most 100 times, 20 ms apart (about two seconds), idling the main looper so the
        // load posted back to it is delivered.
        for (int i = 0; i < 100 && screen.arrayList.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(3, screen.arrayList.size());
        // Article 73 has the highest top id, 3, and is expected first.
        assertEquals("73", screen.arrayList.get(0).getI_id());
    }
}
