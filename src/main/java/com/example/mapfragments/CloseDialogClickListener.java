/*
 * Click handler that only dismisses the SurveyPoints fragment's shared alertDialog, with no
 * logging or other state change.
 */
package com.example.mapfragments;

import android.view.View;

class CloseDialogClickListener implements View.OnClickListener {

	final SurveyPoints fragment;

	CloseDialogClickListener(SurveyPoints surveypoints) {
		this.fragment = surveypoints;
	}

	@Override
	public void onClick(View view) {
		fragment.alertDialog.dismiss();
	}
}
