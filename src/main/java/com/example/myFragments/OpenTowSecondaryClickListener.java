package com.example.myFragments;

import android.content.Intent;
import android.view.View;

import com.example.mymapsurvey.TowActivity;

class OpenTowSecondaryClickListener implements View.OnClickListener {
    final MyFragment myFragment;

    OpenTowSecondaryClickListener(MyFragment myFragment) {
        this.myFragment = myFragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(myFragment.getActivity(), TowActivity.class);
        intent.putExtra("taggotowactivity", 6);
        myFragment.getActivity().startActivity(intent);
    }
}
