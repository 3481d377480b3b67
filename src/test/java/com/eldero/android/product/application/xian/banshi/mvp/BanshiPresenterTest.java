/*
 * Drives BanshiPresenterImpl directly against a local backend loaded with its default data,
 * through a hand-written BanshiView that records what the presenter hands back. The callbacks
 * append to the lists: department code:name pairs, matter titles, list keys, or the first scene
 * id. After each call the test waits on the list it expects to grow. It calls in turn for the
 * departments of an area, the matters of one department, and the scenes of one matter.
 */
package com.eldero.android.product.application.xian.banshi.mvp;

import com.eldero.android.product.base.infolist.mvp.InfoListEntity.InfoEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.Backend;
import server.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BanshiPresenterTest {
    private Server server;
    /**
     * These lists start empty in each test because JUnit builds a new test instance per test
     * method.
     */
    private final List<String> depts = new ArrayList<>();
    private final List<String> matters = new ArrayList<>();
    private final List<String> keys = new ArrayList<>();
    private final List<String> scenes = new ArrayList<>();
    private BanshiPresenterImpl presenter;

    @Before
    public void start() throws Exception {
        server = Server.start(Integer.getInteger("http.proxyPort", 18080), Backend.load());
        presenter = new BanshiPresenterImpl();
        presenter.attach(new BanshiView() {
            public void setPresenter() { }
            // Only the first scene's id is recorded, so an empty scene list would throw here
            // instead of adding anything.
            public void showSceneList(List<InfoEntity> infoList) { scenes.add(infoList.get(0).getInfoId()); }
            public void showArea(List<AreaEntity> list) { }
            public void showRefreshList(List<InfoEntity> infoList, String key) {
                for (InfoEntity e : infoList) matters.add(e.getInfotitle());
                keys.add(key);
            }
            // A failed refresh is recorded as the key "error", so it shows up as a wrong key
            // instead of a timeout.
            public void showRefreshError() { keys.add("error"); }
            public void showMoreInfoList(List<InfoEntity> infoList, String key) { }
            public void showMoreError() { }
            public void showDeptThemeList(List<AreaEntity> list, String key) {
                for (AreaEntity a : list) depts.add(a.getCode() + ":" + a.getName());
            }
        });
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

    /** Personal departments of the area, then the matters of one of them, routed by the list key. */
    @Test
    public void departmentsThenTheirMatters() throws Exception {
        // Asks for the departments of area 610100000000. The assertions require D001 to be in the
        // result and every D003 entry to be left out.
        presenter.loadSceneList("1", "610100000000", "1");
        await(() -> !depts.isEmpty());
        assertTrue(depts.contains("D001:市公安局"));
        assertTrue(depts.stream().noneMatch(d -> d.startsWith("D003")));

        // Loads page 1, with 10 per page, for department D001. The key handed back with the list
        // must be "1", and the list must hold both matters.
        presenter.loadRefreshInfoList("1", "610100000000", "D001", "", 1, 10, "", "1");
        await(() -> !keys.isEmpty());
        assertEquals("1", keys.get(0));
        assertTrue(matters.contains("居民身份证换领"));
        assertTrue(matters.contains("户口迁移"));

        // A bare entity with only its code set is enough to ask for the scenes of matter M001,
        // whose first scene is S001.
        InfoEntity matter = new InfoEntity();
        matter.setCode("M001");
        presenter.loadSceneList(matter);
        await(() -> !scenes.isEmpty());
        assertEquals("S001", scenes.get(0));
    }
}
