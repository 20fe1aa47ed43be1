/*
 * Touch listener for the map view that, on a finger press, turns the touch point into a fraction
 * of the scaled map's width and height, and always returns false so the event is never consumed.
 */
package com.example.customs;

import android.view.MotionEvent;
import android.view.View;

class BuildingPlansTouchListener implements View.OnTouchListener {
	final BuildingPlansTileViewActivity activity;

	BuildingPlansTouchListener(BuildingPlansTileViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent e) {

		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// 返回图片被缩放后的宽
			int scaleWidth = activity.getTileView().getScaledWidth();
			// 返回图片被缩放后的高
			int scaleHeight = activity.getTileView().getScaledHeight();
			// 点击位置在整个地图中的百分比，0,0在地图的左上角
			double tapX = (e.getX() + activity.getTileView().getScrollX())/ scaleWidth;
			double tapY = (e.getY() + activity.getTileView().getScrollY())/ scaleHeight;
			break;
		}
		return false;
	}
}
