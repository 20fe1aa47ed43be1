package com.example.mymapsurvey;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * In downMode 1 it drags and pinch-zooms the image, and in downMode 2 it draws lines onto the
 * activity's canvas. Any other mode lets the event pass.
 */
class MapTouchListener implements View.OnTouchListener {
    final ProcessActivity activity;
    float prevX;
    float prevY;
    float currX;
    float currY;

    MapTouchListener(ProcessActivity action) {
        this.activity = action;
        prevX = 0.0F;
        prevY = 0.0F;
        currX = 0.0F;
        currY = 0.0F;
    }

    /**
     * Needs at least two pointers. It is only called on pointer-down and on moves in zoom mode.
     */
    private float spacing(MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    private void midPoint(PointF point, MotionEvent event) {
        float sumX = event.getX(0) + event.getX(1);
        float sumY = event.getY(0) + event.getY(1);
        point.set(sumX / 2.0F, sumY / 2.0F);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        ImageView imageView = (ImageView) view;
        // 模式1：拖动和双指缩放图片
        if (activity.downMode == 1) {
            // Masking with 255 drops the pointer index, so second-finger down and up read as 5 and
            // 6.
            switch (event.getAction() & 255) {
                case 0:
                    activity.savedMatrix.set(activity.matrix);
                    activity.downPoint.set(event.getX(), event.getY());
                    activity.savedMode = 1;
                    break;
                case 1:
                case 6:
                    // Lifting any finger ends the gesture; the remaining finger does nothing until
                    // the next down.
                    activity.savedMode = 0;
                    break;
                case 2:
                    if (activity.savedMode == 1) {
                        activity.matrix.set(activity.savedMatrix);
                        activity.matrix.postTranslate(event.getX() - activity.downPoint.x, event.getY() - activity.downPoint.y);
                    } else if (activity.savedMode == 2) {
                        float distance = spacing(event);
                        if (distance > 10.0F) {
                            activity.matrix.set(activity.savedMatrix);
                            // The factor is relative to the spacing when the second finger landed:
                            // 100 px growing to 150 px gives 1.5.
                            float scaleFactor = distance / activity.scale;
                            activity.matrix.postScale(scaleFactor, scaleFactor, activity.midPoint.x, activity.midPoint.y);
                        }
                    }
                    break;
                case 5:
                    activity.scale = spacing(event);
                    // Spacings of 10 px or less are ignored, which avoids huge factors when the
                    // fingers nearly touch.
                    if (activity.scale > 10.0F) {
                        activity.savedMatrix.set(activity.matrix);
                        midPoint(activity.midPoint, event);
                        activity.savedMode = 2;
                    }
            }

            imageView.setImageMatrix(activity.matrix);
            return true;
        // 模式2：在画布上画线
        } else if (activity.downMode == 2) {
            // The action is unmasked here, so multi-finger actions carry index bits and fall to
            // default.
            switch (event.getAction()) {
                case 0:
                    prevX = event.getX();
                    prevY = event.getY();
                    break;
                case 1:
                    currX = event.getX();
                    currY = event.getY();
                    activity.canvas.drawLine(prevX, prevY, currX, currY, activity.paint);
                    activity.imageView.invalidate();
                    break;
                case 2:
                    currX = event.getX();
                    currY = event.getY();
                    activity.canvas.drawLine(prevX, prevY, currX, currY, activity.paint);
                    activity.imageView.invalidate();
                    // Each move draws one segment and starts the next from this point, which gives
                    // a continuous stroke.
                    prevX = currX;
                    prevY = currY;
                    break;
                default:
                    break;
            }
            return true;
        } else {
            // Returning false on the down event means this view gets no further events of that
            // gesture.
            return false;
        }
    }
}
