/*
 * Radio-group listener that switches NoCustomMapFragment's marker mode. Each of the three buttons
 * stores its tag in anchorTag before acting. The first two pass that tag to setupMode, while the
 * third calls setupThreeMode instead.
 */
package com.example.fragments;

import android.widget.RadioGroup;

import com.example.mymapsurvey.R;

class MarkerModeCheckListener implements RadioGroup.OnCheckedChangeListener {
    final NoCustomMapFragment fragment;

    MarkerModeCheckListener(NoCustomMapFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any other id, including -1 when the group's check is cleared, leaves both anchorTag and
        // the mode unchanged.
        switch (checkedId) {
            case R.id.no_custom_map_rb_noseek:
                fragment.anchorTag = "one";
                fragment.setupMode(fragment.anchorTag);
                break;
            case R.id.no_custom_map_rb_nocustom:
                fragment.anchorTag = "tow";
                fragment.setupMode(fragment.anchorTag);
                break;
            case R.id.no_custom_map_rb_noseekall:
                fragment.anchorTag = "three";
                fragment.setupThreeMode();
                break;
        }
    }
}
