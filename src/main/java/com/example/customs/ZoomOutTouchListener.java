package com.example.customs;

import android.view.MotionEvent;
import android.view.View;

/**
 * Each press subtracts 0.2 from the scale, for example 1.0 to 0.8, and no lower bound is checked
 * here.
 */
class ZoomOutTouchListener implements View.OnTouchListener {
    final TileViewLayoutActivity activity;

    ZoomOutTouchListener(TileViewLayoutActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction() & 255) {
            case 0:
                this.activity.tileView.setScale(this.activity.tileView.getScale() - 0.2f);
                break;
        }
        return true;
    }
}
