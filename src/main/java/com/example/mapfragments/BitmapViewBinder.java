/*
 * Lets a SimpleAdapter show Bitmap values in ImageViews and leaves every other view and value pair
 * to the adapter's own binding.
 */
package com.example.mapfragments;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

/**
 * 在列表项的ImageView中显示Bitmap图片
 */
class BitmapViewBinder implements SimpleAdapter.ViewBinder {
	final SeekSurveyPoints seekSurveyPoints;

	BitmapViewBinder(SeekSurveyPoints seekSurveyPoints) {
		this.seekSurveyPoints = seekSurveyPoints;
	}

	@Override
	public boolean setViewValue(View view, Object data, String textRepresentation) {
		boolean bRet = false;
		ImageView iv;
		// Returns true only when an ImageView receives a Bitmap; returning false tells
		// SimpleAdapter to bind that view itself.
		if (view instanceof ImageView && data instanceof Bitmap) {
			iv = (ImageView) view;
			iv.setImageBitmap((Bitmap) data);
			bRet = true;
		}
		return bRet;
	}
}
