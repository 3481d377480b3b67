/*
 * Receives the file produced by Luban compression and adds it to the feedback activity's photo
 * list. The trailing add placeholder stays last and the list is held to three images, then the
 * grid is redrawn.
 */
package com.eldero.android.product.application.xian.opinion;

import com.norlario.android.utilslibrary.FileUtils;
import com.norlario.android.utilslibrary.ToastUtils;

import java.io.File;

import top.zibin.luban.OnCompressListener;

class ImageCompressListener implements OnCompressListener {
    final MyOpinionActivity activity;
    final File file;

    ImageCompressListener(MyOpinionActivity activity, File file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(File file) {
        //复制一份带png后缀的图片
        String changeformat = file + ".png";
        File png = new File(changeformat);
        FileUtils.copyFile(file, png);
        //插入到末尾的添加按钮之前,复制失败时使用原图片
        if (png.exists()) {
            // Inserting at size-1 keeps the placeholder last, so the list must not be empty here;
            // when the png copy is missing, the else branch uses the uncompressed file passed to
            // the constructor.
            activity.selectedPaths.add(activity.selectedPaths.size() -1, png.toString());
        } else {
            activity.selectedPaths.add(activity.selectedPaths.size() -1, this.file.toString());
        }
        // Example: [a, b, placeholder] grows to four entries with the third image, and removing
        // index 3 drops the placeholder, so the grid offers no further add slot.
        if (activity.selectedPaths.size() == 4) {
            activity.selectedPaths.remove(3);
        }
        activity.imageAdapter.refresh();
        activity.imageGrid.setAdapter(activity.imageAdapter);
    }

    @Override
    public void onError(Throwable e) {
        ToastUtils.showToast("图片压缩失败!");
    }
}
