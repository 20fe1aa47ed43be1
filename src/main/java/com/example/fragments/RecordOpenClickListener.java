/*
 * Opens the record screen for the marker last selected on the map, choosing the activity by the
 * fragment's taskMode. Mode "one" opens ThradActivity for a single point keyed by currentUuid.
 * Mode "tow" opens TileViewLayoutActivity with the project and operator details and currentUuid as
 * the parent id. In mode "three" the choice follows currentTag, the tag of the tapped marker, so
 * mixed tasks reach the same two screens. Any other mode or tag does nothing.
 */
package com.example.fragments;

import android.content.Intent;
import android.view.View;

import com.example.customs.TileViewLayoutActivity;
import com.example.mymapsurvey.ThradActivity;
import com.example.utils.LogUtil;

class RecordOpenClickListener implements View.OnClickListener {
    final NoCustomMapFragment fragment;

    RecordOpenClickListener(NoCustomMapFragment nocustommapfragment) {
        super();
        fragment = nocustommapfragment;
    }

    @Override
    public void onClick(View view) {
        // taskMode must be non-null here, since equals is called on it directly.
        if(fragment.taskMode.equals("one")) {
            Intent intent = new Intent(fragment.getActivity(), ThradActivity.class);
            // Keys are spelled exactly as written, "tage" included, and must stay in step with the
            // keys the receiving activity reads.
            intent.putExtra("id", fragment.currentId);
            intent.putExtra("tage", fragment.currentTag);
            intent.putExtra("projectname", fragment.projectName);
            intent.putExtra("projecttype", fragment.projectType);
            intent.putExtra("uuid", fragment.currentUuid);
            intent.putExtra("taskid", fragment.taskId);
            // mapid and markid are sent empty, while both uuid and pointid carry currentUuid.
            intent.putExtra("mapid", "");
            intent.putExtra("markid", "");
            intent.putExtra("pointid", fragment.currentUuid);
            intent.putExtra("taskResult", fragment.taskResult);
            // Only the ThradActivity paths log the selection; the tile-screen paths do not.
            LogUtil.log(fragment.logEnabled, (new StringBuilder()).append("点击锚点的记录按钮----currentID").append(fragment.currentId).toString(), (new StringBuilder()).append("currentTag").append(fragment.currentTag).append("projectname").append(fragment.projectName).append("projecttype").append(fragment.projectType).append("uuids").append(fragment.currentUuid).toString());
            fragment.getActivity().startActivity(intent);
        } else
        if(fragment.taskMode.equals("tow")) {
            // The tile screen gets project, operator, system time and task-type details that the
            // point screen does not.
            Intent intent1 = new Intent(fragment.getActivity(), TileViewLayoutActivity.class);
            intent1.putExtra("projectName", fragment.projectName);
            intent1.putExtra("projectType", fragment.projectType);
            intent1.putExtra("projectOperators", fragment.projectOperators);
            intent1.putExtra("systime", fragment.systemTime);
            intent1.putExtra("taskTypeID", fragment.taskTypeId);
            intent1.putExtra("operatorsID", fragment.operatorsId);
            intent1.putExtra("taskid", fragment.taskId);
            intent1.putExtra("mapid", "");
            // Here the selected point's currentUuid travels as parentid, not as uuid or pointid.
            intent1.putExtra("parentid", fragment.currentUuid);
            intent1.putExtra("taskResult", fragment.taskResult);
            fragment.getActivity().startActivity(intent1);
        } else
        if(fragment.taskMode.equals("three")) {
            // In mode "three" the marker's own tag, set by the marker click listener, picks the
            // screen, so currentTag must be non-null.
            if(fragment.currentTag.equals("one")) {
                Intent intent2 = new Intent(fragment.getActivity(), ThradActivity.class);
                intent2.putExtra("id", fragment.currentId);
                intent2.putExtra("tage", fragment.currentTag);
                intent2.putExtra("projectname", fragment.projectName);
                intent2.putExtra("projecttype", fragment.projectType);
                intent2.putExtra("uuid", fragment.currentUuid);
                intent2.putExtra("taskid", fragment.taskId);
                intent2.putExtra("mapid", "");
                intent2.putExtra("markid", "");
                intent2.putExtra("pointid", fragment.currentUuid);
                intent2.putExtra("taskResult", fragment.taskResult);
                LogUtil.log(fragment.logEnabled, (new StringBuilder()).append("点击锚点的记录按钮----currentID").append(fragment.currentId).toString(), (new StringBuilder()).append("currentTag").append(fragment.currentTag).append("projectname").append(fragment.projectName).append("projecttype").append(fragment.projectType).append("uuids").append(fragment.currentUuid).toString());
                fragment.getActivity().startActivity(intent2);
            } else
            if(fragment.currentTag.equals("tow")) {
                Intent intent3 = new Intent(fragment.getActivity(), TileViewLayoutActivity.class);
                intent3.putExtra("projectName", fragment.projectName);
                intent3.putExtra("projectType", fragment.projectType);
                intent3.putExtra("projectOperators", fragment.projectOperators);
                intent3.putExtra("systime", fragment.systemTime);
                intent3.putExtra("taskTypeID", fragment.taskTypeId);
                intent3.putExtra("operatorsID", fragment.operatorsId);
                intent3.putExtra("taskid", fragment.taskId);
                intent3.putExtra("mapid", "");
                intent3.putExtra("parentid", fragment.currentUuid);
                intent3.putExtra("taskResult", fragment.taskResult);
                fragment.getActivity().startActivity(intent3);
            }
        }
    }
}
