/*
 * Keeps SurveyPoints.selectedCoverFlowIndex in step with the cover flow's current selection, so
 * other fragment code can read which item is showing.
 */
package com.example.mapfragments;

import android.view.View;
import android.widget.AdapterView;

import com.example.utils.LogUtil;

/**
 * Tracks the cover flow's current selection in selectedCoverFlowIndex.
 */
class CoverFlowSelectedListener implements AdapterView.OnItemSelectedListener {

	final SurveyPoints fragment;

	CoverFlowSelectedListener(SurveyPoints surveypoints) {
		this.fragment = surveypoints;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// position is the zero-based adapter index of the newly selected item; each change is also
		// logged together with that index.
		fragment.selectedCoverFlowIndex = position;
		LogUtil.log(SurveyPoints.logEnabled, (new StringBuilder()).append("12fancyCoverFlow.setOnItemSelectedListener-------").append(fragment.selectedCoverFlowIndex).toString(), "");
	}

	/**
	 * Leaves selectedCoverFlowIndex at the last selected position.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
