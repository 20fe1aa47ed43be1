/*
 * Closes whichever dialog the personal data fragment most recently stored in its shared dialog
 * field, so one must have been created before the click.
 */
package com.example.myFragments;

import android.view.View;

/**
 * 关闭dialog
 */
class DialogDismissClickListener implements View.OnClickListener {
    final MyPersonalDataFragment personalDataFragment;

    DialogDismissClickListener(MyPersonalDataFragment myPersonalDataFragment) {
        personalDataFragment = myPersonalDataFragment;
    }


    @Override
    public void onClick(View v) {
        personalDataFragment.dialog.dismiss();
    }
}
