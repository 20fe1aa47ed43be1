/*
 * Callbacks VoiceRecorder fires after playback starts and after its player is released.
 */
package com.example.mapfragments;

public abstract interface PlaybackStateListener
{
  public abstract void onStop();

  public abstract void onStart();
}
