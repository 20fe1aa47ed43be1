/*
 * Shows each received message's obj, cast to String, as a short toast in the application's
 * context, holding the application only through a weak reference.
 */
package com.example.yingyan.trackshow;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.lang.ref.WeakReference;

class TrackHandler extends Handler {

    TrackHandler(TrackApplication app) {
        appRef = new WeakReference<>(app);
    }
    WeakReference<TrackApplication> appRef;

    @Override
    public void handleMessage(Message msg) {
        TrackApplication app = appRef.get();
        Toast.makeText(app.appContext, (String)msg.obj, Toast.LENGTH_SHORT).show();
    }
}
