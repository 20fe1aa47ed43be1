/*
 * Click handler that pops the top transaction of the SeekSurveyPoints fragment manager's back
 * stack, returning to the previous screen.
 */
package com.example.mapfragments;

import android.view.View;

class SeekBackClickListener implements View.OnClickListener {
	private final SeekSurveyPoints seekSurveyPoints;

	SeekBackClickListener(SeekSurveyPoints seekSurveyPoints) {
		this.seekSurveyPoints = seekSurveyPoints;
	}
	@Override
	public void onClick(View view) {
		this.seekSurveyPoints.getFragmentManager().popBackStack();
	}
}
