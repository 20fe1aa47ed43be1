/*
 * Click handler that gates the base-map step of CustomAddMapActivity. It reads the room name and
 * address fields, and only when both hold text does it open the activity's picture source dialog;
 * otherwise it shows a short toast.
 */
package com.example.customs;

import android.view.View;
import android.widget.Toast;

class ChooseBaseMapClickListener implements View.OnClickListener {
    final CustomAddMapActivity activity;

    ChooseBaseMapClickListener(CustomAddMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The room name and the address must both be non-empty. If either is empty, the same toast
        // shows and no dialog opens.
        if (!"".equals(activity.roomNameEdit.getText().toString())) {
            if (!"".equals(activity.addressEdit.getText().toString())) {
                // Both input fields are filled; proceed to process the data
                activity.showPictureSourceDialog();
            } else {
                Toast.makeText(activity, "机房名或机房地址为空！", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity, "机房名或机房地址为空！", Toast.LENGTH_SHORT).show();
        }
    }
}
