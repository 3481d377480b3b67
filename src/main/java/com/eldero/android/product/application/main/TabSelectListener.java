/*
 * Switches the home screen's child fragment when a bottom tab is selected. It hides every existing
 * tab fragment, then shows or lazily creates the one matching the tab's index tag, reading and
 * writing the fields on HomeFragment. Tag 4 opens TabMoreDialog when overflow channels exist, and
 * otherwise stands for the fifth channel. Every tab from 0 to 3 sets the status bar style again on
 * each selection.
 */
package com.eldero.android.product.application.main;

import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentTransaction;

import com.norlario.android.utilslibrary.SpUtils;
import com.norlario.android.utilslibrary.StatusBarUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.base.FragmentFactory;
import com.eldero.android.product.view.TabMoreDialog;

class TabSelectListener implements TabLayout.OnTabSelectedListener {

    final HomeFragment fragment;

    TabSelectListener(HomeFragment homeFragment) {
        fragment = homeFragment;
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // Selecting a tab that is already selected fires only this callback. So a second tap on
        // the more tab reopens the dialog here.
        int position = (int) tab.getTag();
        if (position == 4) {
            if (fragment.moreChannels != null && fragment.moreChannels.size() > 0) {
                // The dialog receives the overflow list and the current height of the bottom bar.
                new TabMoreDialog(fragment.getActivity(), fragment.moreChannels, fragment.bottomLayout.getHeight()).show();
            }
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // One transaction per selection: every existing fragment is hidden, then the chosen one is
        // shown or added.
        FragmentTransaction fragmentTransaction = fragment.getFragmentManager().beginTransaction();
        //隐藏其它页面
        if (fragment.firstTabFragment != null) {
            fragmentTransaction.hide(fragment.firstTabFragment);
        }
        if (fragment.secondTabFragment != null) {
            fragmentTransaction.hide(fragment.secondTabFragment);
        }
        if (fragment.thirdTabFragment != null) {
            fragmentTransaction.hide(fragment.thirdTabFragment);
        }
        if (fragment.fourthTabFragment != null) {
            fragmentTransaction.hide(fragment.fourthTabFragment);
        }
        if (fragment.fifthTabFragment != null) {
            fragmentTransaction.hide(fragment.fifthTabFragment);
        }

        // setupTabs stores the tag as an Integer index, and it is unboxed here.
        int position = (int) tab.getTag();
        switch (position) {
            case 0:
                if (fragment.firstTabFragment == null) {
                    // The fragment is built from the channel with the same index, under the tag
                    // HomeFragment also uses.
                    fragment.firstTabFragment = FragmentFactory.createChannelFragment(fragment.channels.get(position));
                    fragmentTransaction.add(R.id.product_home_fl, fragment.firstTabFragment, "1");
                    // Tabs 0 and 3 pass false and tabs 1 and 2 pass true. Both branches set the
                    // value, so returning to a tab restores its style.
                    StatusBarUtils.setLightStatusBar(fragment.getActivity(), false);
                } else {
                    fragmentTransaction.show(fragment.firstTabFragment);
                    StatusBarUtils.setLightStatusBar(fragment.getActivity(), false);
                }
                fragmentTransaction.commit();
                break;
            case 1:
                if (fragment.secondTabFragment == null) {
                    fragment.secondTabFragment = FragmentFactory.createChannelFragment(fragment.channels.get(position));
                    fragmentTransaction.add(R.id.product_home_fl, fragment.secondTabFragment, "2");
                    StatusBarUtils.setLightStatusBar(fragment.getActivity(), true);
                    // The stored "keyword" and "res_type" values are reset to empty strings only
                    // when the second tab is created, not on later selections.
                    SpUtils.getDefaultInstance().putString("keyword", "");
                    SpUtils.getDefaultInstance().putString("res_type", "");
                } else {
                    fragmentTransaction.show(fragment.secondTabFragment);
                    StatusBarUtils.setLightStatusBar(fragment.getActivity(), true);
                }
                fragmentTransaction.commit();
                break;
            case 2:
                if (fragment.thirdTabFragment == null) {
                    fragment.thirdTabFragment = FragmentFactory.createChannelFragment(fragment.channels.get(position));
                    fragmentTransaction.add(R.id.product_home_fl, fragment.thirdTabFragment, "3");
                    StatusBarUtils.setLightStatusBar(fragment.getActivity(), true);
                } else {
                    fragmentTransaction.show(fragment.thirdTabFragment);
                    StatusBarUtils.setLightStatusBar(fragment.getActivity(), true);
                }
                fragmentTransaction.commit();
                break;
            case 3:
                if (fragment.fourthTabFragment == null) {
                    fragment.fourthTabFragment = FragmentFactory.createChannelFragment(fragment.channels.get(position));
                    fragmentTransaction.add(R.id.product_home_fl, fragment.fourthTabFragment, "4");
                    StatusBarUtils.setLightStatusBar(fragment.getActivity(), false);
                } else {
                    fragmentTransaction.show(fragment.fourthTabFragment);
                    StatusBarUtils.setLightStatusBar(fragment.getActivity(), false);
                }
                fragmentTransaction.commit();
                break;
            case 4://更多
                if (fragment.moreChannels != null && fragment.moreChannels.size() > 0) {
                    // No commit happens on this path, so the hides above are dropped and the
                    // previous fragment stays visible. The status bar is left unchanged.
                    new TabMoreDialog(fragment.getActivity(), fragment.moreChannels, fragment.bottomLayout.getHeight()).show();
                } else {
                    if (fragment.fifthTabFragment == null) {
                        // Only reached with exactly five channels, where index 4 is a real
                        // channel.
                        fragment.fifthTabFragment = FragmentFactory.createChannelFragment(fragment.channels.get(position));
                        fragmentTransaction.add(R.id.product_home_fl, fragment.fifthTabFragment, "5");
                    } else {
                        fragmentTransaction.show(fragment.fifthTabFragment);
                    }
                    fragmentTransaction.commit();
                }
                break;
        }
    }
}
