/*
 * Item handler for the project-type list. It toasts the tapped position, stores a one-based
 * taskTypeId, writes the chosen type into projectTypeEt and closes the popup.
 */
package com.example.fragments;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

class ProjectTypeItemClickListener implements AdapterView.OnItemClickListener {
    final ProjectTypeClickListener taskTypeListener;

    ProjectTypeItemClickListener(ProjectTypeClickListener taskTypeListener) {
        super();
        this.taskTypeListener = taskTypeListener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Toast.makeText(taskTypeListener.fragment.getActivity(), "position" + position, Toast.LENGTH_SHORT).show();
        //记录用户选择的任务类型
        taskTypeListener.fragment.taskTypeId = (position + 1);
        // position indexes projectTypes, the list behind the adapter; tapping row 2, for example,
        // stores taskTypeId 3 and the third type's text.
        taskTypeListener.fragment.projectTypeEt.setText(taskTypeListener.fragment.projectTypes.get(position));
        //关闭popupWindow
        taskTypeListener.fragment.dialogHelper.dismiss();
    }
}
