/*
 * OkHttp callback for an upload request. A successful response body is passed to parseMarkerInfo,
 * and then message 0 is sent to the fragment's handler.
 */
package com.example.mapfragments;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class PointsUploadCallback implements Callback {

	final SurveyPoints fragment;

	PointsUploadCallback(SurveyPoints surveypoints) {
		this.fragment = surveypoints;
	}

	@Override
	public void onFailure(Call call, IOException ioexception) {
	}

	@Override
	public void onResponse(Call call, Response response)
			throws IOException {
		if (response.isSuccessful()) {
			// string() reads the whole body and closes it; this runs on OkHttp's worker thread,
			// and the handler message carries the result onward.
			fragment.parseMarkerInfo(response.body().string());
			fragment.handler.sendEmptyMessage(0);
		} else {
			response.close();
		}
	}
}
