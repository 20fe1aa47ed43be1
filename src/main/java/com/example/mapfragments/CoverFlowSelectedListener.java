package com.example.mapfragments;

import android.view.View;
import android.widget.AdapterView;

import com.example.utils.LogUtil;

/**
 * Tracks the cover flow's current selection in spareIndex.
 */
class CoverFlowSelectedListener implements AdapterView.OnItemSelectedListener {

	final SurveyPoints fragment;

	CoverFlowSelectedListener(SurveyPoints surveypoints) {
		this.fragment = surveypoints;
	}

	@Override
	public void onItemSelected(AdapterView<?> adapterview, View view, int i, long l) {
		fragment.spareIndex = i;
		LogUtil.log(SurveyPoints.logEnabled, (new StringBuilder()).append("12fancyCoverFlow.setOnItemSelectedListener-------").append(fragment.spareIndex).toString(), "");
	}

	/**
	 * Leaves spareIndex at the last selected position.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> adapterview) {
	}
}
