package com.example.customs;

import android.view.View;

/**
 * A click only opens the activity's submit dialog.
 */
class ActivityActionClickListener implements View.OnClickListener {
    final TileViewLayoutActivity activity;

    ActivityActionClickListener(TileViewLayoutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.showSubmitDialog();
    }
}
