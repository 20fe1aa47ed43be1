/*
 * Toggles ProcessActivity's interactionMode on each click.
 */
package com.example.mymapsurvey;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Switches the touch mode of the image: 1 drags and zooms it, 2 draws on it.
 */
class PersonLayoutClickListener
        implements OnClickListener {
    final ProcessActivity activity;

    PersonLayoutClickListener(ProcessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Any value other than 1, including a starting 0, becomes 1; only 1 becomes 2.
        activity.interactionMode = activity.interactionMode == 1 ? 2 : 1;
    }
}
