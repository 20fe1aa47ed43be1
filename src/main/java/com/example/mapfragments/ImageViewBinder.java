/*
 * SimpleAdapter binder that places Bitmap data directly into ImageView cells.
 */
package com.example.mapfragments;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

class ImageViewBinder implements SimpleAdapter.ViewBinder {
	private final SurveyPoints surveyPoints;

	ImageViewBinder(SurveyPoints surveyPoints) {
		this.surveyPoints = surveyPoints;
	}
	@Override
	public boolean setViewValue(View view, Object data, String text){
		// Returning false for any other view or data type lets SimpleAdapter apply its default
		// binding instead.
		if (((view instanceof ImageView)) && ((data instanceof Bitmap))){
			ImageView iv = (ImageView)view;
			Bitmap bmp = (Bitmap)data;
			iv.setImageBitmap(bmp);
			return true;
		}
		return false;
	}
}
