/*
 * Handles the result of compressing one photo. On success it inserts the image path into the
 * activity's selected list, just before the last entry, and redraws the grid. On failure it only
 * shows a toast.
 */
package com.eldero.android.product.application.xian.my.activity;

import com.norlario.android.utilslibrary.FileUtils;
import com.norlario.android.utilslibrary.ToastUtils;

import java.io.File;

import top.zibin.luban.OnCompressListener;

class ComplaintPhotoCompressCallback implements OnCompressListener {
    final MyComplaintActivity activity;
    final File sourceFile;

    @Override
    public void onError(Throwable e) {
        ToastUtils.showToast("图片压缩失败!");
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(File file) {
        File newFile = new File(file.toString() + ".png");
        FileUtils.copyFile(file, newFile);
        // fall back to the uncompressed file when the copy does not exist
        if (newFile.exists()) {
            // add(size() - 1, ...) keeps the existing last entry at the end. It throws if the list
            // is empty, because the index would be -1.
            this.activity.selectedImages.add(this.activity.selectedImages.size() - 1, newFile.toString());
        } else {
            this.activity.selectedImages.add(this.activity.selectedImages.size() - 1, this.sourceFile.toString());
        }
        // Example: [a, b, last] grows to [a, b, new, last], so remove(3) drops last and the list
        // stays at three photos.
        if (this.activity.selectedImages.size() == 4) {
            this.activity.selectedImages.remove(3);
        }
        this.activity.imageAdapter.refresh();
        this.activity.imageGrid.setAdapter(this.activity.imageAdapter);
    }

    ComplaintPhotoCompressCallback(final MyComplaintActivity activity, final File sourceFile) {
        this.activity = activity;
        this.sourceFile = sourceFile;
    }
}
