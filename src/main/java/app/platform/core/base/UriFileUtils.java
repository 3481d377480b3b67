/*
 * Resolves a picked Uri to a java.io.File. A file-scheme Uri maps straight to its path; otherwise
 * the MediaStore DATA column is asked for a real path. Document Uris from the external storage and
 * media providers are first turned into a path or a media row. When no path is found, the content
 * is copied into the app's cache directory, and a null result means that copy failed.
 */
package app.platform.core.base;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The file behind a picked content.
 */
public class UriFileUtils {

    public static File getFileFromUri(Activity activity, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        String path = queryPath(activity, uri, null, null);
        return path != null ? new File(path) : copyToCache(activity, uri);
    }

    /** A document picked through the system picker; other contents as getFileFromUri. */
    public static File getFileFromDocumentUri(Activity activity, Uri uri) {
        if (!DocumentsContract.isDocumentUri(activity, uri)) {
            return getFileFromUri(activity, uri);
        }
        // Example: the id "primary:Download/a.pdf" splits into "primary" and "Download/a.pdf",
        // giving that path under external storage. From the media provider, "image:42" selects row
        // _id 42 of the image table.
        String[] split = DocumentsContract.getDocumentId(uri).split(":");
        if ("com.android.externalstorage.documents".equals(uri.getAuthority()) && split.length > 1
                && "primary".equalsIgnoreCase(split[0])) {
            return new File(Environment.getExternalStorageDirectory(), split[1]);
        }
        if ("com.android.providers.media.documents".equals(uri.getAuthority()) && split.length > 1) {
            // Any type other than image or audio is looked up in the video table.
            Uri media = "image".equals(split[0]) ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    : "audio".equals(split[0]) ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                    : MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            String path = queryPath(activity, media, "_id=?", new String[]{split[1]});
            if (path != null) {
                return new File(path);
            }
        }
        // Other authorities, non-primary volumes and media rows without a path all fall back to a
        // cache copy.
        return copyToCache(activity, uri);
    }

    private static String queryPath(Activity activity, Uri uri, String selection, String[] args) {
        // Try-with-resources closes the cursor. A failing query, such as a refused permission or
        // an unknown column, is logged and yields null; otherwise the first row's value is
        // returned.
        try (Cursor cursor = activity.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, selection, args, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static File copyToCache(Activity activity, Uri uri) {
        // getName keeps only the last name component, and the millisecond prefix stops repeated
        // picks from overwriting each other, e.g. <millis>_a.pdf.
        String name = uri.getLastPathSegment() == null ? "picked" : new File(uri.getLastPathSegment()).getName();
        File file = new File(activity.getCacheDir(), System.currentTimeMillis() + "_" + name);
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            int n;
            // If the resolver returns no stream, the loop is skipped and an empty file is
            // returned.
            while (in != null && (n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return file;
    }
}
