/*
 * Works on files by path or by File: existence, creation, copying through a shared stream writer,
 * recursive delete and size, UTF-8 reading, turning a content Uri into a File, and a stored
 * per-install id. Path overloads map a null or empty path to null through getFileByPath, so they
 * report false, 0 or null instead of throwing. Other failures come back as false or null; only
 * createFile and createTmpFile declare IOException.
 */
package com.norlario.android.utilslibrary;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * @description: 文件读写、复制、删除与大小
 */
public class FileUtils {

    public static File getFileByPath(String path) {
        return path == null || path.length() == 0 ? null : new File(path);
    }

    public static boolean isFileExists(String path) {
        return isFileExists(getFileByPath(path));
    }

    public static boolean isFileExists(File file) {
        return file != null && file.exists();
    }

    public static boolean exists(String path) {
        return isFileExists(path);
    }

    /** 新建文件（已存在则先删除），父目录不存在时一并创建 */
    public static File createFile(String path) throws IOException {
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        // Deleting first makes createNewFile start an empty file; if the parent could not be made,
        // createNewFile throws IOException.
        if (file.exists()) {
            file.delete();
        }
        file.createNewFile();
        return file;
    }

    /** 拍照用的临时文件，建在外部图片目录（不可用时用缓存目录） */
    public static File createTmpFile(Context context) throws IOException {
        File dir = context.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES);
        // getExternalFilesDir gives null when shared storage is not available, so the photo goes
        // to the cache folder instead.
        if (dir == null) {
            dir = context.getCacheDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
        // createTempFile adds random characters after the prefix, so two calls in the same second
        // still get different files.
        return File.createTempFile(name, ".jpg", dir);
    }

    public static boolean copyFile(String srcPath, String destPath) {
        return copyFile(getFileByPath(srcPath), getFileByPath(destPath));
    }

    public static boolean copyFile(File src, File dest) {
        // Only a regular source file is copied; a directory or a missing source returns false.
        if (src == null || dest == null || !src.isFile()) {
            return false;
        }
        File dir = dest.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        try (InputStream in = new FileInputStream(src)) {
            return writeStream(in, dest);
        } catch (IOException e) {
            return false;
        }
    }

    private static boolean writeStream(InputStream in, File dest) {
        try (OutputStream out = new FileOutputStream(dest)) {
            byte[] buf = new byte[8192];
            int n;
            // Copies 8 KB at a time; if a read or write fails, the destination is left partly
            // written and false comes back.
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** 删除文件，或连同内容删除目录 */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        return file.isDirectory() ? deleteDir(file) : file.delete();
    }

    public static boolean deleteFile(String path) {
        return deleteFile(getFileByPath(path));
    }

    public static boolean deleteDir(File dir) {
        if (dir == null || !dir.exists()) {
            return false;
        }
        // listFiles is null for an unreadable folder; then only the folder itself is tried, which
        // fails if it holds files. The result reflects only this final delete.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    deleteDir(f);
                } else {
                    f.delete();
                }
            }
        }
        return dir.delete();
    }

    /** 文件字节数，不存在时为 0 */
    public static long getFileSize(File file) {
        // Folders and missing files count as 0; use getDirSize for a folder.
        return file != null && file.isFile() ? file.length() : 0;
    }

    /** 目录下所有文件的字节数 */
    public static long getDirSize(String path) {
        return getDirSize(getFileByPath(path));
    }

    private static long getDirSize(File dir) {
        if (dir == null || !dir.exists()) {
            return 0;
        }
        // A plain file ends the recursion with its own length, so a folder with files of 100 and
        // 200 bytes plus a subfolder holding 50 totals 350.
        if (dir.isFile()) {
            return dir.length();
        }
        long size = 0;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                size += getDirSize(f);
            }
        }
        return size;
    }

    public static String readFile(String path) {
        File file = getFileByPath(path);
        if (!isFileExists(file)) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine drops line breaks, so a file holding a, a newline, then b comes back as
                // "ab".
                sb.append(line);
            }
        } catch (IOException e) {
            return null;
        }
        return sb.toString();
    }

    /**
     * 内容 Uri 转文件：file 直接取路径，content 先查媒体库路径，查不到则复制到缓存目录
     */
    public static File getFileByUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A file: Uri maps straight to its path, without checking that the file exists.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        ContentResolver resolver = context.getContentResolver();
        try (Cursor cursor = resolver.query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(0);
                // The media path is used only if it names an existing file; otherwise the stream
                // is copied.
                if (path != null && new File(path).exists()) {
                    return new File(path);
                }
            }
        } catch (Exception ignored) {
            // 无 DATA 列时改为复制
        }
        // Each copy gets a new cache file named by the current millisecond; nothing here removes
        // old copies.
        File dest = new File(context.getCacheDir(), "uri_" + System.currentTimeMillis());
        try (InputStream in = resolver.openInputStream(uri)) {
            // openInputStream may give null, which returns null just as a failed copy does.
            return in != null && writeStream(in, dest) ? dest : null;
        } catch (IOException e) {
            return null;
        }
    }

    /** 本机标识：首次生成 UUID 存入 files/device_id，之后读出同一值 */
    public static synchronized String getDeviceId() {
        // The class lock keeps two threads in this process from creating different ids at once.
        File file = new File(AppContextHolder.getAppContext().getFilesDir(), "device_id");
        String id = readFile(file.getPath());
        if (id == null || id.length() == 0) {
            // A UUID without dashes is 32 hex characters on one line, so readFile reads it back
            // unchanged.
            id = UUID.randomUUID().toString().replace("-", "");
            // If this write fails, the next call finds no file and makes a different id.
            try (OutputStream out = new FileOutputStream(file)) {
                out.write(id.getBytes(StandardCharsets.UTF_8));
            } catch (IOException ignored) {
                // 写不进时本次仍返回新值
            }
        }
        return id;
    }
}
