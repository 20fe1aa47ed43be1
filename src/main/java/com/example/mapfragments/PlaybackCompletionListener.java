/*
 * Called by MediaPlayer when playback reaches its end; it goes through VoiceRecorder.stopPlay, so
 * the player is released, the playing flag cleared and the state listener told to stop.
 */
package com.example.mapfragments;

import android.media.MediaPlayer;

import com.example.utils.LogUtil;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
	private final VoiceRecorder recorder;

	PlaybackCompletionListener(VoiceRecorder recorder) {
		this.recorder = recorder;
	}

@Override
public void onCompletion(MediaPlayer player) {
	this.recorder.stopPlay();
	LogUtil.log(this.recorder.logEnabled, "RecordButtonUtil------startPlay","----- mPlayer.setOnCompletionListener----  stopPlay();");
  }
}
