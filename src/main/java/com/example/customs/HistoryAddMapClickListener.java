/*
 * Click handler that opens CustomAddMapActivity from the history screen with a plain intent
 * carrying no extras, keeping the history activity underneath.
 */
package com.example.customs;

import android.content.Intent;
import android.view.View;

class HistoryAddMapClickListener implements View.OnClickListener {
    final CustomMapHistoryActivity activity;

    HistoryAddMapClickListener(CustomMapHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(activity, CustomAddMapActivity.class);
        activity.startActivity(i);
    }
}
