/*
 * Handles the in-app navigation choice in PoiAdapter's navigation dialog. It closes the dialog,
 * collects the place's phone, working hours and matter from the item's custom fields, and opens
 * the map detail screen. It reads latLng from the adapter, so showMapSelectDialog must set latLng
 * before creating this listener.
 */
package com.eldero.android.product.application.map.adapter;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.eldero.android.product.application.xian.main.activity.XaMapDetailActivity;

import java.util.Map;

class NavigateClickListener implements View.OnClickListener{
    final int position;
    final PoiAdapter adapter;
    final Dialog dialog;

    NavigateClickListener(PoiAdapter adapter, Dialog dialog, int position) {
        this.adapter = adapter;
        this.dialog = dialog;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        String tel ="";
        // Reads the custom fields into the adapter's shared worktime and matter. Fields missing on
        // this item are left empty.
        adapter.worktime = "";
        adapter.matter = "";
        // Keys other than these three are ignored; each entry passes through the adapter's shared
        // currentKey and currentValue fields.
        for (Map.Entry<String, String> entry : adapter.items.get(position).getCustomfield().entrySet()) {
            adapter.currentKey = entry.getKey();
            adapter.currentValue = entry.getValue();
            if(adapter.currentKey.toString().equals("telephone")){
                tel = adapter.currentValue.toString();
            }else if(adapter.currentKey.toString().equals("worktime")){
                adapter.worktime = adapter.currentValue.toString();
            }else if(adapter.currentKey.toString().equals("matter")){
                adapter.matter = adapter.currentValue.toString();
            }
        }
        Intent intent = new Intent(adapter.activity, XaMapDetailActivity.class);
        intent.putExtra("title", adapter.items.get(position).getTitle());
        intent.putExtra("adress", adapter.items.get(position).getSnippet());
        // Unlike openMapDetail, fields the item lacks are sent as empty strings, not null.
        intent.putExtra("tel", tel);
        intent.putExtra("worktime", adapter.worktime);
        // latLng is the position the dialog stored for this item. myLocation is shared by every
        // PoiAdapter and stays null until setMyLocation is called.
        intent.putExtra("LatLng", adapter.latLng);
        intent.putExtra("MYLatLng", adapter.myLocation);
        intent.putExtra("matter", adapter.matter);
        adapter.activity.startActivity(intent);
    }
}
