/*
 * Receives the OkHttp reply for a SurveyPoints task-result request and parses the body into the
 * fragment on the worker thread. It then posts message 3 so the UI update runs on the fragment's
 * handler.
 */
package com.example.mapfragments;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Handles the gettaskresult reply on the OkHttp worker thread.
 */
class TaskResultLoadCallback implements Callback {

	final SurveyPoints fragment;

	TaskResultLoadCallback(SurveyPoints surveypoints) {
		this.fragment = surveypoints;
	}

	@Override
	public void onFailure(Call call, IOException ioexception) {
	}

	@Override
	public void onResponse(Call call, Response response)
			throws IOException {
		// Failures and non-2xx replies are dropped without notice. The body is parsed here, and
		// message 3 hands the UI work to the handler.
		if (response.isSuccessful()) {
			fragment.parseSurveyInfo(response.body().string());
			fragment.handler.sendEmptyMessage(3);
		} else {
			// The body is never read on this path, so closing the response is what releases the
			// connection.
			response.close();
		}
	}
}
