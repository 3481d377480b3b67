/*
 * Reads a text file into one string and extracts a zip archive into a directory, reporting the
 * extraction result to a Handler. unzip checks each entry's canonical path with isInside before
 * writing it. It posts what 301 after the last entry, or 302 on an IOException. Its finally block
 * deletes the archive whatever happened, including when an entry outside the target throws.
 */
package com.eldero.android.product.base.offline.common;

import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Scanner;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class FileUtils {

    // 读取本地文本文件内容
    public static String readFile(String filePath) {
        Scanner scanner = null;
        StringBuilder buffer = new StringBuilder();
        File file = new File(filePath);
        // A missing file gives null, while an existing empty file gives an empty string.
        if (!file.exists()) {
            return null;
        }
        try {
            scanner = new Scanner(file);
            while (scanner.hasNextLine()) {
                // nextLine drops the line terminators and nothing is put back, so lines "a" and
                // "b" come out as "ab".
                buffer.append(scanner.nextLine());
            }
            scanner.close();
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
            return null;
        }
        return buffer.toString();
    }

    // 解压文件
    public static void unzip(String fileName, String extPlace, Handler handler)
            throws Exception {
        // Without the trailing separator, extPlace "/out" and entry "a.txt" would join into
        // "/outa.txt", beside the target rather than inside it.
        if (!extPlace.endsWith(File.separator)) {
            extPlace = extPlace + File.separator;
        }
        try {
            File file = new File(fileName);
            // When the archive does not exist nothing is extracted and no message is sent.
            if (file.exists()) {
                ZipFile zp = new ZipFile(fileName);
                File baseDir = new File(extPlace);
                int size = 0;
                byte[] buf = new byte[4 * 1024];
                Enumeration<?> e = zp.entries();
                while (e.hasMoreElements()) {
                    ZipEntry entry = (ZipEntry) e.nextElement();
                    String entryName = entry.getName();
                    entryName = extPlace + entryName;
                    // An entry such as "../x" resolves outside baseDir and stops extraction with a
                    // plain Exception, which the IOException handler does not catch; entries
                    // already written stay on disk.
                    if (!isInside(baseDir, new File(entryName))) {
                        throw new Exception("unsecurity zipfile!");
                    }
                    if (entry.isDirectory()) {
                        File f = new File(entryName);
                        f.mkdirs();
                    } else {
                        File f = new File(entryName);
                        // Parents are created for every file because an archive may list a file
                        // before its directory entry, or without one.
                        f.getParentFile().mkdirs();
                        f = new File(entryName);
                        FileOutputStream fout = new FileOutputStream(f);
                        InputStream ins = zp.getInputStream(entry);
                        while ((size = ins.read(buf)) != -1) {
                            fout.write(buf, 0, size);
                        }
                        fout.close();
                        ins.close();
                    }
                }
                Message msg = handler.obtainMessage();
                msg.what = 301;
                handler.sendMessage(msg);
            }
        } catch (IOException e) {
            e.printStackTrace();
            Message msg = handler.obtainMessage();
            msg.what = 302;
            handler.sendMessage(msg);

        } finally {
            File file = new File(fileName);
            if (file.exists()) {
                file.delete();
            }
        }

    }

    /**
     * Compares canonical paths, which resolve ".." and symbolic links. The appended separator
     * keeps "/out" from accepting "/outer/x", and the second test accepts the base itself.
     * Example: base "/out" and target "/out/../x" give "/out/" and "/x", so the result is false.
     */
    private static boolean isInside(File base, File target) throws IOException {
        String basePath = base.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        if (!basePath.endsWith(File.separator)) {
            basePath = basePath + File.separator;
        }
        return targetPath.startsWith(basePath)
                || (targetPath + File.separator).equals(basePath);
    }

}
