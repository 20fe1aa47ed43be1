/*
 * Camera option of the avatar dialog. It closes the dialog and starts the camera app, whose result
 * comes back under request code 2.
 */
package com.example.myFragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;

/**
 * 修改头像--拍照
 */
class CameraClickListener implements View.OnClickListener {
    final MyPersonalDataFragment personalDataFragment;

    CameraClickListener(MyPersonalDataFragment myPersonalDataFragment) {
        personalDataFragment = myPersonalDataFragment;
    }

    @Override
    public void onClick(View v) {
        personalDataFragment.dialog.dismiss();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT the camera writes the full image to userhead.jpg at the external
        // storage root instead of returning a thumbnail, so the result handler has to read that
        // file.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "userhead.jpg")));
        personalDataFragment.startActivityForResult(intent, 2);
    }
}
