/*
 * Decides what tapping a cell of the survey picture grid does, based on whether server images are
 * loaded and on the task's finished flag.
 */
package com.example.mapfragments;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.example.utils.LogUtil;

class SurveyItemClickListener implements AdapterView.OnItemClickListener {
	private final SurveyPoints surveyPoints;

    SurveyItemClickListener(SurveyPoints surveyPoints) {
		this.surveyPoints = surveyPoints;
	}
	@Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    	if(this.surveyPoints.imageItems.size() != 0) {//如果图片的大小不等于0，显示的是从服务器端返回的图片数据
    		// With server images present, every position, including 0, opens the carousel dialog.
    		this.surveyPoints.showRoundRobinDialog();
    		LogUtil.log(SurveyPoints.logEnabled, "4轮转，图先弹出dialog，再在它上面轮转片","");
    		return;
    	}else{//第一个本地显示的是拍照或者选择图片按钮
    		if(position == 0){//如果本地是第一张图片，就弹出相册或者手机的选择
    			if(this.surveyPoints.taskResult != null && "1".equals(this.surveyPoints.taskResult)){//taskResult==1表示已经完成，不允许编辑
    				// A finished task only gets a toast, so no picture can be added.
    				Toast.makeText(this.surveyPoints.getActivity(), "该任务已完成，不能编辑！", Toast.LENGTH_SHORT).show();
				}else {
					this.surveyPoints.showAddPictureDialog();
					LogUtil.log(SurveyPoints.logEnabled, "3如果是第一张图片，就弹出相册或者手机的选择","");
				}
        	}else{//其余位置都是查看轮转的图片
                this.surveyPoints.showRoundRobinDialog();
                LogUtil.log(SurveyPoints.logEnabled, "4轮转，图先弹出dialog，再在它上面轮转片","");
            }
    	}
    }
}
