/*
 * Click handler that plays the voice held by the SeekSurveyPoints record button, logging under
 * that class's flag with the same message text SurveyPoints uses.
 */
package com.example.mapfragments;

import android.view.View;

import com.example.utils.LogUtil;

class SeekPlayClickListener implements View.OnClickListener {
	private final SeekSurveyPoints seekSurveyPoints;

	SeekPlayClickListener(SeekSurveyPoints seekSurveyPoints) {
		this.seekSurveyPoints = seekSurveyPoints;
	}
	@Override
	public void onClick(View view) {
		this.seekSurveyPoints.recordButton.playRecord();
		LogUtil.log(SeekSurveyPoints.logEnabled, "SurveyPoints点击语音消息播放录音mBtnRecort.playRecord()","");
	}
}
