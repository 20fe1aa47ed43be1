/*
 * Hosts the SurveyPoints fragment, copying the intent's extras into its arguments under the same
 * keys, and routes the Back key through BackHandledInterface. A BackHandledFragment registers
 * itself through setBackHandledFragment when it starts, and onBackPressed asks that fragment first
 * before handling the key for the activity.
 */
package com.example.mymapsurvey;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import com.example.mapfragments.SurveyPoints;
import com.example.utils.ActivityHelper;
import com.example.utils.LogUtil;
import com.umeng.analytics.MobclickAgent;

public class ThradActivity extends AppCompatActivity implements BackHandledInterface {

    private String markId, pointId, taskResult;
    private SurveyPoints surveyFragment;
    private  BackHandledFragment backHandledFragment;
    private boolean logEnabled = true;

    @Override
    public void setBackHandledFragment(BackHandledFragment selectedFragment) {
        // Keeps only the most recent fragment; a later registration replaces an earlier one.
        backHandledFragment=selectedFragment;
    }
    @Override
    public void onBackPressed() {
        // A fragment that returns true consumes the press. Otherwise the default handling runs
        // when the back stack is empty, and the whole activity finishes when the stack holds any
        // entry, without popping it.
        if(backHandledFragment==null||!backHandledFragment.handleBackPressed()){
            if(getSupportFragmentManager().getBackStackEntryCount()==0){
                super.onBackPressed();
            }else{
                finish();
            }}
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thrad);

        //状态栏处理
        ActivityHelper.initStatusBar(ThradActivity.this);

        // id defaults to 1 when absent; string extras are null when absent and are passed on as
        // null.
        int id = getIntent().getIntExtra("id", 1);
        // The key "tage" is read and forwarded under that exact spelling, so senders and
        // SurveyPoints must use it too.
        String tag = getIntent().getStringExtra("tage");
        String projectName = getIntent().getStringExtra("projectname");
        String projectType = getIntent().getStringExtra("projecttype");
        String uuid = getIntent().getStringExtra("uuid");
        String taskId=getIntent().getStringExtra("taskid");
        String mapId = getIntent().getStringExtra("mapid");
        markId = getIntent().getStringExtra("markid");
        pointId = getIntent().getStringExtra("pointid");
        taskResult = getIntent().getStringExtra("taskResult");
        LogUtil.log(logEnabled,"currentID"+id,"currentTag"+tag+"projectname"+projectName+"projecttype"+projectType+"uuids"+uuid);
        surveyFragment = new SurveyPoints();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.replace_thradactivity_ll, surveyFragment);
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        bundle.putString("tage", tag);
        bundle.putString("projectname", projectName);
        bundle.putString("projecttype", projectType);
        bundle.putString("taskid",taskId);
        bundle.putString("mapid",mapId);
        bundle.putString("uuid", uuid);
        bundle.putString("markid", markId);
        bundle.putString("pointid", pointId);
        bundle.putString("taskResult", taskResult);
        surveyFragment.setArguments(bundle);
        // Putting this first transaction on the back stack means onBackPressed finds at least one
        // entry and finishes the activity instead of taking the default path.
        ft.addToBackStack(null);
        ft.commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
