/*
 * Runnable that uploads one file through SurveyPoints.uploadFile, carrying a path and file type
 * fixed when it is built.
 */
package com.example.mapfragments;

class FileUploadTask implements Runnable {

	final SurveyPoints fragment;
	final String path;
	final String fileType;

	FileUploadTask(SurveyPoints surveypoints, String path, String fileType) {
		this.fragment = surveypoints;
		this.path = path;
		this.fileType = fileType;
	}

	@Override
	public void run() {
		// requestUrl is read when the runnable runs, not when it is created.
		fragment.uploadFile(fragment.requestUrl, path, fileType);
	}
}
