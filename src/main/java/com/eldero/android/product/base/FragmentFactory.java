/*
 * Turns server-supplied channel and column descriptors, whose kinds are carried as numeric string
 * codes, into Fragment instances. createChannelFragment handles a channel: type "0" picks a
 * ColumnTabsFragment or ColumnFragment by channeltype, type "1" hands the channel's fields to
 * createFragment, and any other type gives a MineFragment. createColumnFragment unpacks a column
 * resource into the same createFragment call, which branches first on the column type and then on
 * inventtype or commontype. Codes that match no branch keep the plain empty Fragment created at
 * the start.
 */
package com.eldero.android.product.base;

import android.support.v4.app.Fragment;

import com.eldero.android.jssdklib.intent.WebviewFragment;
import com.eldero.android.product.application.area.MainFragment;
import com.eldero.android.product.application.banner.ServiceListFragment;
import com.eldero.android.product.application.banshi.main.BanshiFragment;
import com.eldero.android.product.application.column.ui.MineFragment;
import com.eldero.android.product.base.column.mvp.ColumnEntity;
import com.eldero.android.product.base.column.ui.ColumnFragment;
import com.eldero.android.product.base.column.ui.ColumnTabsFragment;
import com.eldero.android.product.base.column.ui.ColumnListFragment;
import com.eldero.android.product.base.indexFrame.mvp.IndexFrameEntity;
import com.eldero.android.product.base.infolist.view.InfoListBannerFragment;
import com.eldero.android.product.base.infolist.view2.BannerInfoListFragment;
import com.eldero.android.product.base.infolist.view2.InfoListFragment;
import com.eldero.android.product.base.infolist.view2.WaterfallInfoListFragment;
import com.eldero.android.product.base.webview2.SingleInfoFragment;

public class FragmentFactory {

    /**
     * 根据频道类型实例化对应的Fragment
     */
    public static Fragment createChannelFragment(IndexFrameEntity.ChannelsBean channels) {
        // Fallback result, returned unchanged when type is "0" but channeltype is neither "1" nor
        // "2".
        Fragment fragment = new Fragment();
        String channelType = channels.getType();
        //如果栏目接口中数据为空，则让触发搜索的字段值为 0
        int issearch = channels.getIssearch() != null && !"".equals(channels.getIssearch())
                ? Integer.parseInt(channels.getIssearch()) : 0;
        // For issearch above, "1" parses to 1, null or "" gives 0, and a non-numeric string makes
        // Integer.parseInt throw NumberFormatException. A null channel type throws
        // NullPointerException from this string switch.
        switch (channelType) {
            case "0":
                String channeltype = channels.getChanneltype();
                if ("1".equals(channeltype)) {
                    fragment = ColumnTabsFragment.newInstance(channels.getId());
                } else if ("2".equals(channeltype)) {
                    fragment = ColumnFragment.newInstance(channels.getId());
                }
                break;
            case "1":
                // coltype becomes createFragment's columntype and the parsed issearch goes in as
                // an int; the other fields map by position.
                fragment = FragmentFactory.createFragment(channels.getId(), channels.getName(), channels.getColtype(), channels.getCommontype(), issearch,
                        channels.getBannerid(), channels.getInventtype(), channels.getLightappurl());
                break;
            default:
                // Reached for every type other than "0" and "1", such as "2".
                fragment = MineFragment.newInstance(channels.getId());
        }
        return fragment;
    }

    /**
     * Chooses by two levels of codes: columntype first, then inventtype when it is "1" or
     * commontype when it is "2". Example: columntype "2" with commontype "4" gives a
     * WaterfallInfoListFragment for id and issearch, and columntype "1" with inventtype "200"
     * gives a BanshiFragment.
     */
    public static Fragment createFragment(String id, String name, String columntype, String commontype, int issearch, String bannerid, String inventtype, String lingtappurl) {

        Fragment fragment = new Fragment();
        // Column type "3" is settled before the switch and yields a MineFragment for the id.
        if ("3".equals(columntype)) {
            fragment = MineFragment.newInstance(id);
        } else {
            switch (columntype) {
                case "1":
                    // An inventtype outside the listed codes keeps the empty Fragment, and a null
                    // inventtype throws from the string switch.
                    switch (inventtype) {
                        case "1":
                            fragment = ColumnListFragment.newInstanceWithRequest(id);
                            break;
                        case "2":
                            fragment = InfoListBannerFragment.newInstance(id);
                            break;
                        case "3":
                            // Fully qualified because the imported InfoListFragment is the view2
                            // class with the same simple name, used in the commontype default
                            // below.
                            fragment = com.eldero.android.product.base.infolist.view.InfoListFragment.newInstance(id);
                            break;
                        case "200":
                            fragment = BanshiFragment.newInstance(id);
                            break;
                        case "201":
                            fragment = ServiceListFragment.newInstance(id);
                            break;
                        case "202":
                            fragment = MainFragment.newInstance(id);
                            break;
                        case "203":
                            fragment = MineFragment.newInstance(id);
                            break;
                    }
                    break;
                case "2":
                    // Unlike inventtype, every non-null commontype produces a fragment, since
                    // unlisted codes fall to the default branch.
                    switch (commontype) {
                        case "2":
                            fragment = BannerInfoListFragment.newInstance(id, bannerid, issearch);
                            break;
                        case "3":
                            fragment = SingleInfoFragment.newInstance(id);
                            break;
                        case "4":
                            fragment = WaterfallInfoListFragment.newInstance(id, issearch);
                            break;
                        default:
                            // commontype itself is forwarded, so codes such as "1" or "5" reach
                            // the view2 InfoListFragment unchanged.
                            fragment = InfoListFragment.newInstance(id, commontype, issearch);
                            break;
                    }
                    break;
                case "3":
                    fragment = WebviewFragment.newInstance(lingtappurl,"","","1");
                    break;
            }
        }
        return fragment;

    }

    /**
     * 根据菜单类型实例化对应的Fragment
     */
    public static Fragment createColumnFragment(ColumnEntity.ResourceEntity ResourceEntity) {

        // Resource fields map onto createFragment by position: the resource type acts as the
        // column type, and issearch is passed without the string parsing used for channels.
        return createFragment(ResourceEntity.getResourceId(), ResourceEntity.getResourceName(), ResourceEntity.getResourceType(), ResourceEntity.getCommonType(), ResourceEntity.getIssearch(),
                ResourceEntity.getBannerid(), ResourceEntity.getInventtype(), ResourceEntity.getLightappurl());

    }
}
