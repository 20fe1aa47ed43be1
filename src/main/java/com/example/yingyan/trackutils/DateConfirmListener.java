/*
 * Argument-free callback a DateListener runs after handling a picked date.
 */
package com.example.yingyan.trackutils;

/**
 * Called once a picked date has been handed to the DateListener.
 */
public interface DateConfirmListener {
    void onConfirm();
}
