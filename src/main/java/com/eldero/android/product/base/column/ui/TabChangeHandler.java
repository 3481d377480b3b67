/*
 * Applies each change from the column-management screen to the host's tab pager, adding, removing
 * or moving the matching page and title and then rebuilding the tabs. Visible-list positions are
 * used as pager positions directly, so both must keep the same order.
 */
package com.eldero.android.product.base.column.ui;

import android.support.v4.app.Fragment;

import com.eldero.android.product.base.FragmentFactory;
import com.eldero.android.product.base.column.mvp.ColumnEntity.ResourceEntity;

class TabChangeHandler implements ColumnManageFragment.OnMoreChangeListener {
    final ColumnTabsFragment host;

    TabChangeHandler(ColumnTabsFragment host) {
        this.host = host;
    }

    @Override
    public void onTabAdded(ResourceEntity entity) {
        Fragment fragment = FragmentFactory.createColumnFragment(entity);
        host.pagerAdapter.addFragment(fragment, entity.getResourceName());
        host.setupTabs();
    }

    @Override
    public void onTabRemoved(int position) {
        host.pagerAdapter.removeTab(position);
        host.setupTabs();
        host.viewPager.setCurrentItem(0);        //滑动到第一个位置
    }

    @Override
    public void onTabMoved(int from, int to) {
        host.pagerAdapter.moveTab(from, to);
        host.setupTabs();
        host.viewPager.setCurrentItem(0);
    }
}
