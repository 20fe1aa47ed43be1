/*
 * Opens a task picked from BaseFragment's list. It first sets the "tasklistkey" preference flag,
 * so BaseFragment.onResume reloads the list on return. It then chooses the screen by the item's
 * map type: "false" opens TowActivity and "true" opens TileViewLayoutActivity, each given the
 * task's ids, names, type, time, operators and result as extras. Any other map type opens nothing,
 * though the flag is still set.
 */
package com.example.tasklistfragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import com.example.customs.TileViewLayoutActivity;
import com.example.mymapsurvey.TowActivity;
import com.example.utils.LogUtil;

class TaskItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final BaseFragment fragment;

    TaskItemClickListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
        //从任务列表进入地图点标页面
        /**
         * 存放tasklistkey的值，在listview滚动列表中为key在onresume方法中进行判断，从而确定listview需要刷新
         */
        SharedPreferences tasklistkeySharedPreferences = fragment.getActivity().getSharedPreferences("tasklistkey", Context.MODE_PRIVATE);
        // apply updates the in-memory preferences at once, so the later onResume read sees the
        // flag even before it reaches disk.
        tasklistkeySharedPreferences.edit().putString("key", "key").apply();
        // Rows map to taskList at position - 1, so the first task row, at position 1, reads index
        // 0.
        if ("false".equals(fragment.taskList.get(position - 1).getMapType())) {
            Intent intent = new Intent(fragment.getActivity(), TowActivity.class);
            intent.putExtra("mapswitch", 1);
            intent.putExtra("projectname", fragment.taskList.get(position - 1).getTaskName());
            intent.putExtra("projecttype", fragment.taskList.get(position - 1).getProjectType());//projectType中的值
            intent.putExtra("systime", fragment.taskList.get(position - 1).getSysTime());
            intent.putExtra("taggotowactivity", 1);
            intent.putExtra("taskid", fragment.taskList.get(position - 1).getTaskId());
            intent.putExtra("taskResult",fragment.taskList.get(position - 1).getTaskResult());
            intent.putExtra("projectOperators", fragment.taskList.get(position - 1).getOperators());
            intent.putExtra("taskTypeID", fragment.taskList.get(position - 1).getTaskTypeId());
            fragment.getActivity().startActivity(intent);
        } else if ("true".equals(fragment.taskList.get(position - 1).getMapType())) {//进入项目，ture
            Intent intent = new Intent(fragment.getActivity(), TileViewLayoutActivity.class);
            intent.putExtra("taskTypeID", fragment.taskList.get(position - 1).getTaskTypeId());
            // operatorsID and parentid are sent as empty strings on this path.
            intent.putExtra("operatorsID", "");
            intent.putExtra("taskid", fragment.taskList.get(position - 1).getTaskId());
            intent.putExtra("mapid", fragment.taskList.get(position - 1).getMapId());
            intent.putExtra("taskname", fragment.taskList.get(position - 1).getTaskName());
            intent.putExtra("projectName", fragment.taskList.get(position - 1).getProjectName());
            intent.putExtra("projectType", fragment.taskList.get(position - 1).getProjectType());
            intent.putExtra("systime", fragment.taskList.get(position - 1).getSysTime());
            intent.putExtra("projectOperators", fragment.taskList.get(position - 1).getOperators());
            intent.putExtra("taskResult", fragment.taskList.get(position - 1).getTaskResult());
            intent.putExtra("parentid", "");
            LogUtil.log(fragment.logEnabled, "taskResult----BaseFrangment------" + fragment.taskList.get(position - 1).getTaskResult());
            fragment.getActivity().startActivity(intent);
        }
    }
}
