/*
 * Single-method callback that takes a location as x then y.
 */
package com.example.customs;

public interface MarkerManagerListener {
	public void onLocation(double x,double y);

}
