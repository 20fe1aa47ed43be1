package com.example.myFragments;

import java.io.IOException;

import okhttp3.as;

class SecuritySettingResponseCallback implements okhttp3.i {
    final MySecuritySetting securitySetting;

    SecuritySettingResponseCallback(MySecuritySetting mySecuritySetting) {
        securitySetting = mySecuritySetting;
    }

    @Override
    public void a(okhttp3.h call, IOException arg1) {
    }


    @Override
    public void a(okhttp3.h call, as response) throws IOException {
        if (response.c()) {
            String str = response.f().e();
            securitySetting.parseVersion(str);
            securitySetting.handler.sendEmptyMessage(0);
        }
    }

}
