/*
 * Upload button handler for SurveyPoints. It refuses a task already marked finished; otherwise it
 * shows the progress bar and submits the image list.
 */
package com.example.mapfragments;

import android.view.View;
import android.widget.Toast;

class UploadClickListener implements View.OnClickListener {
	private final SurveyPoints surveyPoints;

	UploadClickListener(SurveyPoints surveyPoints) {
		this.surveyPoints = surveyPoints;
	}
	@Override
	public void onClick(View view) {
		// taskResult "1" means finished. A null taskResult makes the condition false, so it falls
		// to the upload branch.
		if (this.surveyPoints.taskResult != null && "1".equals(this.surveyPoints.taskResult)) {//taskResult==1表示已经完成，不允许编辑
			Toast.makeText(this.surveyPoints.getActivity(), "该任务已完成，不能编辑！", Toast.LENGTH_SHORT).show();
		}else {
			// The bar stays visible until code 22 in SurveyPointsHandler hides it.
			this.surveyPoints.progressBar.setVisibility(View.VISIBLE);
			//上传，完成功能
			this.surveyPoints.wordExplainEdit.clearFocus();
			// Submits imageItemList, which starts the chain that ends in SurveyPointsHandler.
			this.surveyPoints.saveToXml(this.surveyPoints.imageItemList);
		}
	}
}
