/*
 * Click handler that asks MyPersonalDataFragment to show its photo dialog for changing the avatar;
 * it holds nothing but that fragment reference.
 */
package com.example.myFragments;

import android.view.View;

class ChangeHeadClickListener implements View.OnClickListener {
    final MyPersonalDataFragment personalDataFragment;

    ChangeHeadClickListener(MyPersonalDataFragment myPersonalDataFragment) {
        personalDataFragment = myPersonalDataFragment;
    }

    @Override
    public void onClick(View v) {
        personalDataFragment.showPhotoDialog();
    }
}
