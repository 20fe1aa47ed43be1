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
            fragment.parseTasks(response.body().string());
            fragment.handler.sendEmptyMessage(0);
        }
    }
}
