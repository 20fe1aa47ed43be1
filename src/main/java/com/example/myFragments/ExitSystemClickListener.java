/*
 * Logout handler. It stores the value "key" under the name "key" in the private "outkey"
 * preferences, then finishes the hosting activity.
 */
package com.example.myFragments;

import android.content.Context;
import android.view.View;

class ExitSystemClickListener implements View.OnClickListener {
    final MySecuritySetting securitySetting;

    ExitSystemClickListener(MySecuritySetting mySecuritySetting) {
        securitySetting = mySecuritySetting;
    }

    @Override
    public void onClick(View v) {
        securitySetting.getActivity().getSharedPreferences("outkey", Context.MODE_PRIVATE).edit().putString("key", "key").apply();
        securitySetting.getActivity().finish();
    }
}
