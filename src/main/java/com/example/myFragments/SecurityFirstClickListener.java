package com.example.myFragments;

import android.view.View;

class SecurityFirstClickListener implements View.OnClickListener {
    final MySecuritySetting securitySetting;

    SecurityFirstClickListener(MySecuritySetting mySecuritySetting) {
        securitySetting = mySecuritySetting;
    }

    @Override
    public void onClick(View v) {
        securitySetting.checkUpdates();
    }
}
