/*
 * Stores the clicked list position in SurveyPoints.selectedOptionIndex; ConfirmSelectionListener
 * later reads it to choose the toolbar title from surveyOptions.
 */
package com.example.mapfragments;

import android.view.View;
import android.widget.AdapterView;

class ItemClickPositionListener implements AdapterView.OnItemClickListener {

	final SurveyPoints fragment;

	ItemClickPositionListener(SurveyPoints surveypoints) {
		this.fragment = surveypoints;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		fragment.selectedOptionIndex = position;
	}
}
