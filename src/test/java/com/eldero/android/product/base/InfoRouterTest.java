/*
 * Tests which screen InfoRouter.openInfo starts for each info type. Every call opens one info
 * whose fields stay the same apart from the type, then reads the activity that was started.
 */
package com.eldero.android.product.base;

import android.app.Activity;
import android.content.Intent;

import com.eldero.android.product.application.xian.main.activity.ShareWebViewActivity;
import com.eldero.android.product.base.article.activity.ArticleActivity;
import com.eldero.android.product.base.infolist.mvp.InfoListEntity;
import com.eldero.android.product.base.photobrowse.activity.PhotoBrowseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InfoRouterTest {

    private final Activity activity = Robolectric.setupActivity(Activity.class);

    /**
     * Each call fills the same topic, URL, title and point fields and changes only the type. It
     * returns the next intent the activity started, or null if none was started.
     */
    private Intent open(String infoType) {
        InfoListEntity.InfoEntity info = new InfoListEntity.InfoEntity();
        info.setInfoType(infoType);
        info.setZtid("31");
        info.setZname("专题");
        info.setUrl("http://gov-portal.example/jmportal/H5/info.html");
        info.setInfotitle("标题");
        info.setPoitype("3");
        info.setPoiLocation("34.26,108.94");
        InfoRouter.openInfo(activity, info, "list");
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String target(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void eachInfoTypeOpensItsScreen() {
        // Type 8 opens the topic host with TYPE 2 in its BUNDLE_ZT bundle; type 9 uses TYPE 1 and
        // passes the topic id 31.
        Intent topicList = open("8");
        assertEquals(WrapFragmentActivity.class.getName(), target(topicList));
        assertEquals(2, topicList.getBundleExtra(WrapFragmentActivity.BUNDLE_ZT).getInt(WrapFragmentActivity.TYPE));
        Intent topicColumn = open("9");
        assertEquals(1, topicColumn.getBundleExtra(WrapFragmentActivity.BUNDLE_ZT).getInt(WrapFragmentActivity.TYPE));
        assertEquals("31", topicColumn.getBundleExtra(WrapFragmentActivity.BUNDLE_ZT).getString(WrapFragmentActivity.ZT_ID));
        // Types 4 and 5 go to the photo browser and the shared web view, and types 6 and 1 both go
        // to the article screen.
        assertEquals(PhotoBrowseActivity.class.getName(), target(open("4")));
        assertEquals(ShareWebViewActivity.class.getName(), target(open("5")));
        assertEquals(ArticleActivity.class.getName(), target(open("6")));
        assertEquals(ArticleActivity.class.getName(), target(open("1")));
        // a map item opens nothing
        assertNull(open("7"));
    }
}
