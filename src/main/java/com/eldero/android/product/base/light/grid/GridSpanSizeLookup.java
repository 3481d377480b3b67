/*
 * Splits a six-span grid so positions 0 to 2 take two spans each (three per row) and later
 * positions take three (two per row).
 */
package com.eldero.android.product.base.light.grid;

import android.support.v7.widget.GridLayoutManager;

class GridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    final LightGridHelper owner;

    GridSpanSizeLookup(LightGridHelper helper) {
        super();
        this.owner = helper;
    }

    @Override
    public int getSpanSize(int position) {
        return position > 2 ? 3 : 2;
    }
}
