/*
 * Background job started by SurveyPointsHandler that downloads one voice item, found by its index,
 * from the server to a local path; the result is only logged.
 */
package com.example.mapfragments;

import com.example.utils.ActivityHelper;
import com.example.utils.LogUtil;

class VoiceDownloadTask implements Runnable {
	private final SurveyPointsHandler handler;
	private final int index;
	private final String path;

	VoiceDownloadTask(SurveyPointsHandler handler, int index, String path) {
		this.handler = handler;
		this.index = index;
		this.path = path;
	}

	@Override
	public void run() {
		//下载音频文件到本地路径
		boolean download = ActivityHelper.downloadFile("http://203.0.113.10:8585" + this.handler.surveyPoints.voiceItems.get(this.index).getPath(), this.path);
		LogUtil.log(SurveyPoints.logEnabled, "b" + download);
	}
}
