/*
 * Async HTTP JSON handler for personal data requests. It reads the success flag and message from
 * the reply and only logs them, changing no fragment state.
 */
package com.example.myFragments;

import android.util.Log;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

class PersonalDataJsonResponseHandler extends com.loopj.android.http.JsonHttpResponseHandler {
    final MyPersonalDataFragment personalDataFragment;

    PersonalDataJsonResponseHandler(MyPersonalDataFragment myPersonalDataFragment) {
        personalDataFragment = myPersonalDataFragment;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        try {
            // getBoolean and getString throw JSONException when a key is missing or cannot be
            // converted, which lands in the catch below.
            boolean success = response.getBoolean("success");
            String message  = response.getString("message");
            Log.d("lj", "onSuccess() returned: li" + success + message);
        } catch (JSONException e) {
            Log.d("lj", "onSuccess() returned: jie失败");
            e.printStackTrace();
        }
    }
}
