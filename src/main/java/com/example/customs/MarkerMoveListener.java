/*
 * One-method callback that is handed a double x and y.
 */
package com.example.customs;

public  interface MarkerMoveListener  {
	public void onLocation(double x,double y);

}
