/*
 * OkHttp callback for a delete request. A successful response body is passed to parseDeleteResult,
 * and then message 4 is sent to the fragment's handler.
 */
package com.example.mapfragments;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class PointsDeleteCallback implements Callback {

	final SurveyPoints fragment;

	PointsDeleteCallback(SurveyPoints surveypoints) {
		this.fragment = surveypoints;
	}

	@Override
	public void onFailure(Call call, IOException ioexception) {
	}

	@Override
	public void onResponse(Call call, Response response) throws IOException {
		if (response.isSuccessful()) {
			// string() reads the whole body and closes it, so this path needs no separate close.
			fragment.parseDeleteResult(response.body().string());
			fragment.handler.sendEmptyMessage(4);
		} else {
			// A non-success response is closed here so that its connection is released.
			response.close();
		}
	}
}
