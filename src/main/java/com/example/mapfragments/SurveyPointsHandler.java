/*
 * Drives the SurveyPoints screen by message code on this handler's looper, reading and writing
 * that fragment's fields directly. Code 1 starts the task-result upload. Code 0 reacts to its
 * outcome by uploading every picture, or moves to code 5 when there are none. Code 5 uploads the
 * voice file if it exists, and otherwise posts code 22 a second later. Code 22 shows success and
 * switches to the success fragment, code 3 fills the screen from parsed server data, and code 4
 * reports a delete result.
 */
package com.example.mapfragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Toast;

import com.example.mymapsurvey.R;
import com.example.roundRobins.RoundRobinItem;
import com.example.utils.LogUtil;

import java.io.File;

class SurveyPointsHandler extends Handler {
	/**
	 * Package-visible so VoiceDownloadTask can reach the survey data through this handler.
	 */
	final SurveyPoints surveyPoints;

	SurveyPointsHandler(SurveyPoints surveyPoints) {
		this.surveyPoints = surveyPoints;
	}


	@Override
    public void handleMessage(Message msg) {
        //UI界面的更新等相关操作
        switch (msg.what) {
            case 22:
            	surveyPoints.progressBar.setVisibility(View.GONE);
                Toast.makeText(surveyPoints.getActivity(), "上传成功", Toast.LENGTH_SHORT).show();
                LogUtil.log(SurveyPoints.logEnabled, "5上传",  "");
                
                // Replaces the activity's container with the success fragment; addToBackStack lets
                // Back return to the survey screen.
                FragmentManager fm = surveyPoints.getActivity().getSupportFragmentManager();
        		FragmentTransaction transaction = fm.beginTransaction();
        		transaction.replace(R.id.replace_thradactivity_ll, surveyPoints.upSuccessFragment);
        		transaction.addToBackStack(null);
        		transaction.commit();
            	break;
            case 0:
                // markSuccess and markMessage have to be set before code 0 is sent, because this
                // branch only reads them.
                if(surveyPoints.markSuccess) {//如果成功则进行下一步，不成功则弹出toast
                    if(surveyPoints.pictureList != null && surveyPoints.pictureList.size() > 0) {
						for (int i = 0; i < surveyPoints.pictureList.size(); i++) {
						        String item = surveyPoints.pictureList.get(i).getUrl();
						        // Each stored address is passed on as an upload of type image.
						        surveyPoints.uploadTaskResultFile("image", item);
						        LogUtil.log(SurveyPoints.logEnabled, "保存测试，看看输出什么imageItem------------" + item, "" + "imggeUriList.size()" + surveyPoints.pictureList.size());
						    }
					}else {//没有图片
						// With no pictures the flow goes straight to the voice step.
						surveyPoints.handler.sendEmptyMessage(5);
					}
                }else {
                    Toast.makeText(surveyPoints.getActivity(), "" + surveyPoints.markMessage, Toast.LENGTH_SHORT).show();
                }
                break;
            case 1://上传服务器
                surveyPoints.uploadTaskResult();
                break;
            case 3://显示解析后的数据
            	if(surveyPoints.dataSuccess) {
            		// The literal text "null" from the server means the value is absent, so the
            		// current title is kept.
            		if (!"null".equals(surveyPoints.subtitle)) {
           				surveyPoints.toobarTitleTv.setText(surveyPoints.subtitle);
            		}
            		if (!"null".equals(surveyPoints.subcontent)) {
            			surveyPoints.wordExplainEdit.setText(surveyPoints.subcontent);
            		}
            		if(surveyPoints.imageItems != null && surveyPoints.imageItems.size() != 0) {
                    	for (int i = 0; i < surveyPoints.imageItems.size(); i++) {
    						// 把每个路径都取出来，拼成完整的地址，进行后面的一系列的操作
    						surveyPoints.roundRobinItem = new RoundRobinItem();
    						// Each relative server path gets the fixed server base prepended; the
    						// result goes to pictureList, which code 0 uploads from, and to the
    						// carousel list.
    						surveyPoints.displayPath = "http://203.0.113.10:8585" + surveyPoints.imageItems.get(i).getPath();
    						surveyPoints.currentImageUri = "" + surveyPoints.displayPath;
    						surveyPoints.pictureList.add(new ImageUrlItem(surveyPoints.currentImageUri));
    						surveyPoints.roundRobinItem.setLabel(surveyPoints.currentImageUri);
    						surveyPoints.roundRobinItems.add(surveyPoints.roundRobinItem);//把它放到轮转列表里面去
    					}
                    	// The grid is refreshed once, after all items are added.
                    	surveyPoints.refreshImageGrid();
            		}
                    if (surveyPoints.voiceItems != null && surveyPoints.voiceItems.size() != 0) {
						for (int r = 0; r < surveyPoints.voiceItems.size(); r++) {// 音频文件的本地路径
		    					// The local file is audioDir/<uuid>.amr, so an existing file of
		    					// that name is reused instead of downloaded.
		    					String audioPath = VoiceRecorder.audioDir + File.separator + surveyPoints.uuid +".amr";
		    					File audioFile = new File(audioPath);
		    					surveyPoints.recordButton.setAudioPath(audioPath);
		    					if(audioFile.exists()) {//根据UUID，从相对固定的路径判断是否已经存在，如果存在则不从网络下载，否则新建线程下载
		    						// The local path is saved under key vediouri in the vediouris
		    						// preferences.
		    						SharedPreferences sp = surveyPoints.getActivity().getSharedPreferences("vediouris", Context.MODE_PRIVATE);
		    						Editor edit = sp.edit();
		    						edit.putString("vediouri", audioPath);
		    						edit.apply();
		    					}else {
									// The download runs off this handler's thread; the task gets
									// the item index so it can find the server path.
									new Thread(new VoiceDownloadTask(this, r, audioPath)).start();
								}
					    	 }
				   }
                    // Shows the server's voice length with a trailing quote mark, as the recorder
                    // does.
                    surveyPoints.recordTimeText.setText(surveyPoints.voiceLengthText + "\"");
                    // An empty length is a record without voice.
                    surveyPoints.voiceLength = "".equals(surveyPoints.voiceLengthText) ? 0 : Integer.parseInt(surveyPoints.voiceLengthText);
                    if ("0".equals(surveyPoints.voiceLengthText) || "".equals(surveyPoints.voiceLengthText)) {
					}else {
						// The voice row appears only for a length other than empty or "0".
						surveyPoints.recordLayout.setVisibility(View.VISIBLE);
					}
                    // Compared after the title may have been replaced above, so a server subtitle
                    // equal to this literal also opens the dialog.
                    if("机房图片".equals(surveyPoints.toobarTitleTv.getText().toString())) {
                    	LogUtil.log(SurveyPoints.logEnabled, "toobarTitleTv" + surveyPoints.toobarTitleTv + "toobarTitleTv.getText()" + surveyPoints.toobarTitleTv.getText() + "toobarTitleTv.getText().toString()" +  surveyPoints.toobarTitleTv.getText().toString());
                    	surveyPoints.showSurveyNameDialog();
                    }
                }else{
                    Toast.makeText(surveyPoints.getActivity(), "" + surveyPoints.dataMessage, Toast.LENGTH_SHORT).show();
                }
                break;
            case 4://删除结果
            	if(surveyPoints.deleteSuccess) {
            		// The server's delete message is shown whatever the outcome.
            		Toast.makeText(surveyPoints.getActivity(), ""+surveyPoints.deleteMessage, Toast.LENGTH_SHORT).show();
            	}else {
            		Toast.makeText(surveyPoints.getActivity(), ""+surveyPoints.deleteMessage, Toast.LENGTH_SHORT).show();
				}
            	break;
            case 5:
            	// The voice file is looked for at the same uuid-based path that code 3 uses.
            	String voiceUri = VoiceRecorder.audioDir + File.separator + surveyPoints.uuid +".amr";
            	File voiceFile = new File(voiceUri);
            	if(voiceFile.exists()) {
            		surveyPoints.uploadTaskResultFile("voice", voiceUri);
            	}else {
    				// Without a voice file the flow ends at code 22 after a one-second delay.
    				surveyPoints.handler.sendEmptyMessageDelayed(22,1000);
            		}
            	break;
        }
    }
}
