/*
 * Listens for the compression of a single complaint photo. When compression succeeds, the
 * resulting path goes just before the final element of the activity's selectedImages and the grid
 * refreshes. Errors produce only a toast.
 */
package com.eldero.android.product.application.xian.my.activity;

import com.norlario.android.utilslibrary.FileUtils;
import com.norlario.android.utilslibrary.ToastUtils;

import java.io.File;

import top.zibin.luban.OnCompressListener;

class ComplaintPhotoCompressCallbackCopy implements OnCompressListener {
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
            // An insertion index of size() - 1 leaves the previous last element at the end. An
            // empty list makes that index -1, and the add throws.
            this.activity.selectedImages.add(this.activity.selectedImages.size() - 1, newFile.toString());
        } else {
            this.activity.selectedImages.add(this.activity.selectedImages.size() - 1, this.sourceFile.toString());
        }
        // With three entries before the insertion, the size reaches 4, and index 3 (the former
        // last element) is removed.
        if (this.activity.selectedImages.size() == 4) {
            this.activity.selectedImages.remove(3);
        }
        this.activity.imageAdapter.refresh();
        this.activity.imageGrid.setAdapter(this.activity.imageAdapter);
    }

    ComplaintPhotoCompressCallbackCopy(final MyComplaintActivity activity, final File sourceFile) {
        this.activity = activity;
        this.sourceFile = sourceFile;
    }
}
