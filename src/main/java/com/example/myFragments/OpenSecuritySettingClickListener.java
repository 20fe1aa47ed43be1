/*
 * Starts TowActivity for the security settings entry with taggotowactivity 6, using the fragment's
 * activity as both context and launcher.
 */
package com.example.myFragments;

import android.content.Intent;
import android.view.View;

import com.example.mymapsurvey.TowActivity;

class OpenSecuritySettingClickListener implements View.OnClickListener {
    final MyFragment myFragment;

    OpenSecuritySettingClickListener(MyFragment myFragment) {
        this.myFragment = myFragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(myFragment.getActivity(), TowActivity.class);
        intent.putExtra("taggotowactivity", 6);
        myFragment.getActivity().startActivity(intent);
    }
}
