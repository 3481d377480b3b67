/*
 * Shows a channel's columns as tabs over a ViewPager and, when enabled, a drop-down panel that
 * swaps the tab bar for a column-management fragment. The host activity must implement ColumnHost:
 * onAttach casts the context to it, and onStart hands this fragment over so the activity can call
 * collapseDropdown. In turn, the fragment asks the host to hide or show its bottom view as the
 * panel opens and closes. initData asks the presenter for column and channel lists, and its
 * showColumnList callback builds one child fragment per resource and wires up the tabs.
 */
package com.eldero.android.product.base.column.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.eldero.android.platform.base.BaseFragment;
import com.eldero.android.product.R;
import com.eldero.android.product.base.FragmentFactory;
import com.eldero.android.product.base.channel.adapter.ColumnTabAdapter;
import com.eldero.android.product.base.column.mvp.ColumnEntity;
import com.eldero.android.product.base.column.mvp.ColumnPresenter;
import com.eldero.android.product.base.column.mvp.ColumnPresenter2;
import com.eldero.android.product.base.column.mvp.ColumnView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class ColumnTabsFragment extends BaseFragment<ColumnPresenter> implements ColumnView {
    private String channelId;
    /**
     * Controls whether the drop-down toggle and its divider show, and picks the "1" or empty flag
     * sent to the presenter.
     */
    private boolean haveMore;

    @ViewInject(R.id.column_tl)
    TabLayout tabLayout;
    @ViewInject(R.id.column_vp)
    ViewPager viewPager;

    @ViewInject(R.id.column_line)
    View line;
    @ViewInject(R.id.column_drop_tb)
    ToggleButton dropToggle;
    @ViewInject(R.id.column_edit_tb)
    ToggleButton editToggle;
    @ViewInject(R.id.column_description_tv)
    TextView description;
    ColumnTabAdapter pagerAdapter;
    private ColumnManageFragment addFragment;
    private ColumnHost listener;

    @Override
    protected int getLayoutId() {
        return R.layout.column_scorll_fragment;
    }

    @Override
    public void setPresenter() {
        presenter = new ColumnPresenter2();
    }

    /**
     * 使用channelId实例化栏目模块，默认显示下拉按钮
     */
    public static ColumnTabsFragment newInstance(String channelId) {
        return newInstanceWithMore(channelId, true);
    }

    public static ColumnTabsFragment newInstanceWithMore(String channelId, boolean haveMore) {
        Bundle bundle = new Bundle();
        bundle.putString("CHANNEL_ID", channelId);
        bundle.putBoolean("HAVE_MORE", haveMore);
        ColumnTabsFragment fragment = new ColumnTabsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            channelId = bundle.getString("CHANNEL_ID", "");
            // With no arguments, haveMore keeps its field default of false and channelId stays
            // null; with arguments, a missing HAVE_MORE key defaults to true.
            haveMore = bundle.getBoolean("HAVE_MORE", true);
        }
        dropToggle.setVisibility(haveMore ? View.VISIBLE : View.GONE);
        line.setVisibility(haveMore ? View.VISIBLE : View.GONE);
        dropToggle.setOnCheckedChangeListener((buttonView, isChecked) -> switchDropMode(isChecked));
        // addFragment exists only after the drop panel has opened, and the edit toggle is visible
        // only while that panel shows.
        editToggle.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                description.setText(getString(R.string.column_drag_sorting));
                addFragment.enterEditMode();
            } else {
                description.setText(getString(R.string.column_switch_text));
                addFragment.exitEditMode();
            }
        });
    }

    /**
     * 如果当前的下拉面板打开，则收起并返回true；否则不做处理，返回false
     */
    public boolean collapseDropdown() {
        // setChecked(false) fires the drop toggle's listener, which runs switchDropMode(false) and
        // removes the panel.
        if (dropToggle.isChecked()) {
            dropToggle.setChecked(false);
            return true;
        } else {
            return false;
        }
    }

    /**
     * 显示编辑面板，隐藏Tab栏
     */
    private void showEditPanel() {
        editToggle.setVisibility(View.VISIBLE);
        description.setVisibility(View.VISIBLE);
        tabLayout.setVisibility(View.GONE);
    }

    /**
     * 显示Tab栏，隐藏编辑面板
     */
    private void showTabPanel() {
        editToggle.setVisibility(View.GONE);
        tabLayout.setVisibility(View.VISIBLE);
        description.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        // Both calls send "1" when haveMore is true and an empty string otherwise.
        presenter.loadColumnList(channelId, haveMore ? "1" : "");
        presenter.loadChannelList(channelId, !haveMore ? "" : "1");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The cast makes attach fail at once if the host activity does not implement
            // ColumnHost.
            listener = (ColumnHost) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement OnHeadlineSelectedListener");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // 在Activity中获取该Fragment实例，才能在Activity中回调该Fragment的方法
        if (listener != null) {
            // Runs on every start, so the host holds the instance that was started most recently.
            listener.setFragment(this);
        }
    }

    @Override
    public void showColumnList(List<ColumnEntity.ResourceEntity> resources) {
        List<Fragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        for (ColumnEntity.ResourceEntity entity : resources) {
            Fragment fragment = FragmentFactory.createColumnFragment(entity);
            titles.add(entity.getResourceName());
            fragments.add(fragment);
        }

        // The presenter result can arrive after the fragment has left its activity, and
        // getChildFragmentManager and getActivity need it attached, so the pager is only built
        // while the fragment is added.
        if (isAdded()) {
            pagerAdapter = new ColumnTabAdapter(getChildFragmentManager(), getActivity(), fragments, titles);
            viewPager.setAdapter(pagerAdapter);
            tabLayout.setupWithViewPager(viewPager);
            setupTabs();
        }
    }

    @Override
    public void showResources(List<ColumnEntity.ResourceEntity> resources) {
    }

    /**
     * set custom views to tabs
     */
    final void setupTabs() {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(pagerAdapter.getTabView(i));
                tab.setTag(i);
            }
        }
    }

    public void switchDropMode(boolean dropped) {
        // Unchecking edit first lets its listener call exitEditMode on the current panel before it
        // is removed; if edit is already unchecked, no callback fires.
        editToggle.setChecked(false);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.fragment_up, R.anim.fragment_down);
        if (dropped) {
            if (listener != null) {
                listener.hideBottomView();
            }
            showEditPanel();
            // A new manage fragment is created each time the panel opens, and its tab-change and
            // mine-click listeners are attached before the commit.
            addFragment = ColumnManageFragment.newInstance(channelId);
            transaction.add(R.id.column_add_fl, addFragment);
            addFragment.setChangeListener(new TabChangeHandler(this));
            addFragment.setMineClickListener(position -> {
                // 点击后收起下拉面板，并切换至对应的tab
                dropToggle.setChecked(false);
                viewPager.setCurrentItem(position);
            });
        } else {
            if (listener != null) {
                listener.showBottomView();
            }
            showTabPanel();
            // Covers the case where the panel was never opened, so there is nothing to remove.
            if (addFragment != null) {
                transaction.remove(addFragment);
            }
        }
        // The add or remove runs later on the main thread when the transaction executes, with the
        // up and down animations set above.
        transaction.commit();
    }

    public interface ColumnHost {
        void setFragment(ColumnTabsFragment fragment);

        void showBottomView();

        void hideBottomView();
    }

}
