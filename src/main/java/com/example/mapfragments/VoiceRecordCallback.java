/*
 * Updates the SurveyPoints voice row when recording ends: a cancel hides the row, while a finish
 * shows it, stores the length and hides the paged list loader.
 */
package com.example.mapfragments;

import android.view.View;

import com.example.utils.LogUtil;

class VoiceRecordCallback implements VoiceRecordListener {
	private final SurveyPoints surveyPoints;

	VoiceRecordCallback(SurveyPoints surveyPoints) {
		this.surveyPoints = surveyPoints;
	}

	@Override
	public void onRecordCancel() {
		LogUtil.log(SurveyPoints.logEnabled, "39onCancleRecord","");
		this.surveyPoints.recordLayout.setVisibility(View.GONE);
	}

	@Override
	public void onRecordFinish(String audioPath, int recordTime) {
		this.surveyPoints.recordLayout.setVisibility(View.VISIBLE);
		this.surveyPoints.voiceLength = recordTime;
		this.surveyPoints.pagedListLoader.hide();
		// Lengths under 10 get a leading zero, so 7 shows as 07" and 12 as 12".
		if (recordTime < 10) {
			this.surveyPoints.recordTimeText.setText("0" + recordTime + "\"");
		}else {
			this.surveyPoints.recordTimeText.setText(recordTime + "\"");
		}
	}
}
