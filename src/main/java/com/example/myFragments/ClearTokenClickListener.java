/*
 * Logs out from the security settings screen by overwriting the saved token in the private tokensp
 * preferences with an empty string, then starting LoginActivity.
 */
package com.example.myFragments;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.example.mymapsurvey.LoginActivity;

/**
 * 设置界面--清除Token
 */
class ClearTokenClickListener implements View.OnClickListener {
    final MySecuritySetting securitySetting;

    ClearTokenClickListener(MySecuritySetting mySecuritySetting) {
        securitySetting = mySecuritySetting;
    }

    @Override
    public void onClick(View v) {
        // apply() writes asynchronously, so the login screen starts without waiting for the disk
        // write.
        securitySetting.getActivity().getSharedPreferences("tokensp", Context.MODE_PRIVATE).edit().putString("token", "").apply();
        Intent i = new Intent(securitySetting.getActivity(), LoginActivity.class);
        securitySetting.getActivity().startActivity(i);
    }
}
