/*
 * OkHttp callback for personal data updates. A successful body is passed to the fragment's
 * parseResult, then what 0 is posted so PersonalDataHandler shows the message.
 */
package com.example.myFragments;

import java.io.IOException;

import okhttp3.Response;

class PersonalDataResponseCallback implements okhttp3.Callback {
    final MyPersonalDataFragment personalDataFragment;

    PersonalDataResponseCallback(MyPersonalDataFragment myPersonalDataFragment) {
        personalDataFragment = myPersonalDataFragment;
    }

    @Override
    public void onFailure(okhttp3.Call call, IOException e) {
    }

    @Override
    public void onResponse(okhttp3.Call call, Response response) throws IOException {
        if (response.isSuccessful()) {
            personalDataFragment.parseResult(response.body().string());
            personalDataFragment.handler.sendEmptyMessage(0);
        } else {
            // Non-success responses are closed to release the connection and post nothing.
            response.close();
        }
    }

}
