/*
 * On a row tap, copies the chosen entry's title and code into the info popup's two text views and
 * closes the popup.
 */
package com.eldero.android.product.application.popup;

import android.view.View;
import android.widget.AdapterView;

import com.eldero.android.product.base.infolist.mvp.InfoListEntity;

class InfoItemClickListener implements AdapterView.OnItemClickListener {
    final InfoPopup owner;

    InfoItemClickListener(InfoPopup infoPopup) {
        owner = infoPopup;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        owner.nameView.setText(owner.infos.get(position).getInfotitle());
        owner.codeView.setText(owner.infos.get(position).getCode());
        owner.dismiss();
    }
}
