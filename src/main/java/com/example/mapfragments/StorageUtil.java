/*
 * Returns the absolute root path of primary external storage, from which VoiceRecorder builds its
 * audio folder.
 */
package com.example.mapfragments;

import android.os.Environment;

public final class StorageUtil {
	/**
	 * 得到外部存储的根路径
	 */
	public static String getExternalStoragePath(){
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}
}
