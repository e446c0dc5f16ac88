/*
 * Reads a whole stream into a string and writes a byte array over a file, creating missing parent
 * directories; reading reports failures by throwing, writing by returning false.
 */
package com.torviren.timespace.common.util.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 读写文件内容
 */
public final class FileSaveUtil {

    private FileSaveUtil() {
    }

    /**
     * 读完并关闭流
     *
     * @param charsetName 为 null 时用 UTF-8
     */
    public static String readString(InputStream in, String charsetName) throws IOException {
        if (in == null) {
            return null;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // An unknown charset name throws UnsupportedEncodingException, which is an
            // IOException; the stream is still closed by the finally block.
            return out.toString(charsetName == null ? "UTF-8" : charsetName);
        } finally {
            in.close();
        }
    }

    /**
     * 覆盖写入 (自动建父目录), 成功返回 true
     */
    public static boolean writeBytes(String filePath, byte[] bytes) {
        if (filePath == null || bytes == null) {
            return false;
        }
        File file = new File(filePath);
        File parent = file.getParentFile();
        // If the parent already exists, even as a plain file, no directory is made and opening the
        // file below fails, returning false.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file, false);
            out.write(bytes);
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            if (out != null) {
                try {
                    // A failure while closing is swallowed and does not change the returned value.
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public static boolean writeFileFromBytes(String filePath, byte[] bytes) {
        return writeBytes(filePath, bytes);
    }
}
