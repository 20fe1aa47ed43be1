/*
 * Gallery subclass used for the rotating image strip. It adds read-only reflection settings with
 * fixed defaults and a LayoutParams type for its items.
 */
package com.example.roundRobins.fancy;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * 轮转图片的Gallery，每一项由CoverFlowAdapter包装成FancyCoverFlowItemWrapper。
 * The reflection settings are read by CoverFlowAdapter for each item; reflection is off.
 */
@SuppressWarnings("deprecation")
public class FancyCoverFlow extends Gallery {

    /**
     * There are no setters, so the getters always return false, 20 and 0.4; the gap and ratio
     * matter only if reflecting is turned on.
     */
    private boolean reflecting = false;
    private int reflectionGap = 20;
    private float reflectionRatio = 0.4f;

    public FancyCoverFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isReflecting() {
        return reflecting;
    }

    public int getReflectionGap() {
        return reflectionGap;
    }

    public float getReflectionRatio() {
        return reflectionRatio;
    }

    /**
     * Gallery casts its children's layout params to Gallery.LayoutParams.
     */
    public static class LayoutParams extends Gallery.LayoutParams {
        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
