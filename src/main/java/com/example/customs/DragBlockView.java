/*
 * A draggable marker made of a white rounded callout box with one text line, an arrow under the
 * box and an image below it, stacked in a RelativeLayout. onTouchEvent runs a small state machine
 * in state. With a listener set, a press near the top records an anchor point and starts a bounce.
 * Any other press starts a drag that moves the view by rewriting its margins through placeAt.
 * Release pulls the view back inside the screen with a slide-back animation.
 */
package com.example.customs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.mymapsurvey.R;

public class DragBlockView extends RelativeLayout {

	private int screenWidth; // 屏幕宽度
	private int screenHeight; // 屏幕高度
	private TranslateAnimation animation; // 动画
	/**
	 * minTop, from the constructor, is the smallest top edge allowed on release; offsetX and
	 * offsetY are the grab point's distance from the view's left and top edges.
	 */
	private int lastX, lastY, offsetX, offsetY, minTop; // 记录移动的最后的位置
	// 与偏移量
	private static int headerHeight = 0;
	int state = 0; // 0 空闲，1 拖动中，5 添加标记动画中

	LinearLayout contentView;// 可移动的容器
	private ImageView imageView;
	private TextView textView; // 文本内容
	private View selfView;
	private Context context;

	float scale = 1.0f;

	/**
	 * Set when the bounce starts: the view's horizontal center, and its bottom minus the image
	 * height minus headerHeight, in parent coordinates.
	 */
	int anchorX, anchorY;

	DragBlockArrowView arrowView;

	OnPositionChangeListener listener;

	public DragBlockView(Context context, int top, int imgId) {
		super(context);
		setPadding(0, 0, 0, 0);
		this.context = context;
		selfView = this;
		// 获得屏幕的宽度，高度
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		minTop = top;

		TypedValue tv = new TypedValue();
		context.getTheme().resolveAttribute(R.attr.actionBarSize, tv, true);
		headerHeight = TypedValue.complexToDimensionPixelSize(tv.data,
				getResources().getDisplayMetrics());
		// This overwrites the actionBarSize result, so headerHeight always ends up as 25dp.
		headerHeight = dpToPx(context, 25);

		contentView = new LinearLayout(context);
		GradientDrawable gd = new GradientDrawable();

		int color = Color.parseColor("#6e6e6e");
		int fillColor = Color.rgb(255, 255, 255);// white

		gd.setColor(fillColor);
		gd.setCornerRadius(dpToPx(context, 4));
		gd.setStroke(3, color);
		// The fixed ids 1 and 2 let the BELOW rules point at the box and at the arrow.
		contentView.setId(1);
		contentView.setBackgroundDrawable(gd);

		int padding = dpToPx(context, 10);
		contentView.setPadding(padding, padding, padding, padding);
		{
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			addView(contentView, params);
		}
		{
			arrowView = new DragBlockArrowView(context);
			arrowView.setId(2);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// Pulls the arrow up by 3 px, the stroke width, so it overlaps the box's bottom
			// border.
			params.topMargin = -3;
			params.addRule(RelativeLayout.BELOW, contentView.getId());
			params.addRule(RelativeLayout.CENTER_IN_PARENT);
			addView(arrowView, params);
		}

		{
			LinearLayout imageWrapper = new LinearLayout(context);
			imageWrapper.setOrientation(LinearLayout.VERTICAL);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.BELOW, arrowView.getId());
			addView(imageWrapper, params);

			imageView = new ImageView(context);
			imageView.setImageResource(imgId);

			LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			imageParams.leftMargin = dpToPx(context, 13);
			imageWrapper.addView(imageView, imageParams);
		}

		{
			LinearLayout subContentView = new LinearLayout(context);
			subContentView.setOrientation(LinearLayout.VERTICAL);
			{
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				contentView.addView(subContentView, params);
			}

			int max = dpToPx(context, 230);
			{
				textView = new TextView(context);
				textView.setTextColor(Color.rgb(0, 0, 0));
				textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
				textView.setMaxWidth(max);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT); // 创建LayoutParams
																				// 对象
				subContentView.addView(textView, params);
			}
		}
	}

	/**
	 * Only left and top are used, and each call replaces the LayoutParams, so the view's position
	 * is held only as top-left margins.
	 */
	private void placeAt(int left, int top, int right, int bottom) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		// Set position
		params.leftMargin = left;
		params.topMargin = top;
		params.setMargins(left, top, 0, 0);
		setLayoutParams(params);
	}

	/**
	 * The cast truncates, so 13dp at density 1.5 becomes 19.5 and then 19.
	 */
	static int dpToPx(Context context, int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				context.getResources().getDisplayMetrics());
	}

	public int getImageHeight() {
		return imageView.getHeight();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN: {
			state = 1;

			int rawY = (int) ev.getRawY();
			// A press whose raw Y is less than 220 px below the view's top takes the bounce path
			// instead of the drag path.
			if (rawY < getTop() + 220) {
				if (listener != null) {
					// Example: left 100, width 200, bottom 500, image height 60 and headerHeight
					// 50 give the anchor (200, 390).
					int touchX = getLeft() + getWidth() / 2;
					int touchY = getBottom() - imageView.getHeight()
							- headerHeight;
					anchorX = touchX;
					anchorY = touchY;
					contentView.setVisibility(View.INVISIBLE);
					arrowView.setVisibility(View.INVISIBLE);

					state = 5;

					// The view moves up 50 px over 500 ms and then plays once in reverse, so the
					// bounce lasts 1 s and ends where it began.
					animation = new TranslateAnimation(0.0f, 0f,

					0f, -50);

					animation.setDuration(500);
					animation.setRepeatCount(1);
					animation.setRepeatMode(Animation.REVERSE);

					animation.setAnimationListener(new DragBlockAnimationListener(this));
					startAnimation(animation);

				}
			} else {
				contentView.setVisibility(View.INVISIBLE);
				arrowView.setVisibility(View.INVISIBLE);

				lastX = (int) ev.getRawX();
				lastY = (int) ev.getRawY();
				offsetX = (int) ev.getX();
				offsetY = lastY - getTop();
			}
			break;
		}
		case MotionEvent.ACTION_MOVE: {
			if (state == 1) {
				// A step is applied only if the new top-left is within 88 px horizontally and 85
				// px vertically of the current one; otherwise lastX and lastY stay put. The view
				// goes to the previous event's point, so it trails the finger by one event.
				if (Math.abs(lastX - offsetX - getLeft()) < 88
						&& Math.abs(lastY - offsetY - getTop()) < 85) {
					// 根据移动后的X,Y坐标,控件的左右边位置,
					placeAt(lastX - offsetX, lastY - offsetY, lastX + getWidth()
							- offsetX, lastY - offsetY + getHeight());
					lastX = (int) ev.getRawX();
					lastY = (int) ev.getRawY();
				}
			}
			break;
		}
		case MotionEvent.ACTION_POINTER_UP: {

			// Lifting a second finger ends the drag, so later moves are ignored until the next
			// down.
			state = 0;
			break;
		}
		case MotionEvent.ACTION_UP: {
			if (state != 5) {
				contentView.setVisibility(View.VISIBLE);
				arrowView.setVisibility(View.VISIBLE);
			}

			// 超过了左右顶底
			int changeX = 0;
			int changeY = 0;
			if (getHeight() > screenHeight && getTop() >= minTop) {
				// Over vertical
			} else {

				// Example: top 40 with minTop 100 snaps the view to 100 and gives changeY -60, so
				// it slides down from 60 px above.
				if (getTop() < minTop) {
					changeY = getTop();
					placeAt(getLeft(), minTop, getRight(), getHeight() + minTop);
					changeY = changeY - minTop;
				} else if (getBottom() > screenHeight) {
					// Height 300 and top 1700 on a 1920 px screen give changeY 80. The view is
					// placed at 1620 and slides up from 80 px below.
					changeY = -(screenHeight - getHeight() - getTop());
					placeAt(getLeft(), screenHeight - getHeight(), getRight(),
							screenHeight);
				}
			}

			if (getWidth() > screenWidth) {
				// Over horizontal
			} else {
				if (getLeft() < 0) {
					changeX = getLeft();
					placeAt(0, getTop(), getWidth(), getBottom());
				} else if (getRight() > screenWidth) {
					changeX = -(screenWidth - getWidth() - getLeft());
					placeAt(screenWidth - getWidth(), getTop(), screenWidth,
							getBottom());
				}
			}
			if (changeX != 0 || changeY != 0) {
				// The animation runs from the old offset to zero, so the jump to the clamped
				// margins shows as a slide.
				animation = new TranslateAnimation(changeX, 0, changeY, 0);
				animation.setDuration(500);
				startAnimation(animation);
			}

			state = 0;
			break;
		}
		}
		// Returns true for every event so this view keeps receiving the rest of the gesture after
		// the down.
		return true;
	}

	public void setMarkerListener(OnPositionChangeListener listener) {
		this.listener = listener;
	}

	public void setTitle(CharSequence title) {
		textView.setText(title);
	}

}
