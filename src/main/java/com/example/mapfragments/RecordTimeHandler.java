/*
 * Receives RecordTimerThread ticks on this handler's looper and updates the record button's time
 * text and volume display, or ends recording once the count passes 60.
 */
package com.example.mapfragments;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class RecordTimeHandler extends Handler {
    /**
     * A weak reference lets the button be collected while messages are still queued; such messages
     * are then dropped.
     */
    private final WeakReference<RecordButton> buttonRef;

    public RecordTimeHandler(RecordButton recordButton) {
        this.buttonRef = new WeakReference<RecordButton>(recordButton);
    }

    @Override
    public void handleMessage(Message msg) {
        RecordButton recordButton = this.buttonRef.get();
        if (recordButton == null) {
            return;
        }
        if (msg.what == 33333721) {
            // For example arg1 61 calls onRecordTimeout, while 60 still shows 60".
            if (msg.arg1 > 60) {
                recordButton.onRecordTimeout();
            } else {
                recordButton.updateVolume(msg.arg2);
                recordButton.timeText.setText(msg.arg1 + "\"");//updateVolume(结合 VoiceRecorder.getAmplitudeLevel  获取录音语音大小 )
            }
        }
    }
}
