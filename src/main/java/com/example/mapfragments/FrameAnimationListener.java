/*
 * Plays the frame animation on the SurveyPoints volume icon while voice playback runs, and freezes
 * it once playback stops.
 */
package com.example.mapfragments;

class FrameAnimationListener implements PlaybackStateListener {
	private final SurveyPoints surveyPoints;

	FrameAnimationListener(SurveyPoints surveyPoints) {
		this.surveyPoints = surveyPoints;
	}

	@Override
	public void onStop() {
		this.surveyPoints.volumeAnimation.stop();
		// Frame 0 replaces the running drawable, so the icon rests on its first frame instead of
		// wherever the animation stopped.
		this.surveyPoints.volumeImage.setBackgroundDrawable(this.surveyPoints.volumeAnimation.getFrame(0));
	}

	@Override
	public void onStart() {
		this.surveyPoints.volumeImage.setBackgroundDrawable(this.surveyPoints.volumeAnimation);
		this.surveyPoints.volumeAnimation.start();
	}
}
