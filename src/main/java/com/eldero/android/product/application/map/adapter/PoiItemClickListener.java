/*
 * Opens the detail screen for the tapped row by passing the adapter's item at the stored position
 * to PoiAdapter.startMapDetail.
 */
package com.eldero.android.product.application.map.adapter;

import android.view.View;

class PoiItemClickListener implements View.OnClickListener{
    final int position;
    final PoiAdapter adapter;

    PoiItemClickListener(PoiAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        PoiAdapter.startMapDetail(adapter, adapter.items.get(position));
    }
}
