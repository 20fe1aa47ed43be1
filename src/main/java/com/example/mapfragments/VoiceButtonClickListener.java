/*
 * Opens the voice popup for SurveyPoints unless its taskResult is exactly "1", in which case it
 * only shows a toast. Each allowed click builds a new DropDownPopup from the shared popupView,
 * attaches it to voiceImage as its trigger and makes it cancelable.
 */
package com.example.mapfragments;

import android.view.View;
import android.widget.Toast;

import com.example.utils.LogUtil;
import com.example.utils.DropDownPopup;

class VoiceButtonClickListener implements View.OnClickListener {
	final SurveyPoints surveyPoints;

	VoiceButtonClickListener(SurveyPoints surveyPoints) {
		this.surveyPoints = surveyPoints;
	}

	@Override
	public void onClick(View v) {

		if (!"1".equals(surveyPoints.taskResult)) {
			LogUtil.log(SurveyPoints.logEnabled, "语音按钮", "");
			surveyPoints.setTouchListener();
			surveyPoints.pagedListLoader = new DropDownPopup(surveyPoints.popupView);
			surveyPoints.pagedListLoader.attachTrigger(surveyPoints.voiceImage);
			surveyPoints.pagedListLoader.setCancelable(true);
		} else
			Toast.makeText(surveyPoints.getActivity(), "该任务已完成，不能编辑！", Toast.LENGTH_SHORT).show();
	}
}
