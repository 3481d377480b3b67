/*
 * Click handler that opens PhotoBrowseActivity on one picture from the complaint screen's selected
 * images, using the adapter, list position and file fixed at construction.
 */
package com.eldero.android.product.application.xian.my.activity;

import android.view.View;

import com.eldero.android.product.base.photobrowse.activity.PhotoBrowseActivity;

import java.io.File;
import java.util.ArrayList;

class ComplaintImagePreviewListener implements View.OnClickListener {
    final MyComplaintActivity.SelectedImageAdapter helper;
    final int index;
    final File file;

    ComplaintImagePreviewListener(MyComplaintActivity.SelectedImageAdapter helper, int index, File file) {
        this.helper = helper;
        this.index = index;
        this.file = file;
    }

    @Override
    public void onClick(View view) {
        // Entries equal to "1" are not previewed; any other entry opens a one-item list holding
        // the captured file's path, with empty strings and 0 as the remaining arguments.
        if(!helper.activity.selectedImages.get(index).equals("1")){
            ArrayList<String> pArr = new ArrayList<>();
            pArr.add(file.getPath());
            PhotoBrowseActivity.intent(helper.activity,pArr,"","",0);
        }
    }
}
