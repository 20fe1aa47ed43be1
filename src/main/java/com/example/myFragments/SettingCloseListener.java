/*
 * Click handler that closes the screen by finishing the activity hosting the given
 * MySecuritySetting.
 */
package com.example.myFragments;

import android.view.View;

/**
 * 关闭本界面.
 */
class SettingCloseListener implements View.OnClickListener {

    final MySecuritySetting setting;

    SettingCloseListener(MySecuritySetting mySecuritySetting) {
        this.setting = mySecuritySetting;
    }

    @Override
    public void onClick(View v) {
        setting.getActivity().finish();
    }
}
