/*
 * Click handler that forwards every click to the record button's handleRecordClick, keeping the
 * record logic in RecordButton.
 */
package com.example.mapfragments;

import android.view.View;

class RecordButtonClickListener implements View.OnClickListener {
	private final RecordButton recordButton;

	RecordButtonClickListener(RecordButton recordButton) {
		this.recordButton = recordButton;
	}

	@Override
	public void onClick(View view) {
		this.recordButton.handleRecordClick();
	}
}
