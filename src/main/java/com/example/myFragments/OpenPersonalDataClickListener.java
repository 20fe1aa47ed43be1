/*
 * Starts TowActivity for the personal data entry with taggotowactivity 3. The same activity is
 * opened by sibling listeners with other tag values.
 */
package com.example.myFragments;

import android.content.Intent;
import android.view.View;

import com.example.mymapsurvey.TowActivity;

class OpenPersonalDataClickListener implements View.OnClickListener {
    final MyFragment myFragment;

    OpenPersonalDataClickListener(MyFragment myFragment) {
        this.myFragment = myFragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(myFragment.getActivity(), TowActivity.class);
        intent.putExtra("taggotowactivity", 3);
        myFragment.getActivity().startActivity(intent);
    }
}
