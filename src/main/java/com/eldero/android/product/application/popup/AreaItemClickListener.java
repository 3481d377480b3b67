/*
 * On a row tap in the area list, writes the chosen area's name and code into the popup's two text
 * views, closes the popup, then reports the position to its listener.
 */
package com.eldero.android.product.application.popup;

import android.view.View;
import android.widget.AdapterView;

import com.eldero.android.product.application.xian.banshi.mvp.AreaEntity;

class AreaItemClickListener implements AdapterView.OnItemClickListener {
    final AreaPopup owner;

    AreaItemClickListener(AreaPopup areaPopup) {
        owner = areaPopup;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // An empty list still shows one hint row, and this check stops a tap on that row from
        // calling areas.get(0).
        if (owner.areas.size() != 0) {
            owner.nameView.setText(owner.areas.get(position).getName());
            owner.codeView.setText(owner.areas.get(position).getCode());
            // Dismissing also closes the mask through AreaDismissListener before onSelect runs.
            owner.dismiss();
            owner.listener.onSelect(position);
        }
    }
}
