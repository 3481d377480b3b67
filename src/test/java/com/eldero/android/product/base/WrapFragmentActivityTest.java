/*
 * Opens WrapFragmentActivity through each static intent helper and checks the title and the
 * fragment it puts in its container. It then checks that backing out of a pushed topic starts the
 * home activity. A Device server runs for each test, and a plain Activity serves as the caller
 * whose started intents are replayed.
 */
package com.eldero.android.product.base;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.eldero.android.product.R;
import com.eldero.android.product.api.UrlConstants;
import com.eldero.android.product.application.column.ui.fragment.AllCardFragment;
import com.eldero.android.product.application.column.ui.fragment.IdCardFragment;
import com.eldero.android.product.application.feature.search.dept.DeptSearchFragment;
import com.eldero.android.product.base.column.mvp.ColumnEntity;
import com.eldero.android.product.base.column.ui.ColumnFragment;
import com.eldero.android.product.base.column.ui.ColumnTabsFragment;
import com.eldero.android.product.base.indexFrame.mvp.IndexFrameEntity;
import com.eldero.android.product.base.infolist.view2.InfoListFragment;
import com.eldero.android.product.base.webview2.SingleInfoFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import device.Device;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WrapFragmentActivityTest {

    @org.junit.After
    public void stopBackend() {
        Device.stopServer();
    }

    /**
     * A bare Activity used only to start screens from; Robolectric keeps the intents it starts for
     * opened() to take.
     */
    private Activity caller;

    @Before
    public void setUp() {
        Device.startServer();
        shadowOf(Device.app()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        caller = Robolectric.setupActivity(Activity.class);
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each intent helper call must be
     * followed by exactly one opened(). setup() drives the screen through create, start and
     * resume, so its fragment is attached.
     */
    private WrapFragmentActivity opened() {
        Intent intent = shadowOf(caller).getNextStartedActivity();
        return Robolectric.buildActivity(WrapFragmentActivity.class, intent).setup().get();
    }

    /**
     * Compares the exact class of the fragment in wrap_fl, so a subclass would fail.
     */
    private static void assertShows(WrapFragmentActivity screen, String title, Class<? extends Fragment> fragment) {
        assertEquals(title, ((TextView) screen.findViewById(R.id.top_title_tv)).getText().toString());
        assertEquals(fragment, screen.getSupportFragmentManager().findFragmentById(R.id.wrap_fl).getClass());
    }

    @Test
    public void eachLaunchFormShowsItsFragment() {
        ColumnEntity.ResourceEntity column = new ColumnEntity.ResourceEntity();
        column.setResourceId("11");
        column.setResourceName("政务公开");
        column.setResourceType("2");
        column.setCommonType("3");
        // A column of resource type 2 and common type 3 is shown as a single article under its own
        // name.
        WrapFragmentActivity.intent(caller, column);
        assertShows(opened(), "政务公开", SingleInfoFragment.class);

        IndexFrameEntity.ChannelsBean channel = new IndexFrameEntity.ChannelsBean();
        channel.setId("5");
        channel.setName("新闻");
        channel.setType("0");
        channel.setChanneltype("2");
        WrapFragmentActivity.intent(caller, channel);
        assertShows(opened(), "新闻", ColumnFragment.class);

        // The same id and name give the tab screen with mode 1 and the plain list with mode 2.
        WrapFragmentActivity.intent(caller, "31", "专题", 1, "list");
        assertShows(opened(), "专题", ColumnTabsFragment.class);
        WrapFragmentActivity.intent(caller, "31", "专题", 2, "list");
        assertShows(opened(), "专题", InfoListFragment.class);

        // In these three cases the expected titles do not come from the arguments passed.
        WrapFragmentActivity.intent(caller, "1", "1", 1);
        assertShows(opened(), "办事部门", DeptSearchFragment.class);
        WrapFragmentActivity.intent(caller, new ArrayList<>());
        assertShows(opened(), "我的卡包", AllCardFragment.class);
        WrapFragmentActivity.intent(caller, "1", "610100199001011234");
        assertShows(opened(), "居民身份证网上凭证", IdCardFragment.class);
    }

    @Test
    public void backFromAPushedTopicOpensTheHomeFrame() {
        WrapFragmentActivity.intent(caller, "31", "专题", 2, "push");
        WrapFragmentActivity screen = opened();
        // With the push mode, back starts the activity named by UrlConstants.homeActivityName,
        // which is checked by class name.
        screen.onBackPressed();
        assertEquals(UrlConstants.homeActivityName, shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
