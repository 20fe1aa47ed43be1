/*
 * Click handler that only logs through LogUtil when SurveyPoints.logEnabled is set and changes no
 * state.
 */
package com.example.mapfragments;

import android.view.View;

import com.example.utils.LogUtil;

class VolumeClickListener implements View.OnClickListener {
	final SurveyPoints surveyPoints;

	VolumeClickListener(SurveyPoints surveyPoints) {
		this.surveyPoints = surveyPoints;
	}

	@Override
	public void onClick(View v) {
		LogUtil.log(SurveyPoints.logEnabled, "9mImgVolume语音模块", "");
	}
}
