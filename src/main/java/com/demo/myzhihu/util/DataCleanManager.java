/*
 * Empties the app's internal cache, its external cache and the WebView storage while keeping each
 * top folder itself. All three routes go through deleteContents, which clears subfolders depth
 * first before deleting them.
 */
package com.demo.myzhihu.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 清除缓存
 */
public class DataCleanManager {

    /**
     * 清除内部缓存 /data/data/包名/cache 里的内容
     */
    public static void cleanInternalCache(Context context) {
        deleteContents(context.getCacheDir());
    }

    /**
     * 清除外部缓存 /mnt/sdcard/Android/data/包名/cache 里的内容
     */
    public static void cleanExternalCache(Context context) {
        // Touches the external cache only when storage is mounted, and then only if
        // getExternalCacheDir returns a folder.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File dir = context.getExternalCacheDir();
            if (dir != null) {
                deleteContents(dir);
            }
        }
    }

    /**
     * 清除WebView的缓存
     */
    public static void cleanWebViewCache(Context context) {
        // Removes the two WebView database files by name before emptying the app_webview folder.
        context.deleteDatabase("webview.db");
        context.deleteDatabase("webviewCache.db");
        File dir = new File(context.getApplicationInfo().dataDir, "app_webview");
        if (dir.exists()) {
            deleteContents(dir);
        }
    }

    /**
     * 删除文件夹里的所有内容，文件夹本身保留
     */
    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] files = dir.listFiles();
        // listFiles returns null on an I/O error, so the method returns quietly instead of
        // looping.
        if (files == null) {
            return;
        }
        // Each subfolder is emptied before its own delete, because File.delete fails on a
        // non-empty directory; any delete that fails is ignored.
        for (File file : files) {
            if (file.isDirectory()) {
                deleteContents(file);
            }
            file.delete();
        }
    }
}
