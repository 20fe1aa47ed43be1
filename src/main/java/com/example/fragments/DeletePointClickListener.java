/*
 * Deletes the map point whose count matches the fragment's currentId when the delete button is
 * clicked, unless taskResult is "1", in which case it only shows a short toast. After removing the
 * point it clears the map and redraws the markers for taskMode, adding all markers in mode
 * "three". It then removes the matching marker from the fragment's markers list.
 */
package com.example.fragments;

import android.view.View;
import android.widget.Toast;

class DeletePointClickListener implements android.view.View.OnClickListener {
    final NoCustomMapFragment fragment;

    DeletePointClickListener(NoCustomMapFragment nocustommapfragment) {
        super();
        fragment = nocustommapfragment;
    }

    @Override
    public void onClick(View view) {
        // Any taskResult other than "1", including null, allows deletion.
        if(!"1".equals(fragment.taskResult)) {
            int i = 0;
            do {
                if(i >= fragment.points.size())
                    break;
                if(fragment.points.get(i).getCount() == fragment.currentId) {
                    fragment.points.remove(i);
                    Toast.makeText(fragment.getActivity(), "删除点成功", Toast.LENGTH_LONG).show();
                    NoCustomMapFragment.baiduMap.hideInfoWindow();
                    // Clearing the map removes every overlay, so the markers for the current mode
                    // are redrawn from points straight after.
                    NoCustomMapFragment.baiduMap.clear();
                    fragment.showMarkersByTag(fragment.taskMode);
                    if("three".equals(fragment.taskMode))
                        fragment.showAllMarkers();
                    if(fragment.markers != null) {
                        for(int j = 0; j < fragment.markers.size(); j++)
                            if(fragment.markers.get(j).getExtraInfo().getInt("id") == fragment.currentId) {
                                fragment.markers.get(j).remove();
                                fragment.markers.remove(j);
                                NoCustomMapFragment.baiduMap.hideInfoWindow();
                                break;
                            }

                    }
                }
                i++;
            } while(true);
        } else
        {
            Toast.makeText(fragment.getActivity(), "\u8BE5\u4EFB\u52A1\u5DF2\u5B8C\u6210\uFF0C\u4E0D\u80FD\u7F16\u8F91\uFF01", Toast.LENGTH_SHORT).show();
        }
    }
}
