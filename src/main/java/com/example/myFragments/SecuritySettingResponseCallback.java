/*
 * OkHttp callback for the security settings version query. A successful body goes to parseVersion,
 * then what 0 is posted to the fragment's handler; failed calls and error statuses post nothing.
 */
package com.example.myFragments;

import java.io.IOException;

import okhttp3.Response;

class SecuritySettingResponseCallback implements okhttp3.Callback {
    final MySecuritySetting securitySetting;

    SecuritySettingResponseCallback(MySecuritySetting mySecuritySetting) {
        securitySetting = mySecuritySetting;
    }

    @Override
    public void onFailure(okhttp3.Call call, IOException e) {
    }


    @Override
    public void onResponse(okhttp3.Call call, Response response) throws IOException {
        if (response.isSuccessful()) {
            securitySetting.parseVersion(response.body().string());
            securitySetting.handler.sendEmptyMessage(0);
        } else {
            response.close();
        }
    }

}
