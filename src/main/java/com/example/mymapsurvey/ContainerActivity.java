/*
 * Hosts MainFragment in one container and passes the integer "tag" extra from its intent on as
 * that fragment's argument. It also initializes Fresco and styles the window. For as long as it
 * exists it listens for the map SDK's permission-check and network error broadcasts, and it
 * reports sessions to Umeng analytics.
 */
package com.example.mymapsurvey;

import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.widget.FrameLayout;

import com.baidu.mapapi.SDKInitializer;
import com.example.fragments.MainFragment;
import com.example.utils.ActivityHelper;
import com.example.utils.LogUtil;
import com.example.utils.SDKReceiver;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.umeng.analytics.MobclickAgent;

public class ContainerActivity extends AppCompatActivity {

    private FrameLayout container;
    private MainFragment mainFragment;
    private int tag = 1;
    private boolean logEnabled = true;

    private SDKReceiver sdkReceiver;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fresco must be initialized before setContentView so that Drawee views in the layout can
        // inflate.
        Fresco.initialize(this);

        setContentView(R.layout.activity_container);

        // 状态栏透明化
        ActivityHelper.initStatusBar(ContainerActivity.this);
        ActivityHelper.applyWindowStyle(ContainerActivity.this);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(SDKInitializer.SDK_BROADTCAST_ACTION_STRING_PERMISSION_CHECK_ERROR);
        intentFilter.addAction(SDKInitializer.SDK_BROADCAST_ACTION_STRING_NETWORK_ERROR);
        sdkReceiver = new SDKReceiver();
        // Registered here and unregistered in onDestroy; the two calls must stay paired or the
        // receiver outlives the activity.
        registerReceiver(sdkReceiver, intentFilter);

        container = (FrameLayout) findViewById(R.id.replace_ll);

        // A missing extra defaults to 1, the same value the field starts with.
        tag = getIntent().getIntExtra("tag", 1);
        mainFragment = new MainFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("tag",tag);
        mainFragment.setArguments(bundle);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.replace_ll,mainFragment);
        LogUtil.log(logEnabled,"containeractivity",tag+"");
        ft.commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 关闭activity时取消掉注册的receiver
        unregisterReceiver(sdkReceiver);
    }


    /**
     * Does not call super, so nothing is written into outState for this activity.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {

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
