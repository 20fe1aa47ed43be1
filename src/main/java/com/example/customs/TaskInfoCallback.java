/*
 * OkHttp callback for TileViewLayoutActivity's task-info request. A 2xx body goes to loadMarkers
 * and then message 0 is posted to the handler; a non-2xx response is closed and a network failure
 * does nothing.
 */
package com.example.customs;

import java.io.IOException;

class TaskInfoCallback implements okhttp3.Callback {
    final TileViewLayoutActivity activity;

    TaskInfoCallback(TileViewLayoutActivity activity) {
        this.activity = activity;
    }

    /**
     * Failures are ignored, so no handler message is sent.
     */
    @Override
    public void onFailure(okhttp3.Call call, IOException e) {
    }

    @Override
    public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
        // OkHttp calls back off the UI thread, so markers load here and message 0 drives the UI
        // work. Markers load first because the handler reads them.
        if (response.isSuccessful()) {
            this.activity.loadMarkers(response.body().string());
            this.activity.handler.sendEmptyMessage(0);
        } else {
            // The body is never read on this path, so closing the response releases its
            // connection.
            response.close();
        }
    }
}
