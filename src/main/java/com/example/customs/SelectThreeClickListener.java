/*
 * Records the third submission choice as "three" and logs it. On submit, SubmitOrderClickListener
 * then closes the dialog and the screen without saving.
 */
package com.example.customs;

import android.view.View;

import com.example.utils.LogUtil;

class SelectThreeClickListener implements View.OnClickListener {
    final TileViewLayoutActivity activity;

    SelectThreeClickListener(TileViewLayoutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.selectedOption = "three";
        LogUtil.log(this.activity.debugEnabled, "buttonOrder---" + this.activity.selectedOption, "");
    }
}
