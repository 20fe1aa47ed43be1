/*
 * Per-row cache of the ImageView; SurveyPointsAdapter stores it in each row's tag so reused rows
 * skip the lookup.
 */
package com.example.mapfragments;

import android.widget.ImageView;

class SurveyPointsViewHolder {
	final SurveyPointsAdapter adapter;

	SurveyPointsViewHolder(SurveyPointsAdapter adapter) {
		this.adapter = adapter;
	}

	ImageView image;
}
