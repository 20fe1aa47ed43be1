/*
 * OkHttp callback for a bind request from CustomMapHistoryActivity's list. On a 2xx response it
 * parses the JSON body, stores its success flag and message on the activity, and posts message
 * what 1 to messageHandler with the row index in arg1. A non-2xx response is only closed, and a
 * network failure sends nothing.
 */
package com.example.customs;

import android.os.Message;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定机房
 */
class HistoryBindCallback implements Callback {
    final CustomMapHistoryActivity activity;
    /**
     * Row index of the bound item, passed on to the handler as arg1.
     */
    final int position;

    HistoryBindCallback(CustomMapHistoryActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    /**
     * Nothing is posted on failure, so the handler never receives what 1 for this request.
     */
    @Override
    public void onFailure(Call call, IOException e) {
        // no-op
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (response.isSuccessful()) {
            try {
                // string() reads the whole body and closes it, so this branch needs no explicit
                // close.
                JSONObject jo = new JSONObject(response.body().string());
                // These fields are set before the message is sent, so the handler reads this
                // response's success and message.
                activity.bindSuccess = jo.getBoolean("success");
                activity.bindMessage = jo.getString("message");
            } catch (JSONException e) {
                // A body that is not JSON, or that lacks either field, counts as a failed bind.
                // bindMessage then keeps whatever value it held before, and the message is still
                // sent.
                activity.bindSuccess = false;
            }
            Message msg = activity.messageHandler.obtainMessage();
            msg.what = 1;
            msg.arg1 = position;
            activity.messageHandler.sendMessage(msg);
        } else {
            response.close();
        }
    }
}
