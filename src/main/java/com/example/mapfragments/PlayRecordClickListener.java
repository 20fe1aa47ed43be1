/*
 * Click handler that plays the voice recorded by the SurveyPoints record button and logs the tap
 * when logging is enabled.
 */
package com.example.mapfragments;

import android.view.View;

import com.example.utils.LogUtil;

class PlayRecordClickListener implements View.OnClickListener {
	private final SurveyPoints surveyPoints;

	PlayRecordClickListener(SurveyPoints surveyPoints) {
		this.surveyPoints = surveyPoints;
	}
	@Override
	public void onClick(View view) {
		this.surveyPoints.recordButton.playRecord();
		LogUtil.log(SurveyPoints.logEnabled, "SurveyPoints点击语音消息播放录音mBtnRecort.playRecord()","");
	}
}
