/*
 * Starts a camera capture for the SurveyPoints fragment. It dismisses the dialog and creates an
 * empty JPEG file in the external storage root, named with an upper-cased random UUID. It stores
 * the path in cameraPath and the file URI in imageUri, then launches the image-capture intent with
 * request code 3, so the result comes back through the fragment's startActivityForResult path.
 */
package com.example.mapfragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.example.utils.LogUtil;

import java.io.File;
import java.util.UUID;

class CaptureImageClickListener implements View.OnClickListener {

	final SurveyPoints fragment;

	CaptureImageClickListener(SurveyPoints surveypoints) {
		this.fragment = surveypoints;
	}

	@Override
	public void onClick(View view) {
		LogUtil.log(SurveyPoints.logEnabled, "15cameras.setOnClickListener", "");
		fragment.alertDialog.dismiss();
		String uuid = UUID.randomUUID().toString().toUpperCase();
		File file = new File(Environment.getExternalStorageDirectory(), (new StringBuilder()).append(uuid).append("suishoupai_image.jpg").toString());
		fragment.cameraPath = file.toString();
		// An existing file with the same name is deleted and recreated empty; any failure is only
		// printed, and the intent is still sent.
		try {
			if (file.exists()) {
				file.delete();
			}
			file.createNewFile();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		fragment.imageUri = Uri.fromFile(file);
		LogUtil.log(SurveyPoints.logEnabled, "16cameras.setOnClickListener", (new StringBuilder()).append("-------imageUri").append(fragment.imageUri).toString());
		Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
		// The "output" extra tells the camera app to write the full-size image to imageUri instead
		// of returning a thumbnail.
		intent.putExtra("output", fragment.imageUri);
		fragment.startActivityForResult(intent, 3);
	}
}
