/*
 * Click handler that forwards to MySecuritySetting.clearCache and holds only a reference to that
 * fragment.
 */
package com.example.myFragments;

import android.view.View;

class ClearCacheClickListener implements View.OnClickListener {
    final MySecuritySetting securitySetting;

    ClearCacheClickListener(MySecuritySetting mySecuritySetting) {
        securitySetting = mySecuritySetting;
    }

    @Override
    public void onClick(View v) {
        securitySetting.clearCache();
    }
}
