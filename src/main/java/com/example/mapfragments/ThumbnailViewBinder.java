/*
 * SimpleAdapter view binder for Bitmap values. When the view is an ImageView and the value is a
 * Bitmap, it sets the image and returns true. Otherwise it returns false, so SimpleAdapter falls
 * back to its default binding.
 */
package com.example.mapfragments;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

class ThumbnailViewBinder implements SimpleAdapter.ViewBinder {

	final SurveyPoints fragment;

	ThumbnailViewBinder(SurveyPoints surveypoints) {
		this.fragment = surveypoints;
	}

	@Override
	public boolean setViewValue(View view, Object obj, String s) {
		boolean flag;
		if ((view instanceof ImageView) && (obj instanceof Bitmap)) {
			ImageView imageview = (ImageView) view;
			Bitmap bitmap = (Bitmap) obj;
			imageview.setImageBitmap(bitmap);
			flag = true;
		} else {
			flag = false;
		}
		return flag;
	}
}
