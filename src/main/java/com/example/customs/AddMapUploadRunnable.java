/*
 * Runnable that uploads the activity's image to its request URL through uploadMapImage, reading
 * requestUrl and imagePath only when run() executes.
 */
package com.example.customs;

/**
 * 异步上传文件
 */
class AddMapUploadRunnable implements Runnable {
    final CustomAddMapActivity activity;

    AddMapUploadRunnable(CustomAddMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.uploadMapImage(activity.requestUrl, activity.imagePath);
    }
}
