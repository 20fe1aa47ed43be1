/*
 * Opens the opinion screen on click: each click builds a fresh OpinionFragment, stores it on the
 * shared MySecuritySetting and adds it over the add_task_fragment_lllj container.
 */
package com.example.myFragments;

import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.example.mymapsurvey.R;

class OpinionClickListener implements View.OnClickListener {

    final MySecuritySetting setting;

    OpinionClickListener(MySecuritySetting mySecuritySetting) {
        this.setting = mySecuritySetting;
    }

    @Override
    public void onClick(View v) {
        setting.opinionFragment = new OpinionFragment();
        FragmentTransaction transaction = setting.getActivity().getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.add_task_fragment_lllj, setting.opinionFragment);
        // The back-stack entry lets the Back key remove the added fragment again.
        transaction.addToBackStack(null);
        transaction.commit();
    }
}
