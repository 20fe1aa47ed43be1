/*
 * Click handler for creating a map: it makes CustomAddMapActivity's progress bar visible, then
 * calls the activity's createMap, with no input checks of its own.
 */
package com.example.customs;

import android.view.View;

class CreateMapClickListener implements View.OnClickListener {
    final CustomAddMapActivity activity;

    CreateMapClickListener(CustomAddMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Progress is shown before createMap, and CustomAddMapHandler hides it on message 22.
        this.activity.progressBar.setVisibility(View.VISIBLE);
        this.activity.createMap();
    }
}
