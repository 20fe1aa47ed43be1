/*
 * Runs the frame animation on the SeekSurveyPoints volume icon while voice plays, and resets the
 * icon to its first frame when playback stops.
 */
package com.example.mapfragments;

class SeekPlaybackStateListener implements PlaybackStateListener {
	private final SeekSurveyPoints seekSurveyPoints;

	SeekPlaybackStateListener(SeekSurveyPoints seekSurveyPoints) {
		this.seekSurveyPoints = seekSurveyPoints;
	}

	@Override
	public void onStart() {
		// The drawable is set as the background before start so the running frames appear on the
		// icon.
		this.seekSurveyPoints.volumeIcon.setBackgroundDrawable(this.seekSurveyPoints.volumeAnimation);
		this.seekSurveyPoints.volumeAnimation.start();
	}
	@Override
	public void onStop() {
		this.seekSurveyPoints.volumeAnimation.stop();
		this.seekSurveyPoints.volumeIcon.setBackgroundDrawable(this.seekSurveyPoints.volumeAnimation.getFrame(0));
	}
}
