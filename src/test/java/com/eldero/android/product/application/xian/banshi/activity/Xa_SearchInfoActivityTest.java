package com.eldero.android.product.application.xian.banshi.activity;

import com.eldero.android.product.application.main.HomeFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import device.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class Xa_SearchInfoActivityTest {

    @org.junit.After
    public void stopBackend() {
        // Runs after every test, pass or fail, so no backend started through the device is left
        // running into the next test.
        Device.stopServer();
    }

    /** The matter search of the 办事 tab (typed or from a hot word) finds the chosen area's matters and opens the guide (or its scene chooser) of the tapped one. */
    @Test
    public void matterSearchByAreaOpensTheGuide() {
        Device device = HomeFragmentTest.startAtHome();
        device.run("click text:办事");
        // Gives the 办事 tab time to show before its search bar is tapped.
        device.run("wait 500");
        device.run("click search_rl");
        assertTrue(device.show(), device.show().startsWith("screen: Xa_SearchInfoActivity"));
        device.run("click text:身份证");
        device.run("wait 1000");
        assertTrue(device.show(), device.show().contains("居民身份证换领"));
        // Both 居民身份证换领 and 居住证办理 contain 居, so the second being absent shows the results are
        // narrowed by more than the typed text.
        device.run("type search_et 居");
        device.run("click search_iv");
        device.run("wait 1000");
        String found = device.show();
        assertTrue(found, found.contains("居民身份证换领"));
        assertFalse(found, found.contains("居住证办理"));
        device.run("click text:居民身份证换领");
        device.run("wait 1000");
        assertTrue(device.show(), device.show().startsWith("screen: ShareWebViewActivity"));
        // id, sceneid and areacode carry the matter, its scene and the chosen area, while userid,
        // userType and itemType stay empty here.
        assertEquals("http://portal.example/jmportal/H5/item-detail/index.html?id=M001&sceneid=S001&userid=&areacode=610100000000&userType=&itemType=",
                device.top().getIntent().getStringExtra("URL"));

        // a matter whose guide asks questions first opens the scene chooser
        device.run("back");
        device.run("type search_et 户口");
        device.run("click search_iv");
        device.run("wait 1000");
        device.run("click text:户口迁移");
        device.run("wait 1000");
        assertEquals("http://portal.example/jmportal/H5/appSceneid/html/sceneChoose.html?id=M002&type=0&name=户口迁移&loginname=&userid=&areacode=610100000000",
                device.top().getIntent().getStringExtra("URL"));
    }

    /** The home search finds apps by name (its hot words are app names); emptying the box shows the history of typed and hot words, which clear removes. */
    @Test
    public void appSearchAndHistory() {
        Device device = HomeFragmentTest.startAtHome();
        device.run("click main_search_rl");
        assertTrue(device.show(), device.show().startsWith("screen: Xa_SearchInfoActivity"));
        device.run("click text:公积金查询");
        device.run("wait 1000");
        assertTrue(device.show(), device.show().contains("#appname \"公积金查询\""));
        device.run("type search_et 办事");
        device.run("click search_iv");
        device.run("wait 1000");
        String apps = device.show();
        assertTrue(apps, apps.contains("#appname \"办事地图\""));
        assertFalse(apps, apps.contains("公积金查询"));
        device.run("click text:预约办事");
        assertTrue(device.show(), device.show().startsWith("screen: WebviewActivity"));
        device.run("back");

        // Typing with no text empties the box, which brings the history list back.
        device.run("type search_et");
        device.run("wait 200");
        // Only the text after the history list counts, so hot words shown elsewhere on the screen
        // can't pass these checks; this throws if the list isn't shown at all.
        String history = device.show().split("#history_list")[1];
        assertTrue(history, history.contains("#hottv \"办事\""));
        assertTrue("a searched hot word is kept too", history.contains("#hottv \"公积金查询\""));
        device.run("click clearhistory");
        assertFalse(device.show(), device.show().contains("#hottv \"办事\""));
    }
}
