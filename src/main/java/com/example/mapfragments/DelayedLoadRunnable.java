package com.example.mapfragments;

class DelayedLoadRunnable implements Runnable {

	final SurveyPoints fragment;
	final String path;
	final String baseUrl;

	DelayedLoadRunnable(SurveyPoints surveypoints, String s, String s1) {
		this.fragment = surveypoints;
		path = s;
		baseUrl = s1;
	}

	@Override
	public void run() {
		// requestUrl is read when the runnable runs, not when it is created.
		fragment.uploadFile4(fragment.requestUrl, path, baseUrl);
	}
}
