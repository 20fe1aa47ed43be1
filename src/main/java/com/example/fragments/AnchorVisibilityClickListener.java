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
        fragment.anchorToggleCount++;
        if(fragment.anchorToggleCount % 2 != 0){
            //当前锚点结果不可见
            fragment.anchorLayout.setVisibility(View.GONE);
            fragment.addAnchorButton.setBackgroundResource(R.drawable.map_addanchor_black);
        }else{
            //当前锚点结果可见
            fragment.anchorLayout.setVisibility(View.VISIBLE);
            fragment.addAnchorButton.setBackgroundResource(R.drawable.map_addanchor);
        }
    }
}
