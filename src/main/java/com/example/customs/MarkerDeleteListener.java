/*
 * Single-method callback that receives a pair of double coordinates, x first.
 */
package com.example.customs;

public interface MarkerDeleteListener {
	public void onLocation(double x, double y);
}
