/*
 * Click handler that forwards to MySecuritySetting.checkUpdates and keeps no state beyond the
 * fragment reference.
 */
package com.example.myFragments;

import android.view.View;

class CheckUpdatesClickListener implements View.OnClickListener {
    final MySecuritySetting securitySetting;

    CheckUpdatesClickListener(MySecuritySetting mySecuritySetting) {
        securitySetting = mySecuritySetting;
    }

    @Override
    public void onClick(View v) {
        securitySetting.checkUpdates();
    }
}
