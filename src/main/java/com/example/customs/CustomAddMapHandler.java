/*
 * Handles the outcome of the add-map upload on the looper of the thread that built this handler.
 * Message 22 hides the progress bar. On success it returns the new map id to the calling screen
 * and closes. Otherwise the screen stays open and shows uploadMessage as a toast. Every other
 * message code is ignored.
 */
package com.example.customs;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.example.utils.LogUtil;

class CustomAddMapHandler extends Handler {
    final CustomAddMapActivity activity;

    CustomAddMapHandler(CustomAddMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 22:
                this.activity.progressBar.setVisibility(View.GONE);
                if (this.activity.uploadSuccess) {
                    Intent data = new Intent();
                    data.putExtra("mapid", this.activity.newMapId);
                    LogUtil.log(this.activity.logEnabled, "setResult看看地图id有没有拿到mapId:" + this.activity.newMapId);
                    // The new map id goes back to the caller with RESULT_OK.
                    this.activity.setResult(Activity.RESULT_OK, data);
                    this.activity.finish();
                    return;
                }
                // Concatenating with "" turns the message into a String, so a null message shows
                // as "null".
                Toast.makeText(this.activity, "" + this.activity.uploadMessage, Toast.LENGTH_SHORT).show();
                return;
            default:
                return;
        }
    }
}
