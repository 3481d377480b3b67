/*
 * Checks the favourites screen against the local database. Two entries are stored through the DAO
 * and the screen is built, then its list is read back through the header-wrapping adapter. A row
 * click is expected to open the article screen, and after a removal a freshly built screen is
 * expected to list one entry. The helpers at the top build entries and unwrap the list adapter, so
 * the test itself reads as store, show, open, remove.
 */
package com.eldero.android.product.base.favorite.activity;

import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.eldero.android.product.R;
import com.eldero.android.product.application.MyApplication;
import com.eldero.android.product.base.article.activity.ArticleActivity;
import com.eldero.android.product.base.favorite.FavoriteDao;
import com.eldero.android.product.base.infolist.mvp.InfoListEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.x;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FavoriteActivityTest {

    /**
     * Every entry gets resource id "11" and info type "1", so the two stored favourites differ
     * only in id and title.
     */
    private static InfoListEntity.InfoEntity info(String id, String title) {
        InfoListEntity.InfoEntity info = new InfoListEntity.InfoEntity();
        info.setInfoId(id);
        info.setResourceId("11");
        info.setInfotitle(title);
        info.setInfoType("1");
        return info;
    }

    private static ListView list(FavoriteActivity activity) {
        return activity.findViewById(R.id.infolist);
    }

    /**
     * The ListView adapter is a HeaderViewListAdapter, which wraps header and footer views around
     * the data. Indexing the wrapped adapter skips those views, so index 0 is the first stored
     * entry.
     */
    private static InfoListEntity.InfoEntity row(ListView list, int i) {
        HeaderViewListAdapter adapter = (HeaderViewListAdapter) list.getAdapter();
        return (InfoListEntity.InfoEntity) adapter.getWrappedAdapter().getItem(i);
    }

    private static int rows(ListView list) {
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    @Test
    public void storedFavouritesAreListedOpenedAndRemoved() throws Exception {
        // the local database outlives a test; start from no favourites
        x.getDb(MyApplication.daoConfig).delete(InfoListEntity.InfoEntity.class, WhereBuilder.b("mark", "=", "f"));
        FavoriteDao dao = new FavoriteDao();
        dao.addFavorite(info("101", "停水通知"));
        // The pause separates the two additions in time. Row 0 is then expected to be the later
        // one, "停电通知", so the list is ordered newest first.
        Thread.sleep(5);
        dao.addFavorite(info("102", "停电通知"));

        FavoriteActivity activity = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
        ListView list = list(activity);
        assertEquals(2, rows(list));
        assertEquals("停电通知", row(list, 0).getInfotitle());

        // This position counts ListView rows, headers included, unlike the wrapped-adapter index
        // that row() uses.
        list.performItemClick(null, 1, 0);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(ArticleActivity.class.getName(), opened.getComponent().getClassName());

        dao.removeFavorite("102");
        // A freshly built screen loads again from the database, so its count reflects the removal:
        // one of the two favourites remains.
        assertEquals(1, rows(list(Robolectric.buildActivity(FavoriteActivity.class).setup().get())));
    }
}
