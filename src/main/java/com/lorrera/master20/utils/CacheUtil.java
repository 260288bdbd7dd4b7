/*
 * Measures and clears the app's internal cache directory and, while external storage is mounted,
 * its external cache directory. getTotalCacheSize sums both trees with the recursive getFolderSize
 * and turns the byte count into a label with formatSize; clearAllCache removes both trees through
 * the recursive deleteDir.
 */
package com.lorrera.master20.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

public class CacheUtil {

    // 获取文件夹大小
    //Context.getExternalFilesDir() --> SDCard/Android/data/你的应用的包名/files/ 目录，一般放一些长时间保存的数据
    //Context.getExternalCacheDir() --> SDCard/Android/data/你的应用包名/cache/目录，一般存放临时缓存数据
    public static long getFolderSize(File file) {
        long size = 0;
        try {
            // A null file, or a null list from listFiles for a non-directory, throws inside the
            // try; the catch then returns the bytes counted so far, so such an entry adds 0.
            File[] fileList = file.listFiles();
                int fileCount = fileList.length;
                for (int i = 0; i < fileCount; i++) {
                    if (fileList[i].isDirectory()) {
                        size += getFolderSize(fileList[i]);
                    } else {
                        size+= fileList[i].length();
                    }

                }
            return size;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    //格式化单位
    public static String formatSize(double size) {
        double kiloByte = size / 1024;
        // Sizes below 1024 bytes all read "0K"; above that, each step divides by 1024 and the
        // first unit whose value is under 1024 is used, rounded half-up to two places: 1536 bytes
        // gives 1.5 and prints "1.50KB".
        if (kiloByte < 1) {
            return "0K";
        }

        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            return new BigDecimal(Double.toString(kiloByte)).setScale(2, RoundingMode.HALF_UP).toPlainString() + "KB";
        }

        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return new BigDecimal(Double.toString(megaByte)).setScale(2, RoundingMode.HALF_UP).toPlainString() + "MB";
        }

        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            return new BigDecimal(Double.toString(gigaByte)).setScale(2, RoundingMode.HALF_UP).toPlainString() + "GB";
        }
        return new BigDecimal(teraBytes).setScale(2, RoundingMode.HALF_UP).toPlainString() + "TB";
    }


    //获取缓存大小
    public static String  getTotalCacheSize(Context context) {
        long cacheSize = getFolderSize(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }
        return formatSize(cacheSize);
    }


    //清除缓存
    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    //清除缓存
    private static boolean deleteDir(File dir) {
        // Children are deleted depth-first before the folder itself, because File.delete fails on
        // a non-empty directory; the first failure stops the walk and returns false. The cache
        // folder itself is removed too.
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return dir != null && dir.delete();
    }




}
