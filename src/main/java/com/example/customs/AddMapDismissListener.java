/*
 * Click handler that dismisses the dialog held in CustomAddMapActivity's dialog field whenever the
 * bound view is tapped.
 */
package com.example.customs;

import android.view.View;

class AddMapDismissListener implements View.OnClickListener {
    final CustomAddMapActivity activity;

    AddMapDismissListener(CustomAddMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
    }
}
