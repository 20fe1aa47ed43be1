/*
 * Item-click handler for the cover flow that only writes a log entry when SurveyPoints.logEnabled
 * is set; the clicked position is not stored anywhere.
 */
package com.example.mapfragments;

import android.view.View;
import android.widget.AdapterView;

import com.example.utils.LogUtil;

class CoverFlowItemClickListener implements AdapterView.OnItemClickListener {

	final SurveyPoints fragment;

	CoverFlowItemClickListener(SurveyPoints surveypoints) {
		this.fragment = surveypoints;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		LogUtil.log(SurveyPoints.logEnabled, "13fancyCoverFlow.setOnItemClickListener", "");
	}
}
