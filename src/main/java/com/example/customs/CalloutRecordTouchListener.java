/*
 * Touch handler for a callout's record control. On a first-finger down it hands markerPoint[0] and
 * markerPoint[1], in that order, to the callout's managerListener as x and y.
 */
package com.example.customs;

import android.view.MotionEvent;
import android.view.View;

/**
 * 手指按下时，把 marker 的坐标传给 managerListener
 */
class CalloutRecordTouchListener implements View.OnTouchListener {
    /**
     * The callout is read on every touch, so later changes to its markerPoint or managerListener
     * take effect without rebuilding this listener.
     */
    final MarkerCallout callout;

    CalloutRecordTouchListener(MarkerCallout callout) {
        this.callout = callout;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Masking drops the pointer index, so secondary-pointer events match their own cases.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                if (callout.managerListener != null) {
                    // Only a first-finger down reports the marker, and only when managerListener
                    // is set.
                    callout.managerListener.onLocation(callout.markerPoint[0], callout.markerPoint[1]);
                }
                break;
            // Moves, ups and extra fingers are matched only so that they fall through to the
            // shared return.
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                break;
            case MotionEvent.ACTION_POINTER_UP:
                break;
        }
        // Returning true consumes every event.
        return true;
    }
}
