package com.example.myFragments;

import java.io.IOException;

import okhttp3.as;

class PersonalDataResponseCallback implements okhttp3.i {
    final MyPersonalDataFragment personalDataFragment;

    PersonalDataResponseCallback(MyPersonalDataFragment myPersonalDataFragment) {
        personalDataFragment = myPersonalDataFragment;
    }

    @Override
    public void a(okhttp3.h call, IOException arg1) {
    }

    @Override
    public void a(okhttp3.h call, as response) throws IOException {
        if (response.c()) {
            String str = response.f().e();
            personalDataFragment.parseResult(str);
            personalDataFragment.handler.sendEmptyMessage(0);
        }
    }

}
