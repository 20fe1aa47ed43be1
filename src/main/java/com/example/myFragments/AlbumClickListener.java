/*
 * Album option of the avatar dialog. It closes the dialog and opens the system image picker, and
 * the picked image comes back to the fragment's onActivityResult under request code 1.
 */
package com.example.myFragments;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/**
 * 修改头像--从相册选择
 */
class AlbumClickListener implements View.OnClickListener {
    final MyPersonalDataFragment personalDataFragment;

    AlbumClickListener(MyPersonalDataFragment myPersonalDataFragment) {
        personalDataFragment = myPersonalDataFragment;
    }

    @Override
    public void onClick(View v) {
        personalDataFragment.dialog.dismiss();
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        personalDataFragment.startActivityForResult(intent, 1);
    }
}
