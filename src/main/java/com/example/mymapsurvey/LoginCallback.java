/*
 * Receives the OkHttp login reply and turns it into a message for the login activity's handler: 0
 * after the body has been parsed, 2 on a network failure or an error status.
 */
package com.example.mymapsurvey;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class LoginCallback implements Callback {
    final LoginActivity activity;

    LoginCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call call, IOException exception) {
        activity.handler.sendEmptyMessage(2);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // An error status shows the same notice as a failed connection.
        if (response.isSuccessful()) {
            // Parsing runs on the OkHttp callback thread before message 0 is sent, so the handler
            // reads fields that are already filled.
            activity.parseLoginResponse(response.body().string());
            activity.handler.sendEmptyMessage(0);

        } else {
            // Closing the unread body releases the connection.
            response.close();
            activity.handler.sendEmptyMessage(2);
        }
    }
}
