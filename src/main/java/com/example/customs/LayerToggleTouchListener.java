/*
 * Toggles the map-selection menu from the select button. Each new press flips selectMenuState
 * between 0 and 1, shows or hides the add and history buttons, and restyles the select button to
 * match.
 */
package com.example.customs;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import com.example.mymapsurvey.R;

class LayerToggleTouchListener implements View.OnTouchListener {
    final TileViewLayoutActivity activity;

    LayerToggleTouchListener(TileViewLayoutActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The toggle fires once per press.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // selectMenuState is a flag: 1 shows the add and history buttons with a dark select
                // button, and 0 hides them.
                if (this.activity.selectMenuState == 0) {
                    this.activity.addButton.setVisibility(View.VISIBLE);
                    this.activity.historyButton.setVisibility(View.VISIBLE);
                    this.activity.selectMenuState = 1;
                    this.activity.selectButton.setBackgroundColor(Color.parseColor("#6e6e6e"));
                    // setBackgroundColor installs a new color drawable, so the alpha of 200 out of
                    // 255 has to be applied again after every color change.
                    this.activity.selectButton.getBackground().setAlpha(200);
                    this.activity.selectButton.setImageResource(R.drawable.mapselect_black);
                    break;
                }
                // Reached for any nonzero state, which is treated as open and reset to 0.
                this.activity.addButton.setVisibility(View.GONE);
                this.activity.historyButton.setVisibility(View.GONE);
                this.activity.selectMenuState = 0;
                this.activity.selectButton.setBackgroundColor(Color.WHITE);
                this.activity.selectButton.getBackground().setAlpha(200);
                this.activity.selectButton.setImageResource(R.drawable.mapselect_white);
                break;
        }
        // Returning true consumes the whole gesture, so move and up events do not fire the toggle
        // again.
        return true;
    }
}
