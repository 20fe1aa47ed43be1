/*
 * OkHttp callback for message page requests. A successful body is parsed into the fragment's
 * messages and what 0 is posted to its handler. A network failure or a non-success status posts
 * 22, so the UI always leaves its loading state.
 */
package com.example.myFragments;

import java.io.IOException;

import okhttp3.Response;

class MessageLoadCallback implements okhttp3.Callback {
    final SystemMessageFragment messageFragment;

    MessageLoadCallback(SystemMessageFragment systemMessageFragment) {
        messageFragment = systemMessageFragment;
    }

    @Override
    public void onFailure(okhttp3.Call call, IOException e) {
        messageFragment.handler.sendEmptyMessage(22);
    }

    @Override
    public void onResponse(okhttp3.Call call, Response response) throws IOException {
        if (response.isSuccessful()) {
            // Parsing runs here, off the UI thread; only the handler message leads to view
            // changes.
            messageFragment.parseMessages(response.body().string());
            messageFragment.handler.sendEmptyMessage(0);
        } else {
            response.close();
            messageFragment.handler.sendEmptyMessage(22);
        }
    }
}
