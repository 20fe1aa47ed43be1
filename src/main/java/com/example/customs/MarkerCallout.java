/*
 * A popup menu for a map marker: a white rounded box with three text actions, record, move and
 * delete, separated by divider images, with an arrow on its left side. Each action gets its own
 * touch listener built on this callout. The setters keep the delete, manager and move listeners
 * and the marker point in package-visible fields. playShowAnimation grows and fades the callout
 * in.
 */
package com.example.customs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.mymapsurvey.R;

public class MarkerCallout extends RelativeLayout {
	private TextView recordView, moveView, deleteView;
	private CalloutArrowView arrowView;
	MarkerDeleteListener deleteListener;
	MarkerManagerListener managerListener;
	double[] markerPoint;
	MarkerMoveListener moveListener;
	private LinearLayout container;

	public MarkerCallout(Context context) {
		super(context);

		container = new LinearLayout(context);
		GradientDrawable gd = new GradientDrawable();
		int color = Color.parseColor("#6e6e6e");
		int fillColor = Color.rgb(255, 255, 255);
		gd.setColor(fillColor);
		gd.setCornerRadius(dpToPx(context, 4));
		gd.setStroke(3, color);
		container.setId(1);
		container.setBackgroundDrawable(gd);
		int padding = dpToPx(context, 10);
		container.setPadding(padding, padding, padding, padding);
		{
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			// The 16dp left margin leaves room for the arrow, which is pinned to the parent's left
			// edge.
			params.leftMargin = dpToPx(context, 16);
			addView(container, params);
		}

		{
			LinearLayout subContainer = new LinearLayout(context);
			subContainer.setOrientation(LinearLayout.VERTICAL);
			container.addView(subContainer, new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

				// Caps each action's text width at 230dp, so longer labels wrap.
				int max = dpToPx(context, 230);
						// /////////////////////////////////第一个动作
						recordView = new TextView(context);
						recordView.setPadding(dpToPx(context, 6),dpToPx(context, 2),dpToPx(context, 6),dpToPx(context, 2));
						recordView.setText("记录");
						recordView.setTextColor(Color.rgb(0, 0, 0));
						recordView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
						recordView.setMaxWidth(max);
						recordView.setOnTouchListener(new CalloutRecordTouchListener(this));
						// 分割线
						ImageView imageView1 = new ImageView(context);
						imageView1.setImageResource(R.drawable.marker_line);
						ImageView imageView2 = new ImageView(context);
						imageView2.setImageResource(R.drawable.marker_line);
						// 分割线

						LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(
								LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);												
						// 第二个动作
						moveView = new TextView(context);
						moveView.setText("移动");
						moveView.setPadding(dpToPx(context, 6),dpToPx(context, 2),dpToPx(context, 6),dpToPx(context, 2));
						moveView.setTextColor(Color.rgb(0, 0, 0));
						moveView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
						moveView.setMaxWidth(max);
						moveView.setOnTouchListener(new CalloutMoveTouchListener(this));
						//第三个动作
						deleteView = new TextView(context);
						deleteView.setPadding(dpToPx(context, 6),dpToPx(context, 2),dpToPx(context, 6),dpToPx(context, 2));
						deleteView.setText("删除");

						// Delete uses the border grey, unlike the black record and move labels.
						int deleteTextColor = Color.parseColor("#6e6e6e");
						deleteView.setTextColor(deleteTextColor);
						deleteView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
						deleteView.setMaxWidth(max);
						deleteView.setOnTouchListener(new CalloutDeleteTouchListener(this));
						
						// 这个是下拉三个item
						LinearLayout.LayoutParams moveParams = new LinearLayout.LayoutParams(
								LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT); // 创建LayoutParams对象
						// 三个添加到垂直线性布局中

						subContainer.addView(recordView, moveParams); // 将按钮加入到布局中
						subContainer.addView(imageView1, iconParams);
						subContainer.addView(moveView, moveParams); // 将按钮加入到布局中
						subContainer.addView(imageView2, iconParams);
						subContainer.addView(deleteView, moveParams); // 将按钮加入到布局中
		}
		
		
		int height = 10;
		arrowView = new CalloutArrowView(context);
		{
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.topMargin = dpToPx(context, height);
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			// The arrow sits 10dp below the top, beside the box, and is turned 90 degrees.
			arrowView.setRotation(90);
			addView(arrowView, params);
		}
		
	}

	/**
	 * The cast truncates: 4dp at density 1.5 gives 6 and 10dp gives 15.
	 */
	static int dpToPx(Context context, int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				context.getResources().getDisplayMetrics());
	}

	public void playShowAnimation() {
		// The pivot is at half the width and the full height, so the callout grows out of its
		// bottom center, for example (100, 150) on a 200 by 150 view; the 1.2 overshoot briefly
		// passes full size.
		ScaleAnimation scaleAnimation = new ScaleAnimation(0.0f, 1.0f, 0.0f,
				1.0f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
				ScaleAnimation.RELATIVE_TO_SELF, 1.0f);
		scaleAnimation.setInterpolator(new android.view.animation.OvershootInterpolator(1.2f));
		scaleAnimation.setDuration(250);
		AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
		alphaAnimation.setDuration(200);

		// false lets each child keep its own interpolator and duration, so the fade ends 50 ms
		// before the scale.
		AnimationSet animationSet = new AnimationSet(false);
		animationSet.addAnimation(scaleAnimation);
		animationSet.addAnimation(alphaAnimation);
		startAnimation(animationSet);

	}

	public void setMarkerDeleteListener(MarkerDeleteListener listener) {
		deleteListener = listener;
	}
	public void setMarkerManagerListener(MarkerManagerListener listener) {
		managerListener = listener;
	}	
	public void setMarkerMoveListener(MarkerMoveListener listener) {
		moveListener = listener;
	}

	public void setMarkerPoint(double[] point) {
		// Stores the caller's array itself, so later changes the caller makes to it show through
		// here.
		markerPoint = point;
	}
}
