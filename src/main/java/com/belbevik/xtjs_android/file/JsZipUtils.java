/*
 * Extracts each entry of a zip archive into a target directory in archive order. Before anything
 * is written for an entry, its resolved path is checked against the canonical target directory.
 * Missing parent directories are created, and file contents are copied through an 8 KB buffer.
 */
package com.belbevik.xtjs_android.file;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 解压 H5 离线包。
 */
public class JsZipUtils {

    /**
     * 把 zip 解压到 destDirPath（不存在则创建），已有的同名文件会被覆盖。
     *
     * @return 解压出的文件和目录，按包内顺序；zip 文件不存在时返回 null
     * @throws IOException 读写失败，或某一项的路径会落到目标目录之外（如 "../x"）
     */
    public static List<File> unzipFile(String zipFilePath, String destDirPath) throws IOException {
        File zip = new File(zipFilePath);
        // A missing path or a directory returns null rather than throwing, so callers must check
        // for null.
        if (!zip.isFile()) {
            return null;
        }
        File destDir = new File(destDirPath);
        if (!destDir.exists() && !destDir.mkdirs()) {
            throw new IOException("无法创建目录 " + destDir);
        }
        // The trailing separator stops a sibling such as "/data/outside/a" from passing the prefix
        // test for "/data/out".
        String destPath = destDir.getCanonicalPath() + File.separator;
        List<File> files = new ArrayList<>();
        try (ZipFile zipFile = new ZipFile(zip)) {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File file = new File(destDir, entry.getName());
                // getCanonicalPath resolves ".." and symbolic links, so an entry "../x" resolves
                // to the parent of destDir and is rejected. Entries already extracted before the
                // rejection stay on disk.
                if (!file.getCanonicalPath().startsWith(destPath)) {
                    throw new IOException("非法的压缩项 " + entry.getName());
                }
                if (entry.isDirectory()) {
                    // An existing directory is accepted, so extracting the same archive again
                    // works.
                    if (!file.isDirectory() && !file.mkdirs()) {
                        throw new IOException("无法创建目录 " + file);
                    }
                } else {
                    File parent = file.getParentFile();
                    // Archives may hold a file entry without a separate entry for its directory,
                    // so the parent is created here.
                    if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
                        throw new IOException("无法创建目录 " + parent);
                    }
                    try (InputStream in = zipFile.getInputStream(entry);
                         OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        int len;
                        while ((len = in.read(buffer)) != -1) {
                            out.write(buffer, 0, len);
                        }
                    }
                }
                // Both directories and files are added, so the list holds every entry that was
                // processed.
                files.add(file);
            }
        }
        return files;
    }
}
