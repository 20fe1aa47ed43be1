/*
 * Home screen with three image buttons for new, pending and finished tasks, each wired to a
 * listener that receives this activity. While the screen exists it listens for the map SDK's
 * permission-check and network error broadcasts, and it reports sessions to Umeng analytics.
 */
package com.example.mymapsurvey;

import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.baidu.mapapi.SDKInitializer;
import com.example.utils.ActivityHelper;
import com.example.utils.LogUtil;
import com.example.utils.SDKReceiver;
import com.umeng.analytics.MobclickAgent;

public class MainActivity extends AppCompatActivity {

    private ImageView addPic, waitPic, completePic;
    private SDKReceiver sdkReceiver;
    boolean logEnabled = true;

    private void initViews() {
        addPic = (ImageView) findViewById(R.id.main_add_pic);
        waitPic = (ImageView) findViewById(R.id.main_wait_pic);
        completePic = (ImageView) findViewById(R.id.main_complete_pic);

        addPic.setOnClickListener(new NewTaskClickListener(MainActivity.this));
        waitPic.setOnClickListener(new PendingTaskClickListener(MainActivity.this));
        completePic.setOnClickListener(new DoneTaskClickListener(MainActivity.this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // 状态栏透明化
        ActivityHelper.initStatusBar(MainActivity.this);
        ActivityHelper.applyWindowStyle(MainActivity.this);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(SDKInitializer.SDK_BROADTCAST_ACTION_STRING_PERMISSION_CHECK_ERROR);
        intentFilter.addAction(SDKInitializer.SDK_BROADCAST_ACTION_STRING_NETWORK_ERROR);
        sdkReceiver = new SDKReceiver();
        // Unregistered in onDestroy; registration and unregistration must stay paired so the
        // receiver does not outlive the activity.
        registerReceiver(sdkReceiver, intentFilter);

        // Runs after setContentView, because the image views are looked up in that layout.
        initViews();

        LogUtil.log(logEnabled,"测试","devuser");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 关闭activity时取消掉注册的receiver
        unregisterReceiver(sdkReceiver);
    }


    @Override
    public void onPause() {
        super.onPause();
        // Umeng's onPause and onResume are called in the matching lifecycle methods so that each
        // visit is timed.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

}
