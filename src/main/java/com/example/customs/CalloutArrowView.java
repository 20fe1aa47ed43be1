/*
 * Draws the small downward-pointing triangle for a marker callout: a white fill 20 dp wide and 15
 * dp tall, outlined on its two slanted sides only. Both paths are built once in the constructor
 * from dp sizes, and onMeasure reports exactly that box so the view never takes another size.
 */
package com.example.customs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

// CalloutArrowView draws the callout's arrow.
class CalloutArrowView extends View {

	private Paint strokePaint = new Paint();
	private Paint fillPaint = new Paint();

	private Path strokePath = new Path();
	private Path fillPath = new Path();

	public CalloutArrowView(Context context) {
		super(context);

		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setColor(Color.WHITE);
		fillPaint.setAntiAlias(true);

		// A new Path starts at the origin, so the fill is the closed triangle (0,0), (20 dp,0),
		// (10 dp,15 dp).
		fillPath.lineTo(MarkerCallout.dpToPx(context, 20), 0);
		fillPath.lineTo(MarkerCallout.dpToPx(context, 10), MarkerCallout.dpToPx(context, 15));
		fillPath.close();

		strokePaint.setAntiAlias(true);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeWidth(3.0f);
		strokePaint.setColor(Color.parseColor("#6e6e6e"));

		// The stroke runs from the origin down to the apex and back up, so the top edge is never
		// stroked.
		strokePath.lineTo(MarkerCallout.dpToPx(context, 10), MarkerCallout.dpToPx(context, 15));
		strokePath.lineTo(MarkerCallout.dpToPx(context, 20), 0);
	}

	@Override
	public void onDraw(Canvas c) {
		c.drawPath(fillPath, fillPaint);
		c.drawPath(strokePath, strokePaint);
		super.onDraw(c);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The measure specs are ignored and the size always matches the path bounds.
		setMeasuredDimension(MarkerCallout.dpToPx(getContext(), 20), MarkerCallout.dpToPx(getContext(), 15));
	}
}
