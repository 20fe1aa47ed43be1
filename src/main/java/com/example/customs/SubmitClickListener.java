/*
 * Click handler bound to a TileViewLayoutActivity; it keeps only that reference and calls the
 * activity each time it fires.
 */
package com.example.customs;

import android.view.View;

/**
 * A click only opens the activity's submit dialog.
 */
class SubmitClickListener implements View.OnClickListener {
    final TileViewLayoutActivity activity;

    SubmitClickListener(TileViewLayoutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.showSubmitDialog();
    }
}
