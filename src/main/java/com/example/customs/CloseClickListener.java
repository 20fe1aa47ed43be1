/*
 * Closes the add-map screen on click by finishing it, without setting a result here.
 */
package com.example.customs;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final CustomAddMapActivity activity;

    CloseClickListener(CustomAddMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
