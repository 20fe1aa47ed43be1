/*
 * Records the second choice as "tow", spelled that way, and SubmitOrderClickListener compares
 * against that exact string.
 */
package com.example.customs;

import android.view.View;

class SelectTwoClickListener implements View.OnClickListener {
    final TileViewLayoutActivity activity;

    SelectTwoClickListener(TileViewLayoutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.selectedOption = "tow";
    }
}
