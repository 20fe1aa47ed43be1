/*
 * Records the first submission choice as "one" for SubmitOrderClickListener to act on; nothing is
 * saved until submit is pressed.
 */
package com.example.customs;

import android.view.View;

class SelectOneClickListener implements View.OnClickListener {
    final TileViewLayoutActivity activity;

    SelectOneClickListener(TileViewLayoutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.selectedOption = "one";
    }
}
