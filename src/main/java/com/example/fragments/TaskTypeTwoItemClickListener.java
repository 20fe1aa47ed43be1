package com.example.fragments;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

class TaskTypeTwoItemClickListener implements AdapterView.OnItemClickListener {
    final TaskTypeTwoClickListener taskTypeListener;

    TaskTypeTwoItemClickListener(TaskTypeTwoClickListener taskTypeListener) {
        super();
        this.taskTypeListener = taskTypeListener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Toast.makeText(taskTypeListener.fragment.getActivity(), "position" + position, Toast.LENGTH_SHORT).show();
        //记录用户选择的运营商
        taskTypeListener.fragment.retryCount = (position + 1);
        taskTypeListener.fragment.operatorsEt.setText(taskTypeListener.fragment.operators.get(position));
        //关闭popupWindow
        taskTypeListener.fragment.dialogHelper.dismiss();
    }
}
