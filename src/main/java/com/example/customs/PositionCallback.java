package com.example.customs;

public interface PositionCallback {
	public void onLocation(double x,double y);

}
