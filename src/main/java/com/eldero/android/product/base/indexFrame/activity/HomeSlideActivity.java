/*
 * An activity with a sliding menu, whose left pane is a NavigationFragment, that also acts as host
 * for a ColumnTabsFragment. A back press first asks the registered panel to collapse its dropdown.
 * If the dropdown is collapsed, the bottom bar comes back; if not, the double-press exit logic
 * runs. The bottom bar calls go to the slide menu's myFragment, treated as a HomeFragment.
 */
package com.eldero.android.product.base.indexFrame.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.norlario.android.utilslibrary.ClickUtils;
import com.norlario.android.utilslibrary.ToastUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.application.main.HomeFragment;
import com.eldero.android.product.application.main.NavigationFragment;
import com.eldero.android.product.base.column.ui.ColumnTabsFragment;
import com.eldero.android.product.base.indexFrame.slidingMenu.SlideMenuActivity;

public class HomeSlideActivity extends SlideMenuActivity implements ColumnTabsFragment.ColumnHost{

    /**
     * Stays null until the column fragment registers through setFragment. Until then, every back
     * press goes straight to the exit logic.
     */
    private ColumnTabsFragment bottomPanel;

    @Override
    public Fragment initLeftFragment() {
        return new NavigationFragment();
    }

    @Override
    public void onBackPressed() {
        // A true result from collapseDropdown uses up the press and restores the bottom bar. A
        // null panel or a false result falls through to the exit handling.
        if (!(bottomPanel != null && bottomPanel.collapseDropdown())) {
            // 按两次退出
            if (ClickUtils.isIntervalPassed(2000)) {
                ToastUtils.cancelToast();
                finish();
                // After finish, this kills the whole process, not only this activity, so any
                // running background work ends with it.
                android.os.Process.killProcess(android.os.Process.myPid());
            } else {
                ToastUtils.showToast(R.string.apply_exit);
            }
        }else{
            showBottomView();
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void setFragment(ColumnTabsFragment fragment) {
        bottomPanel = fragment;
    }

    @Override
    public void showBottomView() {
        // The cast assumes the slide menu's content fragment is a HomeFragment; any other fragment
        // type throws ClassCastException.
        if(myFragment!=null){
            ((HomeFragment) myFragment).showBottomBar();
        }
    }

    @Override
    public void hideBottomView() {
        if(myFragment!=null){
            ((HomeFragment) myFragment).hideBottomBar();
        }
    }


}
