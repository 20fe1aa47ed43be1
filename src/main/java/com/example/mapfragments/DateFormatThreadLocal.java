/*
 * Gives each thread its own yyyy-MM-dd SimpleDateFormat, because one SimpleDateFormat instance
 * must not be shared across threads.
 */
package com.example.mapfragments;

import java.text.SimpleDateFormat;

final class DateFormatThreadLocal extends ThreadLocal {

	protected SimpleDateFormat formatDate() {
		return new SimpleDateFormat("yyyy-MM-dd");
	}

	@Override
	protected Object initialValue() {
		return formatDate();
	}
}
