/*
 * Reports a version check: on message 0 it reads the installed version name into MySecuritySetting
 * and toasts whether it equals the latestVersion already stored there.
 */
package com.example.myFragments;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class VersionCheckHandler extends Handler {

    final MySecuritySetting setting;

    /**
     * Created without a Looper argument, so messages are handled on the looper of the thread that
     * constructs it.
     */
    VersionCheckHandler(MySecuritySetting mySecuritySetting) {
        this.setting = mySecuritySetting;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                setting.currentVersion = setting.getVersionName();
                if (setting.currentVersion.equals(setting.latestVersion)) {
                    Toast.makeText(setting.getActivity(), "当前版本是最新版", Toast.LENGTH_SHORT)
                            .show();
                } else {
                    Toast.makeText(setting.getActivity(), "更新版本", Toast.LENGTH_SHORT)
                            .show();
                }
                break;
            default:
                break;
        }
    }
}
