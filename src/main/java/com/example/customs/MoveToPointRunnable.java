/*
 * Scrolls the tile view so a stored point is centered, capturing the coordinates so the step can
 * be posted and run later. scrollToAndCenter jumps at once, unlike the animated slideToAndCenter.
 */
package com.example.customs;

class MoveToPointRunnable implements Runnable {
    final TileViewLayoutActivity activity;
    final double latitude;
    final double longitude;

    MoveToPointRunnable(TileViewLayoutActivity activity, double latitude, double longitude) {
        this.activity = activity;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public void run() {
        this.activity.getTileView().scrollToAndCenter(this.latitude, this.longitude);
    }
}
