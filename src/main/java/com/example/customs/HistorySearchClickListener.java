/*
 * Click handler bound to CustomMapHistoryActivity. It keeps no state of its own, and each click
 * calls two activity methods in a fixed order.
 */
package com.example.customs;

import android.view.View;

class HistorySearchClickListener implements View.OnClickListener {
    final CustomMapHistoryActivity activity;

    HistorySearchClickListener(CustomMapHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Rebuilds the views through initViews, then hides the soft keyboard.
        activity.initViews();
        activity.hideKeyboard();
    }
}
