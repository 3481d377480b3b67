/*
 * Opens each kind of column screen in WrapFragmentActivity against a local server seeded from
 * SEED, and checks that each lists what the seed gives it. A bare launcher activity is the context
 * screens are started from. started() takes the next intent recorded for it, checks the target
 * class and builds that activity through its full lifecycle. Cached list rows are deleted before
 * each test because the xUtils database persists between tests. Lists load asynchronously, so
 * tests poll with await() and lay out views before clicking their children.
 */
package com.eldero.android.product.base;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;

import com.eldero.android.product.R;
import com.eldero.android.product.application.MyApplication;
import com.eldero.android.product.base.article.activity.ArticleActivity;
import com.eldero.android.product.base.column.activity.ColumnMultiActivity;
import com.eldero.android.product.base.column.mvp.ColumnEntity;
import com.eldero.android.product.base.indexFrame.mvp.IndexFrameEntity;
import com.eldero.android.product.base.infolist.mvp.InfoListEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.xutils.DbManager;
import org.xutils.db.sqlite.SqlInfoBuilder;
import org.xutils.x;

import java.util.function.BooleanSupplier;

import server.Backend;
import server.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Each column kind the server names opens its screen in the generic host, with the data it lists. */
@RunWith(RobolectricTestRunner.class)
public class ChannelScreensTest {
    /**
     * Builds one info's JSON. For example, info(601, "611", "") gives titleid "601", titletext
     * "消息601", time 1600000000601 and image 601.png. extra is pasted in just before the closing
     * brace, so it must start with a comma.
     */
    private static String info(int id, String res, String extra) {
        return "{\"titleid\":\"" + id + "\",\"resourceid\":\"" + res + "\",\"titletext\":\"消息" + id + "\",\"orderid\":\"" + id
                + "\",\"time\":\"" + (1600000000000L + id) + "\",\"imageurl\":\"http://gov-portal.example/images/" + id + ".png\"" + extra + "}";
    }

    /**
     * Channel sc holds resources 611 and 612, and category sc1 holds 621 (type 1) and 622 (type 2,
     * banner 612). Infos 601 to 603 belong to 611, 604 and 605 to 612, 606 to 622, and 607 to 631,
     * which is no resource here but carries article text.
     */
    private static final String SEED = "{\"catesflag\":\"3\",\"comments\":[],\"resources\":["
            + "{\"resourceid\":\"611\",\"resourcename\":\"要闻\",\"channel\":\"sc\",\"orderid\":\"1\",\"resourcetype\":\"2\",\"commontype\":\"1\"},"
            + "{\"resourceid\":\"612\",\"resourcename\":\"政务\",\"channel\":\"sc\",\"orderid\":\"2\",\"resourcetype\":\"2\",\"commontype\":\"1\"},"
            + "{\"resourceid\":\"621\",\"resourcename\":\"部门\",\"cate\":\"sc1\",\"orderid\":\"1\",\"resourcetype\":\"1\",\"inventtype\":\"1\"},"
            + "{\"resourceid\":\"622\",\"resourcename\":\"公告\",\"cate\":\"sc1\",\"orderid\":\"2\",\"resourcetype\":\"2\",\"commontype\":\"1\",\"bannerid\":\"612\"}],"
            + "\"infos\":[" + info(601, "611", "") + "," + info(602, "611", "") + "," + info(603, "611", "") + "," + info(604, "612", "") + "," + info(605, "612", "")
            + "," + info(606, "622", "") + "," + info(607, "631", ",\"titlecontent\":\"单篇正文\"") + "]}";
    private Server server;
    private Activity launcher;

    @Before
    public void start() throws Exception {
        server = Server.start(Integer.getInteger("http.proxyPort", 18080), Backend.fromJson(SEED));
        // The launcher is only created, not resumed; it serves as the context the intents are
        // started from.
        launcher = Robolectric.buildActivity(Activity.class).create().get();
        // the xUtils database outlives a test: drop list rows an earlier test cached (shown first, in cache order)
        x.getDb(MyApplication.daoConfig).delete(InfoListEntity.InfoEntity.class);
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

    /**
     * Takes the launcher's next started intent, so each call matches one earlier navigation.
     */
    private <T extends Activity> T started(Class<T> type) {
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Builds a column entity with the given type, common type, invent type and banner id, and
     * opens it in the host; an empty string leaves that field blank.
     */
    private WrapFragmentActivity column(String id, String type, String commonType, String inventType, String bannerId) {
        ColumnEntity.ResourceEntity entity = new ColumnEntity.ResourceEntity();
        entity.setResourceId(id);
        entity.setResourceName("栏目" + id);
        entity.setResourceType(type);
        entity.setCommonType(commonType);
        entity.setInventtype(inventType);
        entity.setBannerid(bannerId);
        WrapFragmentActivity.intent(launcher, entity);
        return started(WrapFragmentActivity.class);
    }

    /**
     * Counts only data rows. When the list has header or footer views its adapter is a wrapper,
     * and the wrapped adapter's count excludes them.
     */
    private static int rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter().getCount() : adapter.getCount();
    }

    @Test
    public void channelAsGridOpensAColumn() throws Exception {
        IndexFrameEntity.ChannelsBean channel = new IndexFrameEntity.ChannelsBean();
        channel.setId("sc");
        channel.setName("频道");
        channel.setType("0");
        channel.setChanneltype("2");
        WrapFragmentActivity.intent(launcher, channel);
        WrapFragmentActivity host = started(WrapFragmentActivity.class);
        RecyclerView grid = host.findViewById(R.id.column_rv);
        // Channel sc has two resources in the seed, 611 and 612.
        await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 2);
        // Measuring and laying out creates the child views that getChildAt reads; without this the
        // grid has no children to click.
        grid.measure(0, 0);
        grid.layout(0, 0, 480, 800);
        // The second entry opens another host screen.
        grid.getChildAt(1).performClick();
        started(WrapFragmentActivity.class);
    }

    @Test
    public void categoryListOpensSubCategoriesOrAColumn() throws Exception {
        WrapFragmentActivity host = column("sc1", "1", "", "1", "");
        RecyclerView list = host.findViewById(R.id.column_rv);
        // Category sc1 has two resources in the seed, 621 and 622.
        await(() -> list.getAdapter().getItemCount() == 2);
        // a row of the sub-category 部门, stored with its parent as the category's rows are
        ColumnEntity.ResourceEntity child = new ColumnEntity.ResourceEntity();
        child.setResourceId("623");
        child.setCateid("sc1");
        child.setParid("621");
        x.getDb(MyApplication.daoConfig).save(child);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        // Row 0 opens the sub-category screen, whose list holds only the child 623 saved above.
        list.getChildAt(0).performClick();
        ColumnMultiActivity sub = started(ColumnMultiActivity.class);
        RecyclerView subList = sub.findViewById(R.id.column_rv);
        await(() -> subList.getAdapter().getItemCount() > 0);
        assertEquals(1, subList.getAdapter().getItemCount());
        // Row 1 opens a column host instead.
        list.getChildAt(1).performClick();
        started(WrapFragmentActivity.class);
    }

    @Test
    public void bannerAndListShowTheirColumns() throws Exception {
        // Common type 2 with banner 612: the list should show the three infos of 611, and the
        // banner the two infos of 612.
        WrapFragmentActivity host = column("611", "2", "2", "", "612");
        ListView list = host.findViewById(R.id.infolist);
        ViewPager banner = host.findViewById(R.id.infolist_banner_viewpager);
        await(() -> rows(list) == 3 && banner.getAdapter().getCount() > 1);
    }

    @Test
    public void twoPictureListPairsItemsAndARowOpensItsArticle() throws Exception {
        // Common type 5 pairs items two to a row, so the three infos of 611 fill two rows: 601
        // with 602, and 603 alone.
        WrapFragmentActivity host = column("611", "2", "5", "", "");
        ListView list = host.findViewById(R.id.infolist);
        await(() -> rows(list) == 2);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        // findViewById returns the first right_linear in the laid-out list, which is the right
        // half of the first row and so holds 602.
        list.findViewById(R.id.right_linear).performClick();
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(ArticleActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("602", ((InfoListEntity.InfoEntity) opened.getParcelableExtra("INFO_ENTITY")).getInfoId());
    }

    @Test
    public void waterfallListsPictures() throws Exception {
        // Common type 4 shows the waterfall, which should reach at least the three infos of 611.
        WrapFragmentActivity host = column("611", "2", "4", "", "");
        await(() -> ((android.widget.AbsListView) host.findViewById(R.id.waterfall_list)).getAdapter().getCount() >= 3);
    }

    @Test
    public void columnBannerAndCachedListsFromTheColumn() throws Exception {
        // the column table exists once the home screen has stored its channels; the screen reads it first
        DbManager db = x.getDb(MyApplication.daoConfig);
        // Creates the column table from the entity's mapping before the screen queries it.
        db.execNonQuery(SqlInfoBuilder.buildCreateTableSqlInfo(db.getTable(ColumnEntity.ResourceEntity.class)));
        WrapFragmentActivity host = column("sc1", "1", "", "2", "");
        ListView list = host.findViewById(R.id.infolist);
        // a header row for each resource, then its items
        await(() -> rows(list) == 3);
    }

    @Test
    public void singleArticleTabShowsItsContent() throws Exception {
        // Resource 631 has the single info 607, whose titlecontent 单篇正文 should appear in the HTML
        // loaded into the WebView.
        WrapFragmentActivity host = column("631", "2", "3", "", "");
        LinearLayout container = host.findViewById(R.id.webview_linearlayout);
        // Waits until the container holds a WebView and that WebView has loaded data.
        await(() -> container.getChildCount() > 0 && shadowOf((WebView) container.getChildAt(0)).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf((WebView) container.getChildAt(0)).getLastLoadDataWithBaseURL().data.contains("单篇正文"));
    }
}
