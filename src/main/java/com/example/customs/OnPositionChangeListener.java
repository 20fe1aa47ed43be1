package com.example.customs;

/**
 * 位置回调，传入 x、y 坐标
 */
public interface OnPositionChangeListener {

    /**
     * Both values are ints; DragBlockView passes its anchor point here.
     */
    void onPositionChanged(int absoluteX, int absoluteY);

}
