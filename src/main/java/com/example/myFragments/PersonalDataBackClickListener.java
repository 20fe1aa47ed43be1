/*
 * Back button of the personal data screen, which finishes the whole hosting activity rather than
 * popping only the fragment.
 */
package com.example.myFragments;

import android.view.View;

/**
 * 个人资料--返回
 */
class PersonalDataBackClickListener implements View.OnClickListener {
    final MyPersonalDataFragment personalDataFragment;

    PersonalDataBackClickListener(MyPersonalDataFragment myPersonalDataFragment) {
        personalDataFragment = myPersonalDataFragment;
    }

    @Override
    public void onClick(View v) {
        personalDataFragment.getActivity().finish();
    }
}
