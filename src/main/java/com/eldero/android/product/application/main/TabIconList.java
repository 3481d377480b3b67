/*
 * A list preloaded with three drawable selector ids in a fixed order. It keeps the fragment it was
 * made for.
 */
package com.eldero.android.product.application.main;

import com.eldero.android.product.R;

import java.util.ArrayList;

class TabIconList extends ArrayList<Integer> {
    final HomeFragment homeFragment;

    TabIconList(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
        add(R.drawable.home_selector);
        add(R.drawable.banshi_selector);
        add(R.drawable.my_selector);
    }

}
