package com.eldero.android.product.base.offlineDownLoad.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.widget.ListView;

import com.eldero.android.product.R;
import com.eldero.android.product.base.offline.db.OfflineResourceDao;
import com.eldero.android.product.base.offline.model.entity.CateEntity;
import com.norlario.android.utilslibrary.AppContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.xutils.x;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// The plain Application keeps the test to the screen; it sets up xUtils and the context holder itself.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OfflineSettingTest {

    /**
     * Only id and name vary between rows; every category gets the same zip time.
     */
    private static CateEntity cate(String id, String name) {
        CateEntity c = new CateEntity();
        c.setCateId(id);
        c.setCateName(name);
        c.setZipTime("100");
        return c;
    }

    /** Job 36: the categories chosen on the settings screen become the list to download. */
    @Test
    public void chosenCategoriesAreKept() throws Exception {
        // xUtils and the context holder are set up here before any DAO or screen uses them,
        // because the plain Application does not do it.
        Application app = RuntimeEnvironment.getApplication();
        x.Ext.init(app);
        AppContextHolder.init(app);
        // The app keeps one database helper for the whole run, so rows of other tests are cleared.
        new OfflineResourceDao(app).clearAllTables();
        new OfflineResourceDao(app).clearAllList();
        OfflineResourceDao dao = new OfflineResourceDao(app);
        dao.clearSelectList();
        // The list must show exactly these two rows, so the counts below depend on the clears
        // above.
        dao.saveAllList(new ArrayList<>(Arrays.asList(cate("5", "要闻"), cate("6", "政务"))));

        ActivityController<OfflineSetting> controller = Robolectric.buildActivity(OfflineSetting.class).setup();
        OfflineSetting screen = controller.get();
        ListView list = screen.findViewById(R.id.list);
        assertEquals(2, list.getAdapter().getCount());
        // Position 1 is the second category, "6". Reading "issetting_all" with a default of true
        // makes a missing key fail too.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertFalse(app.getSharedPreferences("Weimenhui", Context.MODE_PRIVATE).getBoolean("issetting_all", true));

        Thread.sleep(350); // xUtils drops a click that follows another within 300 ms
        // The choice is stored on leaving by the back button, so the selection list is read only
        // after this click.
        screen.findViewById(R.id.top_back_btn).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(44, shadowOf((Activity) screen).getResultCode());
        ArrayList<CateEntity> chosen = dao.getSelectList();
        // Only the clicked category is kept.
        assertEquals(1, chosen.size());
        assertEquals("6", chosen.get(0).getCateId());
    }
}
