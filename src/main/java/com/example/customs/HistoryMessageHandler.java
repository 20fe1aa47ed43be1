package com.example.customs;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.example.utils.LogUtil;

/**
 * Receives results posted by HistoryLoadCallback (what 0) and HistoryBindCallback (what 1, with
 * arg1 as the row index), so list and activity updates run on this handler's thread.
 */
class HistoryMessageHandler extends Handler {
    final CustomMapHistoryActivity activity;

    HistoryMessageHandler(CustomMapHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // Data loaded — update the adapter and pull-to-refresh view
                activity.parseMapList((String) msg.obj);
                activity.mAdapter.notifyDataSetChanged();
                activity.mMapListView.onRefreshComplete();
                break;
            case 1:
                // Project binding result received
                if (activity.bindSuccess) {
                    // arg1 indexes mapList, so the list must not change between the bind request
                    // and this message.
                    int position = msg.arg1;

                    // Bind succeeded — return the ids as the result
                    Intent result = new Intent();
                    result.putExtra("mapid", activity.mMapList.get(position).getMapId());
                    result.putExtra("parentid", activity.parentId);
                    LogUtil.log(true, "4绑定后准备从历史传回去的parentid和taskid和mapid"
                            + activity.parentId + "------" + activity.taskId + "----" + activity.mMapList.get(position).getMapId());
                    // Result code 2 carries mapid and parentid back to the caller.
                    activity.setResult(2, result);
                    activity.finish();
                } else {
                    // Bind failed — show error
                    Toast.makeText(activity, "" + activity.bindMessage, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
