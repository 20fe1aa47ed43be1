/*
 * Works like the date-only formatter, but each thread gets its own yyyy-MM-dd HH:mm:ss
 * SimpleDateFormat, created on that thread's first get().
 */
package com.example.mapfragments;

import java.text.SimpleDateFormat;

final class DateTimeFormatThreadLocal extends ThreadLocal {

	protected SimpleDateFormat formatDateTime() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	}

	@Override
	protected Object initialValue() {
		return formatDateTime();
	}
}
