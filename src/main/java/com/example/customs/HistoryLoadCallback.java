package com.example.customs;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class HistoryLoadCallback implements Callback {
    final CustomMapHistoryActivity activity;

    HistoryLoadCallback(CustomMapHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // no-op
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (response.isSuccessful()) {
            // The list is parsed on the network callback thread; what 0 then refreshes the adapter
            // through the handler.
            activity.parseMapList(response.body().string());
            activity.messageHandler.sendEmptyMessage(0);
        }
    }
}
