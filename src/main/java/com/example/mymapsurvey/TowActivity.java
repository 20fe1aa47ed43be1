/*
 * Shows one screen per launch, chosen by the integer extra "taggotowactivity". Cases 1 to 8 each
 * add one fragment into a single container and put it on the back stack: map, task details,
 * profile, task management, record, security, a second task-details screen or system messages. The
 * other extras are read first, and some are passed on as fragment arguments. A fragment registered
 * through setBackHandledFragment sees back presses first. onStop reads a login flag that onDestroy
 * uses to decide whether to end the process, and pause and resume report to Umeng analytics.
 */
package com.example.mymapsurvey;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.Process;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import com.example.customs.BuildingPlansTileViewActivity;
import com.example.fragments.NoCustomMapFragment;
import com.example.myFragments.MyPersonalDataFragment;
import com.example.myFragments.MySecuritySetting;
import com.example.myFragments.MyTaskManagementFragment;
import com.example.myFragments.SystemMessageFragment;
import com.example.recordfragments.RecordFragment;
import com.example.tasklistfragments.TaskDetailsFragment;
import com.example.utils.ActivityHelper;
import com.example.utils.LogUtil;
import com.umeng.analytics.MobclickAgent;

public class TowActivity extends AppCompatActivity implements BackHandledInterface {
    private TaskDetailsFragment detailsFragment;
    private RecordFragment recordFragment;
    private MyTaskManagementFragment taskManagementFragment;
    private MySecuritySetting securitySettingFragment;
    private MyPersonalDataFragment personalDataFragment;
    private TaskDetailsFragment secondDetailsFragment;
    private NoCustomMapFragment mapFragment;
    //进入系统消息
    private SystemMessageFragment systemMessageFragment;
    private String projectOperators;
    private String taskId;
    private String mainTag = null;

    private String taskResult;
    private String outKey;

    /**
     * Null until a fragment registers through setBackHandledFragment; a later registration
     * replaces the earlier one.
     */
    private BackHandledFragment backHandledFragment;

    @Override
    public void setBackHandledFragment(BackHandledFragment backHandledFragment) {
        this.backHandledFragment = backHandledFragment;
    }

    @Override
    public void onBackPressed() {
        // When the registered fragment returns true, the press is consumed and nothing else
        // happens.
        if (backHandledFragment == null || !backHandledFragment.handleBackPressed()) {
            // Each case below adds its fragment with addToBackStack, so the count is usually 1.
            // Finishing here closes the activity in one press instead of popping that fragment and
            // leaving the activity open.
            if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                // With nothing on the stack, as after the tile-view branch, the default behaviour
                // closes the activity.
                super.onBackPressed();
            } else {
                finish();
            }
        }
    }

    /**
     * Parity picks the screen in case 1: odd values, including the default 1, add the map
     * fragment, and even values open the tile-view activity.
     */
    private int mapSwitch;
    /**
     * Passed to LogUtil.log as its on/off switch.
     */
    private boolean debugLogEnabled = true;
    private String taskTypeId;
    private String operatorsId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tow);
        ActivityHelper.addActivity(this);

        // Each extra is read once here; a missing string extra comes back null and is passed on as
        // null.
        mapSwitch = getIntent().getIntExtra("mapswitch", 1);
        String projectname = getIntent().getStringExtra("projectname");
        String projecttype = getIntent().getStringExtra("projecttype");
        String systime = getIntent().getStringExtra("systime");
        taskId = getIntent().getStringExtra("taskid");
        mainTag = getIntent().getStringExtra("maintag");
        projectOperators = getIntent().getStringExtra("projectOperators");
        taskTypeId = getIntent().getStringExtra("taskTypeID");
        operatorsId = getIntent().getStringExtra("operatorsID");
        taskResult = getIntent().getStringExtra("taskResult");
        // Defaults to 1 when absent; a value outside 1 to 8 adds no fragment and leaves the
        // container empty.
        int tag = getIntent().getIntExtra("taggotowactivity", 1);
        switch (tag) {
            case 1:
                // mapswitch 3 gives 3 % 2 = 1 and the map fragment, while 4 gives 0 and the tile
                // view; -3 gives -1, which also takes the map branch.
                if (mapSwitch % 2 != 0) {
                    LogUtil.log(debugLogEnabled, "替换i=", "" + mapSwitch);
                    mapFragment = new NoCustomMapFragment();
                    FragmentTransaction prt = getSupportFragmentManager().beginTransaction();
                    prt.add(R.id.replace_towactivity_ll, mapFragment);

                    Bundle bundle = new Bundle();
                    bundle.putString("projectname", projectname);
                    bundle.putString("projecttype", projecttype);
                    bundle.putString("systime", systime);
                    bundle.putString("taskid", taskId);
                    bundle.putString("projectOperators", projectOperators);
                    bundle.putString("taskTypeID", taskTypeId);
                    bundle.putString("operatorsID", operatorsId);
                    bundle.putString("taskResult", taskResult);
                    // The arguments are attached before the transaction commits, so the fragment
                    // has them when it is created.
                    mapFragment.setArguments(bundle);

                    prt.addToBackStack(null);
                    prt.commit();
                } else {
                    // This activity is not finished, so it stays under the tile view with nothing
                    // in its container.
                    startActivity(new Intent(this, BuildingPlansTileViewActivity.class));

                }

                break;
            case 2:
                // Cases 2 and 7 both add a TaskDetailsFragment without arguments; they differ only
                // in the field that holds it.
                detailsFragment = new TaskDetailsFragment();
                FragmentTransaction prt = getSupportFragmentManager().beginTransaction();
                prt.add(R.id.replace_towactivity_ll, detailsFragment);
                prt.addToBackStack(null);
                prt.commit();
                LogUtil.log(debugLogEnabled, "我是item", "");
                break;
            case 3:
                personalDataFragment = new MyPersonalDataFragment();
                FragmentTransaction prt2 = getSupportFragmentManager().beginTransaction();
                prt2.add(R.id.replace_towactivity_ll, personalDataFragment);
                prt2.addToBackStack(null);
                prt2.commit();
                break;
            case 4:
                taskManagementFragment = new MyTaskManagementFragment();
                FragmentTransaction prt3 = getSupportFragmentManager().beginTransaction();
                prt3.add(R.id.replace_towactivity_ll, taskManagementFragment);
                prt3.addToBackStack(null);
                prt3.commit();
                break;

            case 5:
                recordFragment = new RecordFragment();
                FragmentTransaction prt4 = getSupportFragmentManager().beginTransaction();
                prt4.add(R.id.replace_towactivity_ll, recordFragment);
                Bundle bd = new Bundle();
                // Only the record fragment receives maintag; apart from the map fragment, the
                // other fragments get no arguments.
                bd.putString("maintag", mainTag);
                recordFragment.setArguments(bd);
                prt4.addToBackStack(null);
                prt4.commit();
                break;
            case 6:
                securitySettingFragment = new MySecuritySetting();
                FragmentTransaction prt5 = getSupportFragmentManager().beginTransaction();
                prt5.add(R.id.replace_towactivity_ll, securitySettingFragment);
                prt5.addToBackStack(null);
                prt5.commit();
                break;
            case 7:
                secondDetailsFragment = new TaskDetailsFragment();
                FragmentTransaction prt6 = getSupportFragmentManager().beginTransaction();
                prt6.add(R.id.replace_towactivity_ll, secondDetailsFragment);
                prt6.addToBackStack(null);
                prt6.commit();
                break;
            case 8:
                systemMessageFragment = new SystemMessageFragment();
                FragmentTransaction prt7 = getSupportFragmentManager().beginTransaction();
                prt7.add(R.id.replace_towactivity_ll, systemMessageFragment);
                prt7.addToBackStack(null);
                prt7.commit();
                break;
        }

    }

    @Override
    protected void onDestroy() {
        // outKey comes from onStop. A successful login writes an empty value to the same
        // preference, so after a fresh login this branch is skipped until that value becomes
        // "key".
        if ("key".equals(outKey)) {

            // Ending the current process means the preference clearing and super.onDestroy below
            // do not get to run.
            Process.killProcess(Process.myPid());
        }
        //清空switch标志
        SharedPreferences sp = getSharedPreferences("payinginsertpasswd", MODE_PRIVATE);
        Editor edit = sp.edit();
        edit.putString("switch", "");
        edit.apply();
        super.onDestroy();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with MobclickAgent.onResume so the analytics session for this activity is closed.
        MobclickAgent.onPause(this);
    }

    /**
     * 重写OnResume方法
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * 在activity的onStop方法中获取标志
     */
    @Override
    protected void onStop() {
        //获取保存的标志登陆的key
        SharedPreferences outKeyPrefs = getSharedPreferences("outkey", MODE_PRIVATE);
        // onStop runs before onDestroy, so onDestroy sees the flag as stored at the last stop; a
        // missing value reads as the empty string.
        outKey = outKeyPrefs.getString("key", "");
        super.onStop();
    }
}
