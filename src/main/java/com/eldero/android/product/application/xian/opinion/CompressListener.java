/*
 * Receives the compressed version of a camera photo and inserts its path into the grid's list,
 * just before the trailing "1" add cell.
 */
package com.eldero.android.product.application.xian.opinion;

import java.io.File;

import com.norlario.android.utilslibrary.FileUtils;
import com.norlario.android.utilslibrary.ToastUtils;

class CompressListener implements top.zibin.luban.OnCompressListener {

    final MyOpinionActivity activity;
    final File file;

    CompressListener(MyOpinionActivity activity, File file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(File file) {
        // The compressed output is copied to the same name plus ".png". If the copy does not exist
        // afterwards, the uncompressed original path is stored instead.
        File fileCopy = new File(file.toString() + ".png");
        FileUtils.copyFile(file, fileCopy);
        if (fileCopy.exists()) {
            // Inserting at size - 1 keeps the placeholder last. For example, ["a", "1"] becomes
            // ["a", "b", "1"].
            activity.selectedPaths.add(activity.selectedPaths.size() - 1, fileCopy.toString());
        } else {
            activity.selectedPaths.add(activity.selectedPaths.size() - 1, this.file.toString());
        }
        //已选满3张图片时，移除末尾的'+'添加项
        if (activity.selectedPaths.size() == 4) {
            activity.selectedPaths.remove(3);
        }
        activity.imageAdapter.refresh();
        // Setting the adapter again makes the grid rebuild every cell from selectedPaths.
        activity.imageGrid.setAdapter(activity.imageAdapter);
    }

    @Override
    public void onError(Throwable e) {
        ToastUtils.showToast("图片压缩失败!");
    }

}
