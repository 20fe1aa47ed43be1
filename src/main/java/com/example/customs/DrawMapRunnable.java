package com.example.customs;

/**
 * The URL and file path are read from the activity when this runs, not when it is built.
 */
class DrawMapRunnable implements Runnable {
    final TileViewLayoutActivity activity;

    DrawMapRunnable(TileViewLayoutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.uploadFile2(this.activity.uploadUrl, this.activity.surveyFilePath);
    }
}
