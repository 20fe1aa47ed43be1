/*
 * OkHttp callback for one of AddTaskFragment's task requests that always ends with message 0 on
 * the fragment's handler. A 2xx body goes to parseResponse, while a network failure or a bad
 * status first sets success to false and stores a network error message.
 */
package com.example.fragments;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class BaiduMapTaskCallback implements Callback {
    final AddTaskFragment fragment;

    BaiduMapTaskCallback(AddTaskFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        fragment.success = false;
        fragment.errorMessage = "网络异常，请检查网络设置！";
        fragment.handler.sendEmptyMessage(0);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if(response.isSuccessful()){
            String strResult = response.body().string();
            fragment.parseResponse(strResult);
            //更新UI
            fragment.handler.sendEmptyMessage(0);
        } else {
            response.close();
            // Routing a bad status through onFailure with a null exception reuses the same error
            // path; onFailure never reads its exception.
            onFailure(call, null);
        }
    }
}
