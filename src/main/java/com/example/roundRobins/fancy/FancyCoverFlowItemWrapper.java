/*
 * Wraps a single child view, draws it into an offscreen bitmap, then copies that bitmap to the
 * screen through a paint carrying a saturation color filter. When reflection is on, the child is
 * measured smaller so the space below it can hold a flipped, fading copy of its lower part.
 * onLayout allocates the bitmap and its canvas, which dispatchDraw and drawReflection both need,
 * so a layout with a change must happen before drawing. The reflection setters remeasure the child
 * whenever their value changes.
 */
package com.example.roundRobins.fancy;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

@SuppressWarnings("deprecation")
class FancyCoverFlowItemWrapper extends ViewGroup {
	/**
	 * Fraction of the wrapper's size given to the child; 1 unless reflecting.
	 */
	private float scale;
	public FancyCoverFlowItemWrapper(Context context) {
		super(context);
		init();
	}

	public FancyCoverFlowItemWrapper(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public FancyCoverFlowItemWrapper(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		// paint and colorMatrix must exist before setSaturation uses them; saturation starts at 0,
		// so passing 1 clears the change check and installs the identity filter.
		paint = new Paint();
		colorMatrix = new ColorMatrix();
		setSaturation(1f);
	}

	private boolean reflecting = false;
	private Bitmap reflectionBitmap;
	private int reflectionGap;
	private float reflectionRatio;

	private Canvas canvas;

	private Paint paint;
	private ColorMatrix colorMatrix;
	private float saturation;

	private void measureChild() {
		if (getChildAt(0) != null) {
			scale = 1f;
			int heightMeasureSpec = 0;
			int widthMeasureSpec = 0;
			int height = getMeasuredHeight();
			if (reflecting) {
				// For height 400, ratio 0.25 and gap 10, scale is (300 - 10) / 400 = 0.725, so the
				// child gets at most 290 pixels of height and 72.5% of the width.
				scale = (height * (1 - reflectionRatio) - reflectionGap)
						/ (float) height;
			}
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(
					(int) (height * scale), MeasureSpec.AT_MOST);
			widthMeasureSpec = MeasureSpec.makeMeasureSpec(
					(int) (getMeasuredWidth() * scale), MeasureSpec.AT_MOST);
			getChildAt(0).measure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	private void drawReflection() {
		int width = reflectionBitmap.getWidth();
		int height = reflectionBitmap.getHeight();

		Matrix matrix = new Matrix();
		matrix.postScale(1f, -1f);

		// With those numbers realHeight is 290 and the reflection is 100 rows: rows 190 to 290 are
		// flipped and drawn starting at y 300.
		int realHeight = (int) (height * scale);
		int realReflectionHeight = height - realHeight - reflectionGap;

		Bitmap bitmap = Bitmap.createBitmap(reflectionBitmap, 0, realHeight
				- realReflectionHeight, width, realReflectionHeight, matrix,
				true);
		canvas.drawBitmap(bitmap, 0, reflectionGap + realHeight, null);

		Paint paint = new Paint();
		LinearGradient linearGradient = new LinearGradient(0, height
				* reflectionRatio + reflectionGap, 0, height, 0x70ffffff,
				0x00ffffff, Shader.TileMode.CLAMP);
		paint.setShader(linearGradient);
		// DST_IN keeps the pixels already in the rect and scales their alpha by the gradient,
		// which falls from 0x70 at its start to zero at the bottom.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
		canvas.drawRect(0, height * (1 - reflectionRatio), width, height, paint);
	}

	void setReflectionRatio(float reflectionRatio) {
		if (reflectionRatio != this.reflectionRatio) {
			this.reflectionRatio = reflectionRatio;
			measureChild();
		}
	}

	void setReflectionGap(int reflectionGap) {
		if (reflectionGap != this.reflectionGap) {
			this.reflectionGap = reflectionGap;
			measureChild();
		}
	}

	/**
	 * 是否开启倒影效果
	 * 
	 * @param reflecting
	 */
	void setReflecting(boolean reflecting) {
		if (reflecting != this.reflecting) {
			this.reflecting = reflecting;
			// 禁用android内置的渲染缓存
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				setLayerType(reflecting ? View.LAYER_TYPE_SOFTWARE
						: View.LAYER_TYPE_HARDWARE, null);
			}
			measureChild();
		}
	}

	/**
	 * 设置饱和度
	 * 
	 * @param saturation
	 */
	public void setSaturation(float saturation) {
		if (saturation != this.saturation) {
			this.saturation = saturation;
			colorMatrix.setSaturation(saturation);
			paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
		}
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	protected void dispatchDraw(Canvas canvas) {
		View child = getChildAt(0);
		// 绘制子元素
		if (child != null) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				// From Honeycomb on, the offscreen copy and its reflection are redrawn only when
				// the child is dirty; otherwise the previous bitmap is reused.
				if (child.isDirty()) {
					child.draw(this.canvas);
					//android3.0及之后版本中，根据倒影需要重新绘制
					if (reflecting) {
						drawReflection();
					}
				}
			} else {
				//android3.0之前版本默认重新绘制
				child.draw(this.canvas);
			}
		}
		// Draws the cached bitmap with the saturation paint, shifted by half the width difference
		// between the wrapper and the child.
		canvas.drawBitmap(reflectionBitmap,
				(getWidth() - child.getWidth()) / 2, 0, paint);
	}

	@SuppressLint("DrawAllocation")
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if (changed) {
			// 创建绘图区域
			int width = getMeasuredWidth();
			int height = getMeasuredHeight();
			if (reflectionBitmap == null
					|| (reflectionBitmap.getWidth() != width || reflectionBitmap
							.getHeight() != height)) {
				reflectionBitmap = Bitmap.createBitmap(width, height,
						Bitmap.Config.ARGB_8888);
				canvas = new Canvas(reflectionBitmap);
			}
			//子元素获取绘制的坐标点,并完成绘制
			View child = getChildAt(0);
			int childWidth = child.getMeasuredWidth();
			int childHeight = child.getMeasuredHeight();
			int offsetX = (width - childWidth) / 2;
			// The child is centered horizontally at the top, leaving the space below it for the
			// reflection.
			child.layout(offsetX, 0, width - offsetX, childHeight);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		measureChild();
		if (reflecting) {
			// While reflecting, the wrapper's own width shrinks by the same scale, while its
			// height stays full to hold the reflection.
			setMeasuredDimension((int) (getMeasuredWidth() * scale),
					getMeasuredHeight());
		}
	}
}
