package com.example.myFragments;

import android.view.View;

class PersonalDataRefreshClickListener implements View.OnClickListener {
    final MyPersonalDataFragment personalDataFragment;

    PersonalDataRefreshClickListener(MyPersonalDataFragment myPersonalDataFragment) {
        personalDataFragment = myPersonalDataFragment;
    }

    @Override
    public void onClick(View v) {
        personalDataFragment.showPhotoDialog();
    }
}
