/*
 * Builds view scale animations that grow or shrink a view about its own center, either alone or
 * wrapped in an animation set.
 */
package com.example.mapfragments;

import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

/**
 * 动画效果类
 */
public class AnimationUtil
{
    // 创建缩放动画
    public static Animation createScaleAnimation(float scale , long duration)
    {
        // Pivot values of 0.5 relative to the view keep its center fixed; for example scale 1.2
        // over 300 ms enlarges the view by a fifth around its middle.
        ScaleAnimation scaleAnimation = new ScaleAnimation(
                1.0f , // fromX
                scale , // toX
                1.0f , // fromY
                scale , // toY
                Animation.RELATIVE_TO_SELF , // pivotXType
                0.5f , // pivotXValue
                Animation.RELATIVE_TO_SELF , // pivotYType
                0.5f // pivotYValue
        );
        scaleAnimation.setDuration(duration);
        return scaleAnimation;
    }
    
    // 创建包含一个缩放动画的动画集合
    public static Animation createScaleSetAnimation(float scale , long duration)
    {
        AnimationSet animationSet = new AnimationSet(true);

        animationSet.addAnimation(createScaleAnimation(scale , duration));
        animationSet.setDuration(duration);
        return animationSet;
    }
}
