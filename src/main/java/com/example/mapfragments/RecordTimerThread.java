/*
 * Background ticker that every 300 ms posts the record time in arg1 and the recorder's volume
 * level in arg2 to the button's time handler.
 */
package com.example.mapfragments;

import android.os.Message;

class RecordTimerThread extends Thread {
	private final RecordButton recordButton;
	/**
	 * Volatile so a stopRunning call from another thread ends the loop at its next check.
	 */
	private volatile boolean running = true;
	public void stopRunning(){
		running = false;
	}

	RecordTimerThread(RecordButton recordButton) {
		this.recordButton = recordButton;
	}
	@Override
	public void run() {
		while(running){
			try {
				Thread.sleep(300);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}	
			Message msg = this.recordButton.timeHandler.obtainMessage();
			msg.what = 33333721;
			msg.arg1 = this.recordButton.getRecordTime();
			if(this.recordButton.voiceRecorder != null&&running){
				msg.arg2 = this.recordButton.voiceRecorder.getAmplitudeLevel() ;
			}else{
				// When the recorder is gone or stopping, the loop ends, but this last message
				// still goes out with arg2 not set here.
				stopRunning();
			}
			this.recordButton.timeHandler.sendMessage(msg);
		}
	}
}
