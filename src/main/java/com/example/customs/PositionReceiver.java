package com.example.customs;

public  interface PositionReceiver  {
	public void onLocation(double x,double y);

}
