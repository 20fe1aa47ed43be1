/*
 * Draws a small downward triangle that is white inside and has a grey outline on its two lower
 * sides. The constructor builds both paths once, using sizes converted by DragBlockView.dpToPx.
 * onDraw paints the fill and then the stroke, and onMeasure pins the view to the triangle's 20 by
 * 15 size.
 */
package com.example.customs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

/**
 * The downward arrow under a DragBlockView's bubble
 */
class DragBlockArrowView extends View {

    /**
     * The paints and paths are built once in the constructor and reused on every draw, so onDraw
     * allocates nothing.
     */
    private Paint strokePaint = new Paint();
    private Paint fillPaint = new Paint();
    private Path strokePath = new Path();
    private Path fillPath = new Path();

    public DragBlockArrowView(Context context) {
        super(context);
        // first, we draw the filled path
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.WHITE);
        fillPaint.setAntiAlias(true);

        // the line draws out
        fillPath.lineTo(DragBlockView.dpToPx(context, 20), 0);
        // then comes down
        fillPath.lineTo(DragBlockView.dpToPx(context, 10), DragBlockView.dpToPx(context, 15));

        // finally, we close the path, leaving default "line to" at left side
        fillPath.close();

        // now, configure the stroke paint
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        // The stroke width is 3 raw pixels and is not converted like the path points.
        strokePaint.setStrokeWidth(3);
        strokePaint.setColor(Color.parseColor("#6e6e6e"));

        // draw a line, instead of filling path
        strokePath.lineTo(DragBlockView.dpToPx(context, 10), DragBlockView.dpToPx(context, 15));
        strokePath.lineTo(DragBlockView.dpToPx(context, 20), 0);
    }

    // draw the view
    @Override
    public void onDraw(Canvas canvas) {

        // first draw the filled path
        canvas.drawPath(fillPath, fillPaint);
        // then draw the stroke path
        canvas.drawPath(strokePath, strokePaint);

        // The default View.onDraw draws nothing, so calling it last has no visible effect on the
        // arrow.
        super.onDraw(canvas);
    }

    // ensure we have set our preferred dimensions
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored, so the view always takes the arrow's 20 by 15 size.
        setMeasuredDimension(DragBlockView.dpToPx(getContext(), 20), DragBlockView.dpToPx(getContext(), 15));
    }
}
