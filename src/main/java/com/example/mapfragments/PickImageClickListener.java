/*
 * Dismisses the fragment's dialog and opens the system picker over external media-store images.
 * The chosen image returns to the fragment under request code 1, which keeps it apart from the
 * camera's code 3.
 */
package com.example.mapfragments;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import com.example.utils.LogUtil;

class PickImageClickListener implements View.OnClickListener {

	final SurveyPoints fragment;

	PickImageClickListener(SurveyPoints surveypoints) {
		this.fragment = surveypoints;
	}

	@Override
	public void onClick(View view) {
		fragment.alertDialog.dismiss();
		Intent intent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		fragment.startActivityForResult(intent, 1);
		LogUtil.log(SurveyPoints.logEnabled, "14dicms.setOnClickListener", "");
	}
}
