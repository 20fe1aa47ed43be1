/*
 * Opens the system location settings screen from a dialog button so the user can turn GPS on.
 */
package com.example.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.support.v4.app.Fragment;

public class GpsSettingsClickListener implements DialogInterface.OnClickListener {
    final Fragment fragment;

    public GpsSettingsClickListener(Fragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Launched for a result with request code 0, so the fragment receives onActivityResult
        // when the user comes back.
        Intent intent = new Intent(
                Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        //设置完成后返回原来的界面
        fragment.startActivityForResult(intent, 0);
    }
}
