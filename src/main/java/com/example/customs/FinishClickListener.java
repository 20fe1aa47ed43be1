/*
 * Closes the tile view screen on click by finishing the activity, with no result set and nothing
 * saved here.
 */
package com.example.customs;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final TileViewLayoutActivity activity;

    FinishClickListener(TileViewLayoutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
