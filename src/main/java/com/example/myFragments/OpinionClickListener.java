package com.example.myFragments;

import android.support.v4.app.ar;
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
        ar transaction = setting.getActivity().f().a();
        transaction.a(R.id.add_task_fragment_lllj, setting.opinionFragment);
        transaction.a((String) null);
        transaction.a();
    }
}
