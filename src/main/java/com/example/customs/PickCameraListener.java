/*
 * Click handler for the camera choice. It closes the activity's dialog and starts the system
 * camera with EXTRA_OUTPUT set, so the full-size photo is written to the named file instead of
 * coming back as a thumbnail.
 */
package com.example.customs;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;

/**
 * 拍照作为底图，请求码 3；照片存到 onActivityResult 读取的 <外部存储>/<机房名>lijie.jpg
 */
class PickCameraListener implements View.OnClickListener {
    final CustomAddMapActivity activity;

    PickCameraListener(CustomAddMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
        // The file name comes from the room-name field at click time, so the reading side must
        // build the same name from the same text.
        File file = new File(Environment.getExternalStorageDirectory(), activity.roomNameEdit.getText().toString() + "lijie.jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        activity.startActivityForResult(intent, 3);
    }
}
