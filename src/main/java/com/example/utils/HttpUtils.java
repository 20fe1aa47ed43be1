/*
 * Sends asynchronous GET requests through one shared OkHttpClient, so all calls reuse its
 * connection pool and dispatcher threads.
 */
package com.example.utils;

import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * 网络请求：OkHttp 异步 GET，回调在 OkHttp 的工作线程执行
 */
public class HttpUtils {

    private static final OkHttpClient client = new OkHttpClient();

    public static void sendHttpRequest(String url, Callback callback) {
        Request request = new Request.Builder().url(url).build();
        client.newCall(request).enqueue(callback);
    }
}
