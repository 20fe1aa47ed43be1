/*
 * Click handler that forwards every click to the record button's playRecord, so playback is
 * handled by RecordButton.
 */
package com.example.mapfragments;

import android.view.View;

class RecordButtonPlayListener implements View.OnClickListener {
	private final RecordButton recordButton;

	RecordButtonPlayListener(RecordButton recordButton) {
		this.recordButton = recordButton;
	}

	@Override
	public void onClick(View view) {
		this.recordButton.playRecord();
	}
}
