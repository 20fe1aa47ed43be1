/*
 * Starts TowActivity for the history record entry, passing taggotowactivity 5 and a "maintag"
 * extra of "key" for that activity to read.
 */
package com.example.myFragments;

import android.content.Intent;
import android.view.View;

import com.example.mymapsurvey.TowActivity;

class OpenHistoryRecordClickListener implements View.OnClickListener {
    final MyFragment myFragment;

    OpenHistoryRecordClickListener(MyFragment myFragment) {
        this.myFragment = myFragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(myFragment.getActivity(), TowActivity.class);
        intent.putExtra("taggotowactivity", 5);
        intent.putExtra("maintag", "key");
        myFragment.getActivity().startActivity(intent);
    }
}
