/*
 * Static helpers shared by activities. They cover a date stamp for file names, window flags for
 * translucent bars and for blocking touches while loading, and path helpers. There is also a
 * blocking HTTP download to a local file. A static list collects the activities passed to
 * addActivity.
 */
package com.example.utils;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Activity 与文件的公共方法
 */
public class ActivityHelper {

    // 打开过的 activity
    private static List<Activity> activities = new ArrayList<>();

    /**
     * 当前日期，如 20240101，用于文件名（历史记录按这个日期筛选）
     */
    public static String getTimeStamp() {
        // Eight digits, year then month then day, each zero padded, taken from the device clock in
        // its default time zone.
        return new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());
    }

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    /**
     * 状态栏透明化
     */
    public static void initStatusBar(Activity activity) {
        // The translucent flags exist from API 19 (KITKAT); older devices keep their default bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * 导航栏透明化
     */
    public static void applyWindowStyle(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    /**
     * 加载中时窗口不接收触摸，加载结束后恢复；activity 已不在时什么也不做
     */
    public static void setLoading(Activity activity, boolean loading) {
        if (activity == null) {
            return;
        }
        if (loading) {
            // FLAG_NOT_TOUCHABLE stops this window receiving touches, so every true call needs a
            // matching false call or the screen stays unresponsive.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }

    /**
     * 文件所在的目录
     */
    public static String getParentDir(String path) {
        // Returns null for a path with no parent part, such as a bare file name.
        return new File(path).getParent();
    }

    /**
     * 目录 dir 下名为 name 的文件路径，目录不存在时创建
     */
    public static String buildFilePath(String dir, String name) throws IOException {
        File folder = new File(dir);
        // An existing directory skips creation. If the directory cannot be created, an IOException
        // is thrown instead of returning a path that cannot be written.
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new IOException("无法创建目录 " + dir);
        }
        return new File(folder, name).getAbsolutePath();
    }

    /**
     * 下载文件到本地路径（阻塞，不可在主线程调用），成功返回 true
     */
    public static boolean downloadFile(String url, String localPath) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            // Any status other than 200 returns false before the local file is created.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                conn.disconnect();
                return false;
            }
            File file = new File(localPath);
            // The result of mkdirs is ignored; a missing directory shows up as an IOException when
            // the output stream opens.
            file.getParentFile().mkdirs();
            InputStream is = conn.getInputStream();
            OutputStream os = new FileOutputStream(file);
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = is.read(buffer)) != -1) {
                os.write(buffer, 0, len);
            }
            os.close();
            is.close();
            conn.disconnect();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
