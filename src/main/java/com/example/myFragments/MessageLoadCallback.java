package com.example.myFragments;

import java.io.IOException;

import okhttp3.as;

class MessageLoadCallback implements okhttp3.i {
    final SystemMessageFragment messageFragment;

    MessageLoadCallback(SystemMessageFragment systemMessageFragment) {
        messageFragment = systemMessageFragment;
    }

    @Override
    public void a(okhttp3.h call, IOException arg1) {
        messageFragment.handler.sendEmptyMessage(22);
    }

    @Override
    public void a(okhttp3.h call, as response) throws IOException {
        if (response.c()) {
            String str = response.f().e();
            messageFragment.parseMessages(str);
            messageFragment.handler.sendEmptyMessage(0);
        }
    }
}
