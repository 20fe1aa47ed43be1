/*
 * Clears the caches of both image loaders. Fresco is called unconditionally, so it must already be
 * initialized. Universal Image Loader is checked with isInited first because its instance may not
 * be set up.
 */
package com.example.utils;

import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 清除图片缓存：Fresco（头像）和 Universal Image Loader（轮播图，打开过采集页面才初始化）
 */
public class CacheUtil {

    public static void clearMemoryCache(Context context) {
        Fresco.getImagePipeline().clearMemoryCaches();
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().clearMemoryCache();
        }
    }

    public static void clearDiskCache(Context context) {
        Fresco.getImagePipeline().clearDiskCaches();
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().clearDiskCache();
        }
    }
}
