/*
 * Opens a full-screen browser on one grid image. Taps on the slot whose entry is "1", the add
 * placeholder, do nothing; otherwise the file given at construction is passed as a single-item
 * list opened at position 0.
 */
package com.eldero.android.product.application.xian.opinion;

import android.view.View;

import com.eldero.android.product.base.photobrowse.activity.PhotoBrowseActivity;

import java.io.File;
import java.util.ArrayList;

class PreviewImageListener implements View.OnClickListener {
    final MyOpinionActivity.PhotoAdapter owner;
    final int index;
    final File file;

    PreviewImageListener(MyOpinionActivity.PhotoAdapter owner, int index, File file) {
        this.owner = owner;
        this.index = index;
        this.file = file;
    }

    @Override
    public void onClick(View v) {
        if (!owner.activity.selectedPaths.get(index).equals("1")) {
            ArrayList<String> list = new ArrayList<>();
            list.add(file.getPath());
            PhotoBrowseActivity.intent(owner.activity, list, "", "", 0);
        }
    }
}
