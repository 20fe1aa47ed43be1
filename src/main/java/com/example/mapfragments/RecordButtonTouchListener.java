/*
 * Drives a hold-to-record button. A finger going down starts recording and swaps the hint for a
 * running timer. Lifting or cancelling the gesture stops recording. All the state it changes lives
 * on the shared RecordButton.
 */
package com.example.mapfragments;

import android.view.MotionEvent;
import android.view.View;

class RecordButtonTouchListener implements View.OnTouchListener {
	private final RecordButton recordButton;

	RecordButtonTouchListener(RecordButton recordButton) {
		this.recordButton = recordButton;
	}
//按下时开始录音,显示计时界面,并设置recording标志为true;
//松开或取消时停止录音.
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean handled = false;
		// Only CANCEL is consumed. DOWN and UP return false and fall through to the view's own
		// touch handling.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {//action_down开始录音
			this.recordButton.startRecording();
			// The icon shrinks to 80% over 400 ms as feedback that recording began.
			this.recordButton.recordIcon.startAnimation(AnimationUtil.createScaleSetAnimation(0.8F, 400L));
			this.recordButton.hintView.setVisibility(View.GONE);
			// The timer label restarts at 0 with a seconds mark, and the indicator that holds it
			// is shown while the hint is hidden.
			this.recordButton.timeText.setText("0\"");
			this.recordButton.recordingIndicator.setVisibility(View.VISIBLE);
			// The flag is set only after startRecording has been called.
			this.recordButton.recording = true;
		}else if(event.getAction() == MotionEvent.ACTION_UP){//action_up停止录音
			this.recordButton.stopRecording();
		}else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
			this.recordButton.stopRecording();
			handled = true;
		}
		return handled;
	}
}
