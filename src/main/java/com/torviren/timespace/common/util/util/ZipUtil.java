/*
 * Extracts a zip archive into a directory, streaming each entry through one shared buffer and
 * rejecting any entry whose resolved path leaves the target.
 */
package com.torviren.timespace.common.util.util;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 解压 zip
 */
public final class ZipUtil {

    private ZipUtil() {
    }

    /**
     * 把 zipPath 解压到 targetDir (自动创建); 条目路径跳出 targetDir 时抛 IOException
     */
    public static void unzip(String zipPath, String targetDir) throws IOException {
        File dir = new File(targetDir);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("无法创建目录 " + targetDir);
        }
        // The trailing separator makes the prefix test exact: with target /a/out, an entry
        // resolving to /a/out2/f shares the text prefix /a/out but not /a/out/.
        String dirPath = dir.getCanonicalPath() + File.separator;
        ZipInputStream zis = new ZipInputStream(new FileInputStream(zipPath));
        try {
            ZipEntry entry;
            byte[] buffer = new byte[8192];
            while ((entry = zis.getNextEntry()) != null) {
                File out = new File(dir, entry.getName());
                // Canonical paths resolve .. and links, so an entry named ../x lands outside
                // dirPath and throws; entries already extracted stay on disk.
                if (!out.getCanonicalPath().startsWith(dirPath)) {
                    throw new IOException("非法的 zip 条目 " + entry.getName());
                }
                if (entry.isDirectory()) {
                    if (!out.exists() && !out.mkdirs()) {
                        throw new IOException("无法创建目录 " + out);
                    }
                    continue;
                }
                File parent = out.getParentFile();
                if (parent != null && !parent.exists() && !parent.mkdirs()) {
                    throw new IOException("无法创建目录 " + parent);
                }
                OutputStream os = new BufferedOutputStream(new FileOutputStream(out));
                try {
                    int len;
                    // read returns -1 at the end of the current entry, not the archive, so each
                    // file receives only its own bytes.
                    while ((len = zis.read(buffer)) != -1) {
                        os.write(buffer, 0, len);
                    }
                } finally {
                    os.close();
                }
                zis.closeEntry();
            }
        } finally {
            zis.close();
        }
    }
}
