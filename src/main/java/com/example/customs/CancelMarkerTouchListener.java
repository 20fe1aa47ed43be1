package com.example.customs;

import android.view.MotionEvent;
import android.view.View;

/**
 * Cancels a move: the marker is shown again at its old point and offsetY returns to 0.
 */
class CancelMarkerTouchListener implements View.OnTouchListener {
    final TileViewLayoutActivity activity;

    CancelMarkerTouchListener(TileViewLayoutActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction() & 255) {
            case 0:
                this.activity.pendingView.setVisibility(View.VISIBLE);
                this.activity.offsetY = 0;
                this.activity.moveBlock.setVisibility(View.GONE);
                this.activity.revokeButton.setVisibility(View.GONE);
                break;
        }
        return true;
    }
}
