/*
 * Dismisses the tile view screen's dialog on click; the activity's dialog field must be set before
 * any click arrives.
 */
package com.example.customs;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
    final TileViewLayoutActivity activity;

    DismissDialogClickListener(TileViewLayoutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.dialog.dismiss();
    }
}
