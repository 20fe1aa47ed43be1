/*
 * Click handler that finishes the activity hosting the SurveyPoints fragment, which closes that
 * screen along with the fragment.
 */
package com.example.mapfragments;

import android.view.View;

class FinishActivityClickListener implements View.OnClickListener {

	final SurveyPoints fragment;

	FinishActivityClickListener(SurveyPoints surveypoints) {
		this.fragment = surveypoints;
	}

	@Override
	public void onClick(View view) {
		fragment.getActivity().finish();
	}
}
