package com.example.mapfragments;

import android.view.View;

class VoiceConfirmClickListener implements View.OnClickListener {

	final SurveyPoints fragment;

	VoiceConfirmClickListener(SurveyPoints surveypoints) {
		this.fragment = surveypoints;
	}

	/**
	 * Clears the recording and deletes every voice file. Every entry in imageItems must be a
	 * FileItem, or the cast throws.
	 */
	@Override
	public void onClick(View view) {
		fragment.recordButton.clearRecording();
		fragment.voiceLength = 0;
		for (int i = 0; i < fragment.imageItems.size(); i++)
			if ("voice".equals(((FileItem) fragment.imageItems.get(i)).getType()))
				fragment.deleteFile(((FileItem) fragment.imageItems.get(i)).getId());

		// 8 is View.GONE.
		fragment.recordLayout.setVisibility(8);
		fragment.alertDialog.dismiss();
	}
}
