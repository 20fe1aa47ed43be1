/*
 * Click listener on the personal data screen that only shows a "saved" toast; it sends nothing and
 * changes no fields.
 */
package com.example.myFragments;

import android.view.View;
import android.widget.Toast;

class SaveSuccessClickListener implements View.OnClickListener {
    final MyPersonalDataFragment personalDataFragment;

    SaveSuccessClickListener(MyPersonalDataFragment myPersonalDataFragment) {
        personalDataFragment = myPersonalDataFragment;
    }

    @Override
    public void onClick(View v) {
        Toast.makeText(personalDataFragment.getActivity(), "保存成功", Toast.LENGTH_SHORT).show();
    }
}
