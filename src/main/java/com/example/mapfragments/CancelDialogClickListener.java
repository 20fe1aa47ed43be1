/*
 * Click handler that writes a fixed log entry when SurveyPoints.logEnabled is set, then dismisses
 * the fragment's shared alertDialog.
 */
package com.example.mapfragments;

import android.view.View;

import com.example.utils.LogUtil;

class CancelDialogClickListener implements View.OnClickListener {

	final SurveyPoints fragment;

	CancelDialogClickListener(SurveyPoints surveypoints) {
		this.fragment = surveypoints;
	}

	@Override
	public void onClick(View view) {
		LogUtil.log(SurveyPoints.logEnabled, "17cancers.setOnClickListener", "");
		fragment.alertDialog.dismiss();
	}
}
