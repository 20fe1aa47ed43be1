/*
 * Builds its whole view in code, as a vertical layout of title, picker and button, so no layout
 * resource is involved. The confirm click reads the picker's current values at that moment and
 * passes them on before closing.
 */
package com.example.yingyan.trackutils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A dialog with a title, a date picker and a confirm button. Confirm hands the picked year, month
 * (1-12) and day to the DateListener, with the DateConfirmListener for it to call, and closes the
 * dialog. It opens on the given date (month 1-12) and takes 4/5 of the given screen width. The app
 * only asks for type 1, a date.
 */
public class DatePickerDialog extends Dialog {

    public DatePickerDialog(Context context, final DateListener dateListener, final DateConfirmListener confirmListener,
            int year, int month, int day, int screenWidth, int screenHeight, String title, int type) {
        super(context);
        // Must come before setContentView, since Android throws once content is set; it drops the
        // window's own title bar, so the TextView is the only title.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextSize(18);
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(0, 24, 0, 24);
        layout.addView(titleView);
        final DatePicker datePicker = new DatePicker(context);
        // DatePicker months count from 0, so March arrives as 3 and is set as 2; with a null
        // listener, picker changes are read only on confirm.
        datePicker.init(year, month - 1, day, null);
        layout.addView(datePicker);
        Button confirmButton = new Button(context);
        confirmButton.setText("确定");
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getMonth() + 1 turns the picker's 0-based month back into 1-12, so 2 becomes
                // "3"; String.valueOf does no zero-padding, so day 5 is "5", not "05".
                dateListener.onDateSelected(String.valueOf(datePicker.getYear()), String.valueOf(datePicker.getMonth() + 1),
                        String.valueOf(datePicker.getDayOfMonth()), confirmListener);
                // dismiss follows the listener call, so a listener that throws leaves the dialog
                // open.
                dismiss();
            }
        });
        layout.addView(confirmButton);
        setContentView(layout);
        // Integer arithmetic: a 1080-pixel width gives 864 pixels; the height follows the content.
        getWindow().setLayout(screenWidth * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
