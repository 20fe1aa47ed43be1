/*
 * A long press on any grid cell except the first offers to delete that picture, unless the task is
 * marked finished.
 */
package com.example.mapfragments;

import android.view.View;
import android.widget.AdapterView;

class SurveyItemLongClickListener implements AdapterView.OnItemLongClickListener {
	private final SurveyPoints surveyPoints;

    SurveyItemLongClickListener(SurveyPoints surveyPoints) {
		this.surveyPoints = surveyPoints;
	}
	@Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
    	if(position != 0){//如果不是第一张图片，长按则删除
    		if (this.surveyPoints.taskResult != null && "1".equals(this.surveyPoints.taskResult)) {//taskResult==1表示已经完成，不允许编辑
    		}else {
    			this.surveyPoints.showDeleteImageDialog(position);
    		}
    	}
    	// Returning true consumes every long press, even ignored ones, so no item click follows
    	// it.
    	return true;
    }
}
