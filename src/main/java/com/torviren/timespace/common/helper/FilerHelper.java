/*
 * Copies the "aliyun" asset tree into the app cache directory, unpacks its zip archives there and
 * lists the extracted filter folder for the video recorder. initAliyunAssets must run first,
 * because copyAssets and unzipAll build every path from the static cacheRoot it sets. Entries
 * already on disk are not copied again, and an archive is skipped when its path without ".zip"
 * already exists, so repeat calls do little work.
 */
package com.torviren.timespace.common.helper;

import android.content.Context;

import com.aliyun.common.logger.Logger;
import com.aliyun.common.utils.StorageUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 视频录制美颜参数帮助类
 *
 */
public class FilerHelper {
    /**
     * Cache directory path ending in a separator; null until initAliyunAssets has run.
     */
    public static String cacheRoot;
    public static String aliyunDir;
    /**
     * 初始化视频录制模块
     */
    public static void initAliyunAssets(Context context) {
        FilerHelper.cacheRoot = StorageUtils.getCacheDirectory(context)
                .getAbsolutePath() + File.separator;
        FilerHelper.aliyunDir = FilerHelper.cacheRoot + "aliyun" + File.separator;

        File file = new File(aliyunDir);
        copyAssets(context,"aliyun");
        file.mkdirs();
        unzipAll();//解压
    }
    /**
     * 拷贝assets下面的视频录制美颜等资源文件到本地
     */
    public static void copyAssets(Context context, String assetsPath) {
        try {
            String[] list = context.getAssets().list(assetsPath);
            if (list.length > 0) {//如果是目录
                File file = new File(cacheRoot + assetsPath);
                if (!file.exists()) {
                    file.mkdirs();
                }

                for (String subDirName : list) {//遍历该目录
                    File subFile = new File(cacheRoot + assetsPath + File.separator + subDirName);
                    // An existing file or folder is skipped without descent, so entries missing
                    // inside an existing folder are not copied.
                    if (!subFile.exists()) {
                        copyAssets(context, assetsPath + "/" + subDirName);//递归调用自己
                    }
                }
            } else {
                Logger.getDefaultLogger().d("copy...." +cacheRoot + assetsPath);
                //如果是文件
                File target = new File(cacheRoot + assetsPath);
                OutputStream os = null;
                InputStream is = null;
                // Set only after a full copy; otherwise the stream is closed and the partial
                // target deleted, so the existence check above retries it next time.
                boolean copied = false;
                try {
                    os = new FileOutputStream(target);
                    is = context.getAssets().open(assetsPath);
                    byte[] buff = new byte[8192];
                    int len = is.read(buff);
                    while (len > 0) {
                        os.write(buff, 0, len);
                        len = is.read(buff);
                    }
                    os.flush();
                    os.close();
                    copied = true;
                } finally {
                    if (is != null) {
                        try { is.close(); } catch (IOException ignored) { }
                    }
                    if (!copied) {
                        if (os != null) {
                            try { os.close(); } catch (IOException ignored) { }
                        }
                        target.delete();
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void unzipAll() {
        File aliyunAssets = new File(cacheRoot  + "aliyun");
        File[] zipFiles = aliyunAssets.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                return name != null && name.endsWith(".zip");
            }
        });
        if (zipFiles!= null && zipFiles.length > 0) {
            for (File zipFile : zipFiles) {
                // Example: for ".../aliyun/a.zip" cutting the last 4 characters gives
                // ".../aliyun/a", and the archive is unpacked only when that path does not exist
                // yet.
                int length = zipFile.getAbsolutePath().length();
                if (!new File(zipFile.getAbsolutePath().substring(0, length - 4)).exists()) {
                    try {
                        unzip(zipFile.getAbsolutePath(), cacheRoot + "aliyun");
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Removes whatever the failed extraction left under that name so the next
                        // call tries again.
                        deleteDir(new File(zipFile.getAbsolutePath().substring(0, length - 4)));
                    }
                }
            }
        }
    }
    /**
     * Deletes children first, because File.delete fails on a folder that is not empty.
     */
    private static void deleteDir(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDir(child);
            }
        }
        file.delete();
    }
    public static void unzip(String zipFilename, String unzipLocation) throws Exception {
        ZipInputStream inputStream = new ZipInputStream(new FileInputStream(zipFilename));
        try {
        ZipEntry zipEntry = null;
        while((zipEntry = inputStream.getNextEntry()) != null) {
            String name = zipEntry.getName();
            if(zipEntry.isDirectory()) {
                name = name.substring(0, name.length() - 1);
                File file = new File(unzipLocation + File.separator + name);
                file.mkdirs();
            } else {
                File file = new File(unzipLocation + File.separator + name);
                // createNewFile throws if the parent folder does not exist, so nested files depend
                // on their folder entries coming earlier in the archive.
                file.createNewFile();
                FileOutputStream outputStream = new FileOutputStream(file);
                try {
                byte readBuffer[] = new byte[1024];
                int read;
                // ZipInputStream.read returns -1 at the end of the current entry, so this loop
                // copies just one entry.
                while((read = inputStream.read(readBuffer)) != -1) {
                    outputStream.write(readBuffer,0, read);
                    outputStream.flush();
                }
                } finally {
                outputStream.close();
                }
            }
        }
        } finally {
        inputStream.close();
        }
    }
    /**
     * 获取美颜参数资源路径
     */
    public static String[] getFilterPaths(Context context){
        String root = StorageUtils.getCacheDirectory(context)
                .getAbsolutePath() + File.separator + "aliyun" + File.separator;
        File rootFile = new File(root);
        File filterFiles = new File(rootFile,"filter");
        String[] list = filterFiles.list();
        String[] filterPaths = null;
        if (list != null && list.length != 0){
            filterPaths = new String[list.length+1];
            filterPaths[0] = null;
            for (int i = 0 ;i < list.length;i++){
                String filePath = filterFiles.getPath() + "/" + list[i];
                filterPaths[i+1] = filePath;
            }
        }
        return filterPaths;
    }
}
