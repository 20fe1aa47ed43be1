/*
 * Zooms the map out on each press by subtracting 0.2 from the current scale, and consumes the
 * gesture; no lower bound is checked here.
 */
package com.example.customs;

import android.view.MotionEvent;
import android.view.View;

class ZoomOutTouchListener implements View.OnTouchListener {
    final TileViewLayoutActivity activity;

    ZoomOutTouchListener(TileViewLayoutActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Example: scale 1.0 becomes 0.8, then 0.6 on the next press.
                this.activity.tileView.setScale(this.activity.tileView.getScale() - 0.2f);
                break;
        }
        return true;
    }
}
