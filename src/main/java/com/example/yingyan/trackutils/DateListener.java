/*
 * Callback that receives a picked date as strings, plus the confirm callback to run.
 */
package com.example.yingyan.trackutils;

/**
 * Receives the date picked in DatePickerDialog as year, month (1-12) and day strings, with the
 * confirm callback to call afterwards.
 */
public interface DateListener {
    void onDateSelected(String year, String month, String day, DateConfirmListener callback);
}
