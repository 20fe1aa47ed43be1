/*
 * Acts on the choice stored by the three select listeners when submit is pressed. "one" and "tow"
 * both save the survey XML and close the dialog. "three" closes the dialog and the screen without
 * saving. An empty choice only shows a toast asking for a choice.
 */
package com.example.customs;

import android.view.View;
import android.widget.Toast;

import com.example.utils.LogUtil;

class SubmitOrderClickListener implements View.OnClickListener {
    final TileViewLayoutActivity activity;

    SubmitOrderClickListener(TileViewLayoutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LogUtil.log(this.activity.debugEnabled, "buttonOrder---" + this.activity.selectedOption, "");
        if ("one".equals(this.activity.selectedOption)) {
            this.activity.saveSurveyXml();
            this.activity.dialog.dismiss();
        } else if ("tow".equals(this.activity.selectedOption)) {
            this.activity.saveSurveyXml();
            this.activity.dialog.dismiss();
        } else if ("three".equals(this.activity.selectedOption)) {
            this.activity.dialog.dismiss();
            this.activity.finish();
        } else if ("".equals(this.activity.selectedOption)) {
            Toast.makeText(this.activity, "请选择任务的提交方式！", Toast.LENGTH_SHORT).show();
        }
    }
}
