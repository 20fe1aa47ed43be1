/*
 * Zooms the map in on each press by adding 0.2 to the current scale, and consumes the gesture; no
 * upper bound is checked here.
 */
package com.example.customs;

import android.view.MotionEvent;
import android.view.View;

class ZoomInTouchListener implements View.OnTouchListener {
    final TileViewLayoutActivity activity;

    ZoomInTouchListener(TileViewLayoutActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Example: scale 1.0 becomes 1.2, then 1.4 on the next press.
                this.activity.tileView.setScale(this.activity.tileView.getScale() + 0.2f);
                break;
        }
        return true;
    }
}
