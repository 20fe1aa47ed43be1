/*
 * Click handler that closes the history screen by calling finish() on CustomMapHistoryActivity,
 * without setting any result here.
 */
package com.example.customs;

import android.view.View;

class HistoryCloseListener implements View.OnClickListener {
    final CustomMapHistoryActivity activity;

    HistoryCloseListener(CustomMapHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
