/*
 * Toggles the top reminder strip and the add-anchor button image on each click, using the parity
 * of a counter kept on the fragment.
 */
package com.example.fragments;

import android.view.View;

import com.example.mymapsurvey.R;

class AnchorVisibilityClickListener implements View.OnClickListener {
    final NoCustomMapFragment fragment;

    AnchorVisibilityClickListener(NoCustomMapFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.drawMode++;
        // Odd counts hide the strip and show the black icon, and even counts restore both; a click
        // that takes drawMode from 0 to 1 hides the strip, and the next one shows it again.
        if(fragment.drawMode % 2 != 0){
            //当前锚点结果不可见
            fragment.topRemindLayout.setVisibility(View.GONE);
            fragment.addMarkerButton.setBackgroundResource(R.drawable.map_addanchor_black);
        }else{
            //当前锚点结果可见
            fragment.topRemindLayout.setVisibility(View.VISIBLE);
            fragment.addMarkerButton.setBackgroundResource(R.drawable.map_addanchor);
        }
    }
}
