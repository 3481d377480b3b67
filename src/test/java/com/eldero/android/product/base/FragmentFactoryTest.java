/*
 * Checks which Fragment class FragmentFactory builds for each combination of channel codes. It
 * also checks that a top column list made by createFragment asks for its own column. Each case
 * builds a ChannelsBean with only the codes under test set and compares the exact class of the
 * result.
 */
package com.eldero.android.product.base;

import android.support.v4.app.Fragment;

import com.eldero.android.product.application.area.MainFragment;
import com.eldero.android.product.application.banner.ServiceListFragment;
import com.eldero.android.product.application.banshi.main.BanshiFragment;
import com.eldero.android.product.application.column.ui.MineFragment;
import com.eldero.android.product.base.column.ui.ColumnFragment;
import com.eldero.android.product.base.column.ui.ColumnTabsFragment;
import com.eldero.android.product.base.column.ui.ColumnListFragment;
import com.eldero.android.product.base.indexFrame.mvp.IndexFrameEntity;
import com.eldero.android.product.base.infolist.view.InfoListBannerFragment;
import com.eldero.android.product.base.infolist.view2.BannerInfoListFragment;
import com.eldero.android.product.base.infolist.view2.InfoListFragment;
import com.eldero.android.product.base.infolist.view2.WaterfallInfoListFragment;
import com.eldero.android.product.base.webview2.SingleInfoFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class FragmentFactoryTest {

    /**
     * The id and name are fixed and issearch is empty; only the five codes vary between cases.
     */
    private static IndexFrameEntity.ChannelsBean channel(String type, String channeltype, String coltype, String inventtype, String commontype) {
        IndexFrameEntity.ChannelsBean c = new IndexFrameEntity.ChannelsBean();
        c.setId("9");
        c.setName("栏目");
        c.setType(type);
        c.setChanneltype(channeltype);
        c.setColtype(coltype);
        c.setInventtype(inventtype);
        c.setCommontype(commontype);
        c.setIssearch("");
        return c;
    }

    /**
     * Returns the exact class, so a subclass of the expected fragment would fail the assertEquals.
     */
    private static Class<?> made(String type, String channeltype, String coltype, String inventtype, String commontype) {
        return FragmentFactory.createChannelFragment(channel(type, channeltype, coltype, inventtype, commontype)).getClass();
    }

    @Test
    public void everyChannelAndColumnCodeGetsItsFragment() {
        // Type 0 chooses by channeltype: 1 and 2 give the tab and single-column fragments, and an
        // unmatched code such as 9 gives a bare Fragment.
        assertEquals(ColumnTabsFragment.class, made("0", "1", "", "", ""));
        assertEquals(ColumnFragment.class, made("0", "2", "", "", ""));
        assertEquals(Fragment.class, made("0", "9", "", "", ""));
        // Type 1 chooses by coltype. Coltype 3 gives MineFragment, 1 chooses by inventtype (1 to
        // 3, then 200 to 203), and 2 chooses by commontype (1 to 4).
        assertEquals(MineFragment.class, made("1", "", "3", "", ""));
        assertEquals(ColumnListFragment.class, made("1", "", "1", "1", ""));
        assertEquals(InfoListBannerFragment.class, made("1", "", "1", "2", ""));
        // Written out in full because the imported InfoListFragment is the view2 one checked
        // further down.
        assertEquals(com.eldero.android.product.base.infolist.view.InfoListFragment.class, made("1", "", "1", "3", ""));
        assertEquals(BanshiFragment.class, made("1", "", "1", "200", ""));
        assertEquals(ServiceListFragment.class, made("1", "", "1", "201", ""));
        assertEquals(MainFragment.class, made("1", "", "1", "202", ""));
        assertEquals(MineFragment.class, made("1", "", "1", "203", ""));
        assertEquals(BannerInfoListFragment.class, made("1", "", "2", "", "2"));
        assertEquals(SingleInfoFragment.class, made("1", "", "2", "", "3"));
        assertEquals(WaterfallInfoListFragment.class, made("1", "", "2", "", "4"));
        assertEquals(InfoListFragment.class, made("1", "", "2", "", "1"));
        // Type 5 also gives MineFragment, with every other code empty.
        assertEquals(MineFragment.class, made("5", "", "", "", ""));
    }

    @Test
    public void aTopColumnListRequestsItsOwnColumn() {
        // The first argument, 7, must come back as the CATE_ID argument, with NEED_REQUEST set to
        // true.
        Fragment f = FragmentFactory.createFragment("7", "栏目", "1", "", 0, "", "1", "");
        assertEquals("7", f.getArguments().getString("CATE_ID"));
        assertEquals(true, f.getArguments().getBoolean("NEED_REQUEST"));
    }
}
