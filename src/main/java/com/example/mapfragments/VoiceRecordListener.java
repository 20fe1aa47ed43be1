/*
 * Callbacks for a recording that was cancelled, or that finished with its file path and length.
 */
package com.example.mapfragments;

public abstract interface VoiceRecordListener
{
  public abstract void onRecordCancel();

  public abstract void onRecordFinish(String audioPath, int recordTime);
}
