/*
 * Turns touches on the activity's image into matrix changes or drawn strokes, reading the mode
 * from the activity on every event. Drag and pinch keep their state in activity fields: matrix is
 * the live transform, savedMatrix the transform when the gesture began, downPoint and midPoint the
 * anchors, startSpacing the first finger distance, and gestureMode 0, 1 or 2 for idle, drag or
 * zoom. Stroke drawing keeps its last point in this listener's own fields.
 */
package com.example.mymapsurvey;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * In interactionMode 1 it drags and pinch-zooms the image, and in interactionMode 2 it draws lines onto the
 * activity's canvas. Any other mode lets the event pass.
 */
class MapTouchListener implements View.OnTouchListener {
    final ProcessActivity activity;
    float prevX;
    float prevY;
    float currX;
    float currY;

    MapTouchListener(ProcessActivity activity) {
        this.activity = activity;
        prevX = 0.0F;
        prevY = 0.0F;
        currX = 0.0F;
        currY = 0.0F;
    }

    /**
     * Needs at least two pointers down. For a 30 by 40 pixel offset it returns 50.
     */
    private float spacing(MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * Averages the first two pointers: (100, 200) and (300, 400) give (200, 300).
     */
    private void midPoint(PointF point, MotionEvent event) {
        float sumX = event.getX(0) + event.getX(1);
        float sumY = event.getY(0) + event.getY(1);
        point.set(sumX / 2.0F, sumY / 2.0F);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        ImageView imageView = (ImageView) view;
        // 模式1：拖动和双指缩放图片
        if (activity.interactionMode == 1) {
            // Masking with ACTION_MASK drops the pointer index, so second-finger down and up read as
            // ACTION_POINTER_DOWN/UP.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    activity.savedMatrix.set(activity.matrix);
                    activity.downPoint.set(event.getX(), event.getY());
                    activity.gestureMode = 1;
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_POINTER_UP:
                    // Lifting any finger ends the gesture, so the remaining finger does not drag
                    // until a new first touch sets a fresh downPoint.
                    activity.gestureMode = 0;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (activity.gestureMode == 1) {
                        // Each move starts again from savedMatrix and applies the whole offset
                        // from downPoint, so offsets never pile up across moves.
                        activity.matrix.set(activity.savedMatrix);
                        activity.matrix.postTranslate(event.getX() - activity.downPoint.x, event.getY() - activity.downPoint.y);
                    } else if (activity.gestureMode == 2) {
                        float distance = spacing(event);
                        // With startSpacing 100 and a current distance of 150, the image scales by
                        // 1.5 about the midpoint.
                        if (distance > 10.0F) {
                            activity.matrix.set(activity.savedMatrix);
                            float scaleFactor = distance / activity.startSpacing;
                            activity.matrix.postScale(scaleFactor, scaleFactor, activity.midPoint.x, activity.midPoint.y);
                        }
                    }
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    activity.startSpacing = spacing(event);
                    // Zoom begins only when the fingers start more than 10 pixels apart, which
                    // keeps the later division by startSpacing away from zero.
                    if (activity.startSpacing > 10.0F) {
                        activity.savedMatrix.set(activity.matrix);
                        midPoint(activity.midPoint, event);
                        activity.gestureMode = 2;
                    }
            }

            imageView.setImageMatrix(activity.matrix);
            // Consuming the down event is what keeps move and up events coming to this listener.
            return true;
        // 模式2：在画布上画线
        } else if (activity.interactionMode == 2) {
            // The action is not masked here, so second-finger down and up events fall to default
            // and only the first finger draws.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    prevX = event.getX();
                    prevY = event.getY();
                    break;
                case MotionEvent.ACTION_UP:
                    currX = event.getX();
                    currY = event.getY();
                    // Up draws the last segment, from the previous point to where the finger
                    // lifted.
                    activity.canvas.drawLine(prevX, prevY, currX, currY, activity.paint);
                    activity.imageView.invalidate();
                    break;
                case MotionEvent.ACTION_MOVE:
                    currX = event.getX();
                    currY = event.getY();
                    activity.canvas.drawLine(prevX, prevY, currX, currY, activity.paint);
                    activity.imageView.invalidate();
                    // Moving the previous point forward chains the segments into one continuous
                    // line.
                    prevX = currX;
                    prevY = currY;
                    break;
                default:
                    break;
            }
            return true;
        } else {
            return false;
        }
    }
}
