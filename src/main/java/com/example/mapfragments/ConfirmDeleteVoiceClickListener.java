/*
 * Confirm action of SurveyPoints' delete-voice dialog. It stops playback and removes the local
 * recording, resets voiceLength, calls deleteFile for each voice item, then hides the record
 * layout and closes the dialog.
 */
package com.example.mapfragments;

import android.view.View;

class ConfirmDeleteVoiceClickListener implements View.OnClickListener {

	final SurveyPoints fragment;

	ConfirmDeleteVoiceClickListener(SurveyPoints surveypoints) {
		this.fragment = surveypoints;
	}

	/**
	 * Clears the recording and deletes every voice file.
	 */
	@Override
	public void onClick(View view) {
		fragment.recordButton.clearRecording();
		fragment.voiceLength = 0;
		// Items of other types are skipped, and each voice item gets its own deleteFile call by
		// id.
		for (int i = 0; i < fragment.imageItems.size(); i++)
			if ("voice".equals(fragment.imageItems.get(i).getType()))
				fragment.deleteFile(fragment.imageItems.get(i).getId());

		fragment.recordLayout.setVisibility(View.GONE);
		fragment.alertDialog.dismiss();
	}
}
