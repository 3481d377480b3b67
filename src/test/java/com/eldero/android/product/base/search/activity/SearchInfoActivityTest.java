package com.eldero.android.product.base.search.activity;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.eldero.android.product.R;
import com.eldero.android.product.api.UrlConstants;
import com.eldero.android.product.application.main.HomeFragmentTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import device.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Drives the search screen through the Device harness. A local backend runs and is stopped after
 * each test.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchInfoActivityTest {

    @After
    public void restorePageSize() {
        // pageSize is static and shared, so it goes back to 10 to keep the paging of later tests
        // unchanged.
        UrlConstants.pageSize = 10;
        Device.stopServer();
    }

    /** From the home screen's search button to the news search screen. */
    static Device openNewsSearch() {
        Device device = HomeFragmentTest.startAtHome();
        device.run("click top_right_iv");
        assertTrue(device.show(), device.show().startsWith("screen: SearchInfoActivity"));
        return device;
    }

    /** A hot word fills the box; a keyword search lists the matching news page by page, keeps the keyword in history, and clear empties it. */
    @Test
    public void keywordSearchPagesResultsAndKeepsHistory() {
        // With a page size of 3, the four "西安" results span two pages: 3 rows, then 4.
        UrlConstants.pageSize = 3;
        Device device = openNewsSearch();
        device.run("click text:公积金");
        assertTrue(device.show(), device.show().contains("#search_et \"公积金\""));
        // Typing no text empties the box, so the search is refused with a toast.
        device.run("type search_et");
        device.run("click search_tv");
        String refused = device.show();
        assertTrue(refused, refused.contains("toast: 请输入搜索关键字"));

        device.run("type search_et 西安");
        device.run("click search_tv");
        device.run("wait 1000");
        SearchInfoActivity screen = (SearchInfoActivity) device.top();
        assertEquals(3, screen.listsAdapter.getCount());
        // the user's scroll stops at the end of the first page: the next one loads
        screen.list.onScrollStateChanged(screen.list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        device.run("wait 1000");
        // Pages count from 1, and the second page brings the total to 4.
        assertEquals(2, screen.nowpage);
        assertEquals(4, screen.listsAdapter.getCount());
        String results = device.show();
        assertTrue(results, results.contains("西安市推进政务服务一网通办"));
        device.run("click text:今日西安：城市运行平稳");
        assertTrue(device.show(), device.show().startsWith("screen: ArticleActivity"));
        // a plain article (InfoRouter's default branch), not the video one
        assertNull(device.top().getIntent().getStringExtra("INFO_TYPE"));
        device.run("back");

        // Leaving and reopening the search screen reloads the history from storage.
        device.run("back");
        device.run("click top_right_iv");
        device.run("wait 200");
        assertTrue(device.show(), device.show().contains("#history \"西安\""));
        device.run("click clearhistory");
        device.run("back");
        device.run("click top_right_iv");
        device.run("wait 200");
        ListView history = device.top().findViewById(R.id.history_list);
        assertEquals(0, history.getCount());
        // After clearing, the clear button is hidden as well.
        assertFalse(device.show(), device.show().contains("#clearhistory"));
    }

    /** A failed first page ends the loading with the no-result note; a failed next page steps back so a retry asks for it again. */
    @Test
    public void failedPagesEndLoading() {
        // The handler takes UrlConstants.cacheLimit as a failed load, so sending it directly needs
        // no backend.
        SearchInfoActivity screen = Robolectric.buildActivity(SearchInfoActivity.class).setup().get();
        screen.loadingLayout.setVisibility(View.VISIBLE);
        screen.handler.sendEmptyMessage(UrlConstants.cacheLimit);
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, screen.loadingLayout.getVisibility());
        assertEquals("暂无检索列表", screen.pleaseMessageView.getText().toString());

        // refresh false and more true mark a next-page load. nowpage steps back from 3 to 2, so
        // the next scroll asks for page 3 again.
        screen.refresh = false;
        screen.more = true;
        screen.nowpage = 3;
        screen.handler.sendEmptyMessage(UrlConstants.cacheLimit);
        ShadowLooper.idleMainLooper();
        assertEquals(2, screen.nowpage);
        assertEquals(View.GONE, screen.pleaseMessageView.getVisibility());
    }
}
