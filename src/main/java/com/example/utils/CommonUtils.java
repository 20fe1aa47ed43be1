/*
 * Decodes image files downsampled to about a target size. It uses an application context, set once
 * by init, for the screen-size fallback.
 */
package com.example.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

/**
 * 图片解码
 */
public class CommonUtils {

    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * 按目标宽高采样解码图片；控件还没有尺寸时按屏幕尺寸
     */
    public static Bitmap decodeBitmap(String path, int reqW, int reqH) {
        // init must have run before any call with a zero or negative size, or appContext is still
        // null here.
        if (reqW <= 0 || reqH <= 0) {
            DisplayMetrics dm = appContext.getResources().getDisplayMetrics();
            reqW = dm.widthPixels;
            reqH = dm.heightPixels;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int inSampleSize = 1;
        // Doubles the sample size while the halved image still covers the target. For a 4000x3000
        // file and a 1000x750 target: 2 gives 2000x1500, 4 gives 1000x750, and 8 would give 500,
        // so it stops at 4. An unreadable file leaves the sizes at -1, so the loop never runs.
        while (options.outWidth / (inSampleSize * 2) >= reqW && options.outHeight / (inSampleSize * 2) >= reqH) {
            inSampleSize *= 2;
        }
        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }
}
