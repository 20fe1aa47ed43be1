/*
 * Flips between the two task map modes on each click by incrementing the fragment's state counter,
 * whose parity the create button later reads, and swaps the switch image.
 */
package com.example.fragments;

import android.view.View;

import com.example.mymapsurvey.R;

class ToggleModeClickListener implements View.OnClickListener {
    final AddTaskFragment fragment;

    ToggleModeClickListener(AddTaskFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if(fragment.state % 2 == 0){
            fragment.customPic.setImageResource(R.drawable.close);
            fragment.state++;
        }else{
            fragment.state++;
            fragment.customPic.setImageResource(R.drawable.open);
        }
    }
}
