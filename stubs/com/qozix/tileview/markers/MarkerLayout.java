// Stand-in for TileView's com.qozix.tileview.markers.MarkerLayout, written from the app's callers
// (customs.MarkerClickListener implements MarkerLayout.MarkerTapListener; TileView keeps markers and callouts in it).
package com.qozix.tileview.markers;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

/**
 * A layer laid out at the scaled size of the map. Each child sits at its x and y fractions of the layer, shifted by
 * its anchors times its own size (-0.5, -1 puts the bottom centre of the view on the point).
 */
public class MarkerLayout extends ViewGroup {
    private float anchorX = -0.5f;
    private float anchorY = -1.0f;

    public interface MarkerTapListener {
        void onMarkerTap(View view, int x, int y);
    }

    public MarkerLayout(Context context) {
        super(context);
    }

    public void setAnchors(float anchorX, float anchorY) {
        this.anchorX = anchorX;
        this.anchorY = anchorY;
        requestLayout();
    }

    public View addMarker(View view, double x, double y, Float anchorX, Float anchorY) {
        addView(view, new LayoutParams(x, y, anchorX, anchorY));
        return view;
    }

    public void moveMarker(View view, double x, double y) {
        LayoutParams params = (LayoutParams) view.getLayoutParams();
        params.x = x;
        params.y = y;
        requestLayout();
    }

    public void removeMarker(View view) {
        removeView(view);
    }

    /**
     * The topmost visible child under the point (in this layer's coordinates), or null.
     */
    public View getViewFromTap(int x, int y) {
        Rect hit = new Rect();
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            child.getHitRect(hit);
            if (child.getVisibility() == VISIBLE && hit.contains(x, y)) {
                return child;
            }
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        measureChildren(unspecified, unspecified);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                LayoutParams params = (LayoutParams) child.getLayoutParams();
                float ax = params.anchorX != null ? params.anchorX : anchorX;
                float ay = params.anchorY != null ? params.anchorY : anchorY;
                int left = (int) (params.x * getWidth() + ax * child.getMeasuredWidth());
                int top = (int) (params.y * getHeight() + ay * child.getMeasuredHeight());
                child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            }
        }
    }

    static class LayoutParams extends ViewGroup.LayoutParams {
        double x;
        double y;
        final Float anchorX;
        final Float anchorY;

        LayoutParams(double x, double y, Float anchorX, Float anchorY) {
            super(WRAP_CONTENT, WRAP_CONTENT);
            this.x = x;
            this.y = y;
            this.anchorX = anchorX;
            this.anchorY = anchorY;
        }
    }
}
