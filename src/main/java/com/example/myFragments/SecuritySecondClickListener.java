package com.example.myFragments;

import android.view.View;

class SecuritySecondClickListener implements View.OnClickListener {
    final MySecuritySetting securitySetting;

    SecuritySecondClickListener(MySecuritySetting mySecuritySetting) {
        securitySetting = mySecuritySetting;
    }

    @Override
    public void onClick(View v) {
        securitySetting.clearCache();
    }
}
