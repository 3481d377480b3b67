/*
 * Reacts to taps on the header type buttons. It swaps their backgrounds, stores the new type on
 * the shared BanshiFragment, resets both page indexes and reloads. A tap on the type that is
 * already active returns before any of this.
 */
package com.eldero.android.product.application.banshi.main;

import android.widget.RelativeLayout;

import com.eldero.android.product.R;
import com.eldero.android.product.application.banshi.adapter.BanshiTopAdapter;

/**
 * Switches between the personal ("1") and legal ("2") type and reloads the data.
 */
class TopTypeSelectHandler implements BanshiTopAdapter.OnTypeSelectListener {
    final BanshiFragment host;

    TopTypeSelectHandler(BanshiFragment host) {
        this.host = host;
    }

    @Override
    public void onSelect(String value, RelativeLayout personalRl, RelativeLayout legalRl) {
        // Repeated taps on the active button end here, with no redraw and no reload.
        if (value.equals(host.typeCode)) {
            return;
        }
        // Any value other than "1" is treated as the legal type.
        if (value.equals("1")) {
            personalRl.setBackgroundResource(R.drawable.geren_selected);
            legalRl.setBackgroundResource(R.drawable.faren_normal);
            if (!host.typeCode.equals("1")) {
                host.typeCode = "1";
                // Both indexes go back to 0, so the new type starts from its first column.
                host.firstPageIndex = 0;
                host.secondPageIndex = 0;
            }
        } else {
            personalRl.setBackgroundResource(R.drawable.geren_normal);
            legalRl.setBackgroundResource(R.drawable.faren_selected);
            if (!host.typeCode.equals("2")) {
                host.typeCode = "2";
                host.firstPageIndex = 0;
                host.secondPageIndex = 0;
            }
        }
        // Runs after typeCode is updated, so the reload sees the new type.
        host.reloadData();
    }
}
