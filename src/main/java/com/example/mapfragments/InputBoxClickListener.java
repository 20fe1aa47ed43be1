/*
 * Click handler that only writes a log entry through LogUtil, gated by the static
 * SurveyPoints.logEnabled flag, and changes no state.
 */
package com.example.mapfragments;

import android.view.View;

import com.example.utils.LogUtil;

class InputBoxClickListener implements View.OnClickListener {
	final SurveyPoints surveyPoints;

	InputBoxClickListener(SurveyPoints surveyPoints) {
		this.surveyPoints = surveyPoints;
	}

	@Override
	public void onClick(View v) {
		LogUtil.log(SurveyPoints.logEnabled, "8surveyPointsEt输入框", "");
	}
}
