/*
 * Feeds JSON text straight to InfoListParser, built on the Robolectric application, and checks the
 * flat list of entities it returns and the toast it raises for a server notice.
 */
package com.eldero.android.product.base.search.history;

import com.eldero.android.product.base.infolist.mvp.InfoListEntity.InfoEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class InfoListParserTest {

    /** Each title of each column becomes one result carrying its column; a server notice gives none and is shown. */
    @Test
    public void titlesBecomeResultsAndNoticesAreShown() {
        InfoListParser parser = new InfoListParser(RuntimeEnvironment.getApplication());
        // Two columns holding two titles and one, so three entities; the last one carries column
        // 502.
        List<InfoEntity> items = parser.parseInfoList("{\"resource\":["
                + "{\"resourceid\":\"501\",\"resname\":\"要闻\",\"resourcetitle\":[{\"titleid\":\"1\",\"titletext\":\"甲\",\"imageurl\":\"a_source.jpg\"},{\"titleid\":\"2\",\"titletext\":\"乙\"}]},"
                + "{\"resourceid\":\"502\",\"resname\":\"公告\",\"resourcetitle\":[{\"titleid\":\"3\",\"titletext\":\"丙\"}]}]}");
        assertEquals(3, items.size());
        assertEquals("502", items.get(2).getResourceId());
        assertEquals("公告", items.get(2).getResName());
        assertEquals("乙", items.get(1).getInfotitle());
        // The image name comes back with _source turned into _middle.
        assertEquals("a_middle.jpg", items.get(0).getImageurl());

        // A body with modecode and message but no resource list yields nothing and shows the
        // message as a toast; text that is not JSON also yields an empty list.
        assertTrue(parser.parseInfoList("{\"modecode\":\"1\",\"message\":\"请输入搜索关键字\"}").isEmpty());
        assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());
        assertTrue(parser.parseInfoList("not json").isEmpty());
    }
}
