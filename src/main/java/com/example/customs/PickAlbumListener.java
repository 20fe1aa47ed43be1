/*
 * Click handler for the album choice. It closes CustomAddMapActivity's dialog and asks the system
 * image picker for a photo, whose result comes back to the activity with the request code.
 */
package com.example.customs;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/**
 * 从相册选择底图，请求码 1
 */
class PickAlbumListener implements View.OnClickListener {
    final CustomAddMapActivity activity;

    PickAlbumListener(CustomAddMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(intent, 1);
    }
}
