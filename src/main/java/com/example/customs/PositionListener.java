package com.example.customs;

public interface PositionListener {
	public void onLocation(double x, double y);
}
