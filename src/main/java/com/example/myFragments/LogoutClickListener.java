package com.example.myFragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

class LogoutClickListener implements View.OnClickListener {
    final MySecuritySetting securitySetting;

    LogoutClickListener(MySecuritySetting mySecuritySetting) {
        securitySetting = mySecuritySetting;
    }

    @Override
    public void onClick(View v) {
        SharedPreferences savepref = securitySetting.getActivity().getSharedPreferences("outkey", Context.MODE_PRIVATE);
        savepref.edit().putString("key", "key").apply();
        securitySetting.getActivity().finish();
    }
}
