/*
 * Hold-to-record compound view. The constructor inflates the layout and wires touch and click
 * listeners on the icon and a play listener on the time text; these helpers call back into this
 * view's package-private methods. startRecording builds the path, starts VoiceRecorder and a
 * RecordTimerThread, and stopRecording ends both, restores the hint and reports to the
 * VoiceRecordListener. startRecording never sets recording itself, so the caller must set it, or
 * stopRecording and getRecordTime treat the session as idle.
 */
package com.example.mapfragments;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.mymapsurvey.R;

import java.io.File;

/**
 * 按住录音的控件。按住图标时录音到 VoiceRecorder.audioDir/<vedionames 里的 vedioname>.amr，
 * 松开（或超过60秒）时停止，把路径和秒数交给 VoiceRecordListener；不足1秒的录音删除并按取消处理。
 * 点时间文字播放录音。
 */
public class RecordButton extends RelativeLayout {
	View recordIcon;
	View hintView;
	TextView timeText;
	ImageView recordingIndicator;
	boolean recording;
	Handler timeHandler;
	/**
	 * One recorder per button, used both to record to audioPath and to play it back.
	 */
	VoiceRecorder voiceRecorder = new VoiceRecorder();
	private VoiceRecordListener recordListener;
	private RecordTimerThread timerThread;
	/**
	 * Stays null until setAudioPath or startRecording runs, and clearRecording needs it set, since
	 * new File(null) throws.
	 */
	private String audioPath;
	/**
	 * Based on elapsedRealtime, so wall-clock changes do not affect the measured length.
	 */
	private long startTime;
	/**
	 * Length in whole seconds of the last finished recording, kept after recording turns false.
	 */
	private int recordTime;

	public RecordButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.view_record_button, this, true);
		recordIcon = findViewById(R.id.record_btn_icon);
		hintView = findViewById(R.id.record_btn_hint);
		timeText = (TextView) findViewById(R.id.record_btn_time);
		recordingIndicator = (ImageView) findViewById(R.id.record_btn_indicator);
		timeHandler = new RecordTimeHandler(this);
		recordIcon.setOnTouchListener(new RecordButtonTouchListener(this));
		recordIcon.setOnClickListener(new RecordButtonClickListener(this));
		timeText.setOnClickListener(new RecordButtonPlayListener(this));
	}

	public VoiceRecorder getVoiceRecorder() {
		return voiceRecorder;
	}

	public void setOnFinishedRecordListener(VoiceRecordListener listener) {
		recordListener = listener;
	}

	public void setAudioPath(String path) {
		audioPath = path;
		voiceRecorder.setAudioPath(path);
	}

	public void playRecord() {
		voiceRecorder.playRecordedAudio();
	}

	/**
	 * 停止播放并删除录音文件
	 */
	public void clearRecording() {
		voiceRecorder.stopPlay();
		new File(audioPath).delete();
	}

	void startRecording() {
		// The name comes from a stored preference, so recordings made under the same stored name
		// reuse one path.
		String name = getContext().getSharedPreferences("vedionames", Context.MODE_PRIVATE).getString("vedioname", "");
		new File(VoiceRecorder.audioDir).mkdirs();
		setAudioPath(VoiceRecorder.audioDir + File.separator + name + ".amr");
		voiceRecorder.startRecord();
		// Timing starts after startRecord returns, so recorder setup does not count toward the
		// length.
		startTime = SystemClock.elapsedRealtime();
		timerThread = new RecordTimerThread(this);
		timerThread.start();
	}

	/**
	 * Does nothing unless recording, so a release after a timeout is ignored.
	 */
	void stopRecording() {
		if (!recording) {
			return;
		}
		// The length is captured while recording is still true, because getRecordTime only reads
		// the clock in that state.
		recordTime = getRecordTime();
		recording = false;
		timerThread.stopRunning();
		voiceRecorder.stopRecord();
		recordIcon.clearAnimation();
		hintView.setVisibility(View.VISIBLE);
		recordingIndicator.setVisibility(View.GONE);
		// Seconds are truncated, so a 0.9 s hold gives 0 and is cancelled, while 1.5 s gives 1 and
		// is kept.
		if (recordTime < 1) {
			new File(audioPath).delete();
			// A listener must be set through setOnFinishedRecordListener before any recording
			// ends.
			recordListener.onRecordCancel();
		} else {
			recordListener.onRecordFinish(audioPath, recordTime);
		}
	}

	/**
	 * Every release of the icon ends in a click; a click while still recording stops it.
	 */
	void handleRecordClick() {
		if (recording) {
			stopRecording();
		}
	}

	void onRecordTimeout() {
		stopRecording();
	}

	/**
	 * level is VoiceRecorder.getAmplitudeLevel(), 0..9; the indicator's image level runs 0..10000.
	 */
	void updateVolume(int level) {
		// Integer math scales the level: 9 gives 10000 and 4 gives 4444.
		recordingIndicator.setImageLevel(level * 10000 / 9);
	}

	/**
	 * Seconds since the recording started; after it stopped, its length.
	 */
	int getRecordTime() {
		if (recording) {
			// Division truncates to whole seconds, so 2999 ms counts as 2.
			return (int) ((SystemClock.elapsedRealtime() - startTime) / 1000);
		}
		return recordTime;
	}
}
