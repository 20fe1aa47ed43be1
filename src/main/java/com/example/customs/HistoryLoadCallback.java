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
        // An empty answer lists nothing, and the handler still ends the refresh.
        activity.messageHandler.obtainMessage(0, "").sendToTarget();
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (response.isSuccessful()) {
            // The body is read here; what 0 parses it into the adapter's list on the handler's
            // thread, since a ListView's adapter must not change off the UI thread.
            activity.messageHandler.obtainMessage(0, response.body().string()).sendToTarget();
        } else {
            response.close();
            onFailure(call, null);
        }
    }
}
