/*
 * Records microphone audio to an AMR file with MediaRecorder and plays audio files with
 * MediaPlayer, tracking each activity with a boolean flag. setAudioPath has to come before
 * startRecord, because prepareRecorder writes to whatever path is set, and playRecordedAudio plays
 * that same path. startPlay toggles: a call while playing stops playback instead. When playback
 * ends, PlaybackCompletionListener calls stopPlay, which releases the player and reports onStop,
 * mirroring the onStart sent after the player starts.
 */
package com.example.mapfragments;

import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.text.TextUtils;
import android.widget.TextView;

import com.example.utils.LogUtil;

import java.io.File;
import java.io.IOException;

/**
 * 录音工具类，结合MediaRecorder和MediaPlayer。
 */
public class VoiceRecorder{
	/**
	 * Fixed folder for voice files, built once when the class loads; SurveyPointsHandler looks for
	 * <uuid>.amr in it.
	 */
	public static final  String audioDir = StorageUtil.getExternalStoragePath() +  File.separator + "SurveyMapVoice/audio";
	/**
	 * Package-visible so PlaybackCompletionListener can log under the same flag.
	 */
	boolean logEnabled = true;
	/**
	 * 音频文件存放地址
	 */
	private String audioPath;
	/**
	 * Boolean型变量表示当前是否正在录音
	 */
	private boolean recording;
	/**
	 * Boolean型变量表示当前是否正在播放音频
	 */
	private boolean playing;
	/**
	 * MediaRecorder,实时录音
	 */
	private MediaRecorder recorder;
	/**
	 * 播放音频，录音播放
	 */
	private MediaPlayer player;
	/**
	 * 播放音频状态改变 监听器
	 */
	private PlaybackStateListener playerListener;
	/**
	 * 初始化MediaRecorder，输出AMR格式到audioPath
	 */
	private void prepareRecorder(){
		recorder = new MediaRecorder();
		// MediaRecorder needs the source, then the output format, then the encoder, then the
		// output file, all before prepare.
		recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		recorder.setOutputFile(audioPath);
		// Set before prepare; startRecord clears it again if starting fails.
		recording = true;
	}
	/**
	 * 设置播放状态监听器
	 * @param listener PlaybackStateListener  
	 */
	public void setPlaybackListener(PlaybackStateListener listener){
		playerListener  = listener; 
	}
	/**
	 * 开始录音
	 */
	public void startRecord(){
		prepareRecorder();
		try{
			recorder.prepare();
			recorder.start();
		}catch(IOException | RuntimeException e){
			// a recorder that cannot start is released, so nothing records and stopRecord has nothing to stop
			recorder.release();
			recorder = null;
			recording = false;
		}
	}
	/**
	 * 设置音频存放地址
	 * @param audioPath  String 音频路径
	 */
	public void setAudioPath(String audioPath){
		this.audioPath = audioPath;
	}
	/**
	 * 停止播放音频
	 */
	public void stopPlay() {
		// Does nothing when no player exists, so a second call has no effect.
		if (player != null) {
			player.stop();
			player.release();
			player = null;
			playing = false;
			if(playerListener != null)
				playerListener.onStop();
		}
	}
	/**
	 * 获取录音音量
	 * @return int 录音的音量
	 */
	public int getAmplitudeLevel(){
		int volume = 0;
		if (recorder!=null&&recording){
			int amplitude = recorder.getMaxAmplitude();
			// Zero amplitude keeps level 0 and avoids taking the log of zero. Otherwise
			// 10·log10(amplitude) is truncated and then divided by 5 in integers: 500 gives 26 and
			// then 5, and the maximum of 32767 gives 45 and then 9.
			if (amplitude!=0) {
				//利用对数运算对声音大小进行表示
				volume = (int) (10 * Math.log(amplitude) / Math.log(10))/5;
			} 
		}
		return volume;
	}
	/**
	 * 停止录音
	 */
	public void stopRecord() {
		if (recorder != null) {
			recorder.stop();
			recorder.release();
			recorder = null;
			recording = false;
		}
	}
	/**
	 * 播放音频
	 */
	public void playRecordedAudio(){
		// Passes no time view, so no duration text is changed.
		startPlay(audioPath,null);
		LogUtil.log(this.logEnabled,"RecordButtonUtil------startPlay开始播放" + audioPath,"");
	}
	/**
	 * 开始播放音频，正在播放时则停止播放
	 * @param audioPath  音频路径
	 * @param timeView 显示音频时长，可设为null
	 */
	public void startPlay(String audioPath,TextView timeView) {
		LogUtil.log(this.logEnabled, "RecordButtonUtil------startPlay","-----String audioPath, TextView timeView");

		if (!playing) {
			// An empty or null path does nothing, not even a toggle.
			if(!TextUtils.isEmpty(audioPath)){
				player = new MediaPlayer();
				LogUtil.log(this.logEnabled, "RecordButtonUtil------startPlay","-----mPlayer = new MediaPlayer();");
				try {
					player.setDataSource(audioPath); 
					player.prepare();
					LogUtil.log(this.logEnabled, "RecordButtonUtil------startPlay","-----mPlayer.setDataSource(audioPath)"+audioPath);

					if(timeView!=null){
						// Milliseconds are rounded to whole seconds: 2499 ms shows 2s and 2500 ms
						// shows 3s.
						int duration = (player.getDuration()+500)/1000;
						timeView.setText(duration+"s");
						LogUtil.log(this.logEnabled, "RecordButtonUtil------startPlay","----- if (timeView != null) "+duration);

					}
					player.start(); 
					LogUtil.log(this.logEnabled, "RecordButtonUtil------startPlay","-----  mPlayer.start();");

					if(playerListener != null){
						playerListener.onStart(); 
						LogUtil.log(this.logEnabled, "RecordButtonUtil------startPlay","-----  listener.starPlay();");

					}
					// Set only after start succeeds, so a failed prepare leaves the next call free
					// to try again.
					playing = true;
					LogUtil.log(this.logEnabled, "RecordButtonUtil------startPlay","----- mIsPlaying = true;");

					// At completion the player is released through stopPlay, so playing returns
					// to false.
					player.setOnCompletionListener(new PlaybackCompletionListener(this));
				} catch (Exception e) {
					e.printStackTrace();
					// On failure the half-built player is released and dropped; playing stays
					// false and no listener is called.
					player.release();
					player = null;
				}
			}

		} else {
			LogUtil.log(this.logEnabled, "RecordButtonUtil------startPlay","-----else---- stopPlay();");
			stopPlay();
		}
	}
}
