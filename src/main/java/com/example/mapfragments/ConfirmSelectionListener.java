/*
 * On click, puts the surveyOptions entry at selectedOptionIndex into the toolbar title, then
 * dismisses the fragment's alertDialog.
 */
package com.example.mapfragments;

import android.view.View;

class ConfirmSelectionListener implements View.OnClickListener {

	final SurveyPoints fragment;

	ConfirmSelectionListener(SurveyPoints surveypoints) {
		this.fragment = surveypoints;
	}

	@Override
	public void onClick(View view) {
		fragment.toobarTitleTv.setText(fragment.surveyOptions.get(fragment.selectedOptionIndex));
		fragment.alertDialog.dismiss();
	}
}
