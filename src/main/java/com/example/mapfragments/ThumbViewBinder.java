/*
 * SimpleAdapter binder for picture cells: Bitmap data goes straight into an ImageView.
 */
package com.example.mapfragments;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

class ThumbViewBinder implements SimpleAdapter.ViewBinder {
	private final SurveyPoints surveyPoints;

	ThumbViewBinder(SurveyPoints surveyPoints) {
		this.surveyPoints = surveyPoints;
	}
	@Override
	public boolean setViewValue(View view, Object data, String text) {
		        // Any other pairing returns false, so SimpleAdapter falls back to its own binding
		        // for text, resource ids or image URIs.
		        if (((view instanceof ImageView)) && ((data instanceof Bitmap))) {
		            ImageView iv = (ImageView)view;
		            Bitmap bmp = (Bitmap)data;
		            iv.setImageBitmap(bmp);
		            return true;
		    }
		return false;
	}
}
