/*
 * Acts only on the first touch of a press and reverses the screen state set up by the move
 * callback. The hidden marker view comes back and the move controls disappear. The marker list and
 * the marker's tag were not changed when the move started, so nothing else needs restoring.
 */
package com.example.customs;

import android.view.MotionEvent;
import android.view.View;

/**
 * Cancels a move: the marker is shown again at its old point and markerMode returns to 0.
 */
class CancelMarkerTouchListener implements View.OnTouchListener {
    final TileViewLayoutActivity activity;

    CancelMarkerTouchListener(TileViewLayoutActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                this.activity.pendingView.setVisibility(View.VISIBLE);
                this.activity.markerMode = 0;
                this.activity.moveBlock.setVisibility(View.GONE);
                this.activity.revokeButton.setVisibility(View.GONE);
                break;
        }
        // Returning true consumes every event of the gesture, so its later events also land here
        // and are ignored.
        return true;
    }
}
