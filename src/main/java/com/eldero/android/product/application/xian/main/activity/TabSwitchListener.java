/*
 * Reacts to map category tab changes. It resets the search and redraws markers from results cached
 * under the tab's title. It then makes the fragment at the tab's column index current and redraws
 * from that fragment's items. Tabs are matched by their text, and fragments and columnList must
 * share positions.
 */
package com.eldero.android.product.application.xian.main.activity;

import android.support.design.widget.TabLayout;

import com.eldero.android.product.application.area.MapSearchFragment;
import com.eldero.android.product.application.home.banner.CardListAdapter;
import com.eldero.android.product.base.column.mvp.ColumnEntity;

import java.util.List;
import java.util.Map;

class TabSwitchListener implements TabLayout.OnTabSelectedListener {
    final XaMapActivity activity;

    TabSwitchListener(XaMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        if (tab.getText().equals(activity.keyword)) {
            // 标签与关键字相同时不处理
            return;
        }
        // 设置搜索框为默认
        activity.searchText.setText("");
        activity.searchKeyword = "";
        if (activity.currentFragment != null) {
            // The current fragment is searched again with the now empty keyword.
            activity.currentFragment.search(activity.searchKeyword);
        }
        // 显示该标签已缓存的结果
        for (Map.Entry m : activity.resultsByTitle.entrySet()) {
            if (((String) m.getKey()).equals(tab.getText())) {
                // Map keys are unique, so at most one cached list is drawn here, and it is
                // replaced below if a column matches.
                activity.markerManager = new CardListAdapter(activity.aMap,
                        (List) m.getValue());
                activity.aMap.clear();
                activity.markerManager.addMarkers();
                activity.markerManager.zoomToMarkers();
            }
        }
        // 选择显示的地图所对应的fragment
        for (int i = 0; i < activity.columnList.size(); i++) {
            if (activity.columnList.get(i).getResourceName().equals(tab.getText())) {
                activity.currentFragment = (MapSearchFragment) activity.fragments.get(i);
                activity.markerManager = new CardListAdapter(activity.aMap, activity.currentFragment.getItems());
                activity.aMap.clear();
                activity.markerManager.addMarkers();
                activity.markerManager.zoomToMarkers();
                // Stops at the first column with this name, so a duplicate name selects the
                // earlier fragment. If no column matches, the current fragment stays unchanged.
                return;
            }
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }
}
