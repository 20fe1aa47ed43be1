/*
 * Long-press handler on SurveyPoints' voice control that opens the delete-voice dialog unless the
 * task is finished.
 */
package com.example.mapfragments;

import android.view.View;

class DeleteVoiceLongClickListener implements View.OnLongClickListener {
	private final SurveyPoints surveyPoints;

	DeleteVoiceLongClickListener(SurveyPoints surveyPoints) {
		this.surveyPoints = surveyPoints;
	}

	@Override
	public boolean onLongClick(View view) {
		// A finished task (taskResult "1") ignores the press. Returning false leaves the long
		// press unconsumed.
		if (this.surveyPoints.taskResult != null && "1".equals(this.surveyPoints.taskResult)) {//taskResult==1表示已经完成，不允许编辑
		}else {
			// Any other taskResult, null included, reaches this branch and opens the dialog.
			this.surveyPoints.showDeleteVoiceDialog();//在这里是长按删除播放录音功能
		}
		return false;
	}
}
