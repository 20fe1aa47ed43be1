/*
 * Dismisses the fragment's alertDialog whenever an attached compound button changes state; the
 * checked value itself is ignored.
 */
package com.example.mapfragments;

import android.widget.CompoundButton;

class DismissOnCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

	final SurveyPoints fragment;

	DismissOnCheckedChangeListener(SurveyPoints surveypoints) {
		this.fragment = surveypoints;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		fragment.alertDialog.dismiss();
	}
}
