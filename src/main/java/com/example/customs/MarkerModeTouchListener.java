/*
 * Switches add-marker mode from the add-anchor button on each press. markerMode 0 goes to 1 and 1
 * goes back to 0, and the button style and markBlock visibility change to match. In mode 2 a press
 * does nothing, so a pending move is left alone.
 */
package com.example.customs;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import com.example.mymapsurvey.R;

class MarkerModeTouchListener implements View.OnTouchListener {
    final TileViewLayoutActivity activity;

    MarkerModeTouchListener(TileViewLayoutActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                if (this.activity.markerMode == 0) {
                    // Any open callout is taken off the map before add mode begins.
                    this.activity.getTileView().removeCallout(this.activity.callout);
                    this.activity.markBlock.setVisibility(View.VISIBLE);
                    this.activity.markerMode = 1;
                    this.activity.addAnchorButton.setBackgroundColor(Color.parseColor("#6e6e6e"));
                    this.activity.addAnchorButton.getBackground().setAlpha(200);
                    this.activity.addAnchorButton.setImageResource(R.drawable.map_addanchor_black);
                    break;
                } else if (this.activity.markerMode != 2) {
                    this.activity.markBlock.setVisibility(View.GONE);
                    this.activity.markerMode = 0;
                    this.activity.addAnchorButton.setBackgroundColor(Color.WHITE);
                    this.activity.addAnchorButton.getBackground().setAlpha(200);
                    this.activity.addAnchorButton.setImageResource(R.drawable.map_addanchor2);
                    break;
                }
                break;
        }
        // Consumes every event of the gesture, including those that change nothing.
        return true;
    }
}
