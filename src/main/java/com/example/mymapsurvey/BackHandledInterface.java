/*
 * Lets a fragment register itself to receive back presses first.
 */
package com.example.mymapsurvey;

public abstract interface BackHandledInterface {
	public abstract void setBackHandledFragment(BackHandledFragment backHandledFragment);
}
