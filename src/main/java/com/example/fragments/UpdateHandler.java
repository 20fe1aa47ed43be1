package com.example.fragments;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.example.utils.LogUtil;

import java.util.HashSet;
import java.util.Set;

/**
 * Runs on the looper of the thread that created it. Message 0 draws loaded points, 1 uploads the
 * saved XML, 22 finishes the activity and 23 shows why an upload failed.
 */
class UpdateHandler extends Handler {
    final NoCustomMapFragment fragment;

    UpdateHandler(NoCustomMapFragment nocustommapfragment) {
        super();
        fragment = nocustommapfragment;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                // When queryResult is false, message 0 only shows queryMessage.
                if (fragment.queryResult) {
                    // The title changes only for a non-empty projectName.
                    if (!"".equals(fragment.projectName) && fragment.projectName != null) {
                        fragment.toolbarTextView.setText(fragment.projectName);
                    }
                    LogUtil.log(fragment.logEnabled, (new StringBuilder()).append("case0里的drawMap方法，看看执行了没有:").append(fragment.projectName).toString());
                    if (fragment.points != null) {
                        Set<String> drawnTags = new HashSet<>();
                        for (int i = 0; i < fragment.points.size(); i++) {
                            // addMarkersByTag draws all points of a tag, so it runs once per tag, at its first point.
                            String tag = fragment.points.get(i).getTag();
                            if (drawnTags.add(tag))
                                fragment.addMarkersByTag(tag);
                        }
                    }
                    break;
                }
                Toast.makeText(fragment.getActivity(), (new StringBuilder()).append("").append(fragment.queryMessage).toString(), Toast.LENGTH_SHORT).show();
                break;
            case 1:
                fragment.uploadXml();
                break;
            case 22:
                fragment.getActivity().finish();
                break;
            case 23:
                Toast.makeText(fragment.getActivity(), "" + fragment.uploadMessage, Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }
}
