/*
 * OkHttp callback for NoCustomMapFragment's point request. A 2xx body goes to parsePoints before
 * message 0 is sent to the fragment's handler. A non-2xx response is closed unread and a network
 * failure is dropped, so neither case sends a message.
 */
package com.example.fragments;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * OkHttp calls this off the main thread, so results reach the UI through the fragment's handler.
 */
class PointsResponseCallback implements Callback {
    final NoCustomMapFragment fragment;

    PointsResponseCallback(NoCustomMapFragment nocustommapfragment) {
        super();
        fragment = nocustommapfragment;
    }

    @Override
    public void onFailure(Call call, IOException ioexception) {
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if(response.isSuccessful()) {
            fragment.parsePoints(response.body().string());
            // Message 0 is sent only after parsing, so UpdateHandler draws the parsed points.
            fragment.handler.sendEmptyMessage(0);
        } else {
            response.close();
        }
    }
}
