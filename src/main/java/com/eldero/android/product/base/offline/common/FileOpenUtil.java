/*
 * Builds view intents that hand a local file to another app under a fixed MIME type, one factory
 * per document kind, each going through viewIntent. The caller starts the returned intent; when no
 * installed app accepts the type, startActivity throws ActivityNotFoundException.
 */
package com.eldero.android.product.base.offline.common;

import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * 用外部应用打开离线包里的附件（Excel、Word、PPT、PDF、视频）
 */
public class FileOpenUtil {

    /**
     * The file becomes a file: scheme Uri, and NEW_TASK lets the intent start from a context that
     * is not an Activity.
     */
    private static Intent viewIntent(File file, String mimeType) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(file), mimeType);
        return intent;
    }

    public static Intent getExcelFileIntent(File file) {
        return viewIntent(file, "application/vnd.ms-excel");
    }

    public static Intent getWordFileIntent(File file) {
        return viewIntent(file, "application/msword");
    }

    public static Intent getPptFileIntent(File file) {
        return viewIntent(file, "application/vnd.ms-powerpoint");
    }

    public static Intent getPdfFileIntent(File file) {
        return viewIntent(file, "application/pdf");
    }

    public static Intent getVideoFileIntent(File file) {
        Intent intent = viewIntent(file, "video/*");
        intent.putExtra("oneshot", 0);
        intent.putExtra("configchange", 0);
        return intent;
    }
}
