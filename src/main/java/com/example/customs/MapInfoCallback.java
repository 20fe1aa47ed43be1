/*
 * OkHttp callback for TileViewLayoutActivity's map-info request. A 2xx body goes to loadMapInfo
 * and then message 2 is posted; a non-2xx response is only closed.
 */
package com.example.customs;

import java.io.IOException;

class MapInfoCallback implements okhttp3.Callback {
    final TileViewLayoutActivity activity;

    MapInfoCallback(TileViewLayoutActivity activity) {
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
        // Map info is loaded on the OkHttp thread before message 2 is posted, because the handler
        // sets up the tile view from it.
        if (response.isSuccessful()) {
            this.activity.loadMapInfo(response.body().string());
            this.activity.handler.sendEmptyMessage(2);
        } else {
            // No message is sent on this path, so the handler never runs its map-info step for
            // this request.
            response.close();
        }
    }
}
