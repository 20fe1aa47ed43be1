/*
 * Acts on the outcome of task creation when a message arrives. Message 0 opens TowActivity and
 * message 1 opens TileViewLayoutActivity, each filled with task details held by the add-task
 * fragment. Both branches read the success flag and error text from the fragment, so these must be
 * set before the message is sent. The no-argument Handler constructor binds it to the looper of
 * the thread that creates it.
 */
package com.example.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.example.customs.TileViewLayoutActivity;
import com.example.mymapsurvey.TowActivity;

class NavigationHandler extends Handler {
    final AddTaskFragment fragment;
    NavigationHandler(AddTaskFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // Other what values are ignored.
        switch (msg.what){
            case 0:
                // On success a marker value is stored under key in the tasklistkey preferences
                // before launching, and the task type and operator ids are passed as strings.
                if(fragment.success){
                    SharedPreferences tasklistkey = fragment.getActivity().getSharedPreferences("tasklistkey", Context.MODE_PRIVATE);
                    tasklistkey.edit().putString("key", "key").apply();
                    Intent toDrawActivity= new Intent(fragment.getActivity(), TowActivity.class);
                    // mapswitch carries the raw state counter, not its parity, so the receiver
                    // gets whatever count the toggle reached.
                    toDrawActivity.putExtra("mapswitch", fragment.state);
                    toDrawActivity.putExtra("projectname", fragment.projectName);
                    toDrawActivity.putExtra("projecttype", fragment.projectType);
                    toDrawActivity.putExtra("systime", fragment.timestamp);
                    toDrawActivity.putExtra("taggotowactivity", 1);
                    toDrawActivity.putExtra("taskid", fragment.projectId);
                    toDrawActivity.putExtra("projectOperators", fragment.projectOperators);
                    toDrawActivity.putExtra("taskTypeID", String.valueOf(fragment.taskTypeId));
                    toDrawActivity.putExtra("operatorsID", String.valueOf(fragment.operatorsId));

                    fragment.getActivity().startActivity(toDrawActivity);
                } else {
                    // Concatenating with an empty string shows null as text when no error message
                    // was set, instead of failing.
                    Toast.makeText(fragment.getActivity(), "" + fragment.errorMessage, Toast.LENGTH_SHORT).show();
                }
                break;
            case 1:
                if(fragment.success){
                    SharedPreferences tasklistkey = fragment.getActivity().getSharedPreferences("tasklistkey", Context.MODE_PRIVATE);
                    tasklistkey.edit().putString("key", "key").apply();
                    Intent toDrawActivity= new Intent(fragment.getActivity(), TileViewLayoutActivity.class);
                    toDrawActivity.putExtra("projectName", fragment.projectName);
                    toDrawActivity.putExtra("projectType", fragment.projectType);
                    toDrawActivity.putExtra("systime", fragment.timestamp);
                    toDrawActivity.putExtra("taskid", fragment.projectId);
                    toDrawActivity.putExtra("projectOperators", fragment.projectOperators);
                    toDrawActivity.putExtra("taskTypeID", String.valueOf(fragment.taskTypeId));
                    toDrawActivity.putExtra("operatorsID", String.valueOf(fragment.operatorsId));
                    // This path passes empty map and parent ids and uses camel-case projectName
                    // and projectType keys, where the other path uses lower case.
                    toDrawActivity.putExtra("mapid", "");
                    toDrawActivity.putExtra("parentid", "");
                    fragment.getActivity().startActivity(toDrawActivity);
                } else {
                    Toast.makeText(fragment.getActivity(), "" + fragment.errorMessage, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
