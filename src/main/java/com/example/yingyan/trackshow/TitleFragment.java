/*
 * Supplies a fragment whose whole view is the fragment_title layout, inflated without attaching it
 * to the container.
 */
package com.example.yingyan.trackshow;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.mymapsurvey.R;

public class TitleFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_title, container, false);
    }
}
