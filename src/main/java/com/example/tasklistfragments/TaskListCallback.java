/*
 * Receives the HTTP reply for loadTasks on OkHttp's thread and forwards a successful body to
 * BaseFragment's handler as a what-0 message. A failure posts nothing, so the list keeps its
 * current rows.
 */
package com.example.tasklistfragments;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class TaskListCallback implements Callback {
    final BaseFragment fragment;

    TaskListCallback(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        //请求失败时不做处理
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (response.isSuccessful()) {
            // The body is read here; what 0 parses it into the adapter's list on the handler's
            // thread, since a ListView's adapter must not change off the UI thread.
            fragment.handler.obtainMessage(0, response.body().string()).sendToTarget();
        } else {
            // The unused response is closed to release its connection.
            response.close();
        }
    }
}
