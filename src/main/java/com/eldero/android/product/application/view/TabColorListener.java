/*
 * Recolours the custom tab views of a CustomerTablayout whenever a tab is selected. The selected
 * tab gets the selected text colour and a visible indicator in the indicator colour. Every other
 * tab gets the normal text colour and a hidden indicator. The colours are read from the
 * CustomerTablayout fields on each selection.
 */
package com.eldero.android.product.application.view;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import com.eldero.android.product.R;

class TabColorListener implements TabLayout.OnTabSelectedListener {

    final CustomerTablayout tabLayout;

    TabColorListener(CustomerTablayout tabLayout) {
        this.tabLayout = tabLayout;
    }

    @Override
    public void onTabReselected(final TabLayout.Tab tab) {

    }

    @Override
    public void onTabUnselected(final TabLayout.Tab tab) {

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        for (int i = 0; i < tabLayout.tabLayout.getTabCount(); i++) {
            View tabView = tabLayout.tabLayout.getTabAt(i).getCustomView();
            // If any tab has no custom view, the whole loop stops, so that tab and every tab after
            // it keep their previous colours.
            if (tabView == null) {
                return;
            }

            TextView textView = (TextView) tabView.findViewById(R.id.tab_item_text);
            View indicator = tabView.findViewById(R.id.tab_item_indicator);

            if (i == tab.getPosition()) {// 选中状态
                textView.setTextColor(tabLayout.selectedTextColor);
                indicator.setBackgroundColor(tabLayout.indicatorColor);
                indicator.setVisibility(View.VISIBLE);
            } else {// 未选中状态
                textView.setTextColor(tabLayout.normalTextColor);
                // INVISIBLE hides the indicator but keeps its space in the layout.
                indicator.setVisibility(View.INVISIBLE);
            }
        }
    }
}
