/*
 * Hides the popup held in SurveyPoints.pagedListLoader on any touch and returns false, so the
 * touched view still handles the event as usual.
 */
package com.example.mapfragments;

import android.view.MotionEvent;
import android.view.View;

class SurveyPointsTouchListener implements View.OnTouchListener {
	final SurveyPoints surveyPoints;

	SurveyPointsTouchListener(SurveyPoints surveyPoints) {
		this.surveyPoints = surveyPoints;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		surveyPoints.pagedListLoader.hide();
		return false;
	}
}
