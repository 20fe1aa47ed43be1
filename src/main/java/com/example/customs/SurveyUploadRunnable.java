/*
 * Runnable that passes TileViewLayoutActivity's uploadUrl and surveyFilePath to its
 * uploadSurveyFile, so that the upload can run on a thread or executor.
 */
package com.example.customs;

/**
 * The URL and file path are read from the activity when this runs, not when it is built.
 */
class SurveyUploadRunnable implements Runnable {
    final TileViewLayoutActivity activity;

    SurveyUploadRunnable(TileViewLayoutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.uploadSurveyFile(this.activity.uploadUrl, this.activity.surveyFilePath);
    }
}
