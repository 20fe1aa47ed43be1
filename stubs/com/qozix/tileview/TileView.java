// Stand-in for TileView 2.x (com.qozix.tileview.TileView), written from the app's callers
// (customs.TileViewLayoutActivity, BuildingPlansTileViewActivity and their listeners).
package com.qozix.tileview;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.qozix.tileview.detail.DetailLevelManager;
import com.qozix.tileview.graphics.BitmapProvider;
import com.qozix.tileview.graphics.BitmapProviderAssets;
import com.qozix.tileview.markers.MarkerLayout;
import com.qozix.tileview.tiles.TileCanvasViewGroup;

/**
 * A large image shown as tiles, which the user pans by dragging. Its scale is kept within the scale limits and, once
 * the view has a size, no smaller than the scale at which the image fills the view. Markers and callouts are placed by
 * coordinates relative to the bounds given to defineBounds (0..1 on both axes until then). A tap on a marker goes to the
 * MarkerTapListener; any touch that no callout consumes removes the callouts.
 */
public class TileView extends ViewGroup {
    private final DetailLevelManager detailLevelManager = new DetailLevelManager();
    private final TileCanvasViewGroup tileCanvasViewGroup;
    private final MarkerLayout markerLayout;
    private final MarkerLayout calloutLayout;
    private final int touchSlop;
    private MarkerLayout.MarkerTapListener markerTapListener;
    private int baseWidth;
    private int baseHeight;
    private float scale = 1;
    private float minScale = 0;
    private float maxScale = 1;
    private double left = 0;
    private double top = 0;
    private double right = 1;
    private double bottom = 1;
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private boolean dragging;

    public TileView(Context context) {
        super(context);
        tileCanvasViewGroup = new TileCanvasViewGroup(context);
        markerLayout = new MarkerLayout(context);
        calloutLayout = new MarkerLayout(context);
        addView(tileCanvasViewGroup);
        addView(markerLayout);
        addView(calloutLayout);
        tileCanvasViewGroup.setBitmapProvider(new BitmapProviderAssets());
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * The size in pixels of the full image (detail level 1).
     */
    public void setSize(int width, int height) {
        baseWidth = width;
        baseHeight = height;
        setScale(scale);
    }

    public int getBaseWidth() {
        return baseWidth;
    }

    public int getBaseHeight() {
        return baseHeight;
    }

    public int getScaledWidth() {
        return (int) (baseWidth * scale);
    }

    public int getScaledHeight() {
        return (int) (baseHeight * scale);
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = constrainScale(scale, getWidth(), getHeight());
        requestLayout();
    }

    public void setScaleLimits(float min, float max) {
        minScale = min;
        maxScale = max;
        setScale(scale);
    }

    private float constrainScale(float scale, int width, int height) {
        float min = minScale;
        if (baseWidth > 0 && baseHeight > 0) {
            min = Math.max(min, Math.max(width / (float) baseWidth, height / (float) baseHeight));
        }
        return Math.max(min, Math.min(maxScale, scale));
    }

    public void setBitmapProvider(BitmapProvider bitmapProvider) {
        tileCanvasViewGroup.setBitmapProvider(bitmapProvider);
    }

    /**
     * Adds a detail level: the image at detailScale, cut into 256x256 tiles whose BitmapProvider reads data.
     */
    public void addDetailLevel(float detailScale, Object data) {
        detailLevelManager.addDetailLevel(detailScale, data);
    }

    public DetailLevelManager getDetailLevelManager() {
        return detailLevelManager;
    }

    public TileCanvasViewGroup getTileCanvasViewGroup() {
        return tileCanvasViewGroup;
    }

    /**
     * The coordinates of the image's left, top, right and bottom edges that markers and scrolling are given in.
     */
    public void defineBounds(double left, double top, double right, double bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        requestLayout();
    }

    private double relativeX(double x) {
        return (x - left) / (right - left);
    }

    private double relativeY(double y) {
        return (y - top) / (bottom - top);
    }

    /**
     * Default anchors of markers added without their own.
     */
    public void setMarkerAnchorPoints(Float anchorX, Float anchorY) {
        markerLayout.setAnchors(anchorX, anchorY);
    }

    public View addMarker(View view, double x, double y, Float anchorX, Float anchorY) {
        return markerLayout.addMarker(view, relativeX(x), relativeY(y), anchorX, anchorY);
    }

    public void moveMarker(View view, double x, double y) {
        markerLayout.moveMarker(view, relativeX(x), relativeY(y));
    }

    public void removeMarker(View view) {
        markerLayout.removeMarker(view);
    }

    public View addCallout(View view, double x, double y, Float anchorX, Float anchorY) {
        return calloutLayout.addMarker(view, relativeX(x), relativeY(y), anchorX, anchorY);
    }

    public void removeCallout(View view) {
        calloutLayout.removeMarker(view);
    }

    public void setMarkerTapListener(MarkerLayout.MarkerTapListener markerTapListener) {
        this.markerTapListener = markerTapListener;
    }

    public void scrollToAndCenter(double x, double y) {
        scrollTo(centeredScrollX(x), centeredScrollY(y));
    }

    public void slideToAndCenter(double x, double y) {
        ObjectAnimator.ofPropertyValuesHolder(this, PropertyValuesHolder.ofInt("scrollX", centeredScrollX(x)),
                PropertyValuesHolder.ofInt("scrollY", centeredScrollY(y))).start();
    }

    private int centeredScrollX(double x) {
        return (int) (relativeX(x) * getScaledWidth()) - getWidth() / 2;
    }

    private int centeredScrollY(double y) {
        return (int) (relativeY(y) * getScaledHeight()) - getHeight() / 2;
    }

    /**
     * Scrolls within the scaled image.
     */
    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(Math.max(0, Math.min(x, getScaledWidth() - getWidth())),
                Math.max(0, Math.min(y, getScaledHeight() - getHeight())));
    }

    /**
     * Tiles are always drawn while panning here.
     */
    public void setShouldRenderWhilePanning(boolean shouldRender) {
    }

    /**
     * Tiles appear without a fade here.
     */
    public void setTransitionsEnabled(boolean enabled) {
    }

    public void pause() {
        tileCanvasViewGroup.suppressRender();
    }

    public void resume() {
        tileCanvasViewGroup.resumeRender();
        tileCanvasViewGroup.requestRender();
    }

    public void destroy() {
        tileCanvasViewGroup.destroy();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        scale = constrainScale(scale, width, height);
        measureChildren(MeasureSpec.makeMeasureSpec(getScaledWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(getScaledHeight(), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(0, 0, getScaledWidth(), getScaledHeight());
        }
        scrollTo(getScrollX(), getScrollY());
        tileCanvasViewGroup.requestRender();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        tileCanvasViewGroup.requestRender();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only one-finger drags pan here, with no fling; the library's ZoomPanLayout also zooms by
        // pinch and double tap and flings after a drag.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                calloutLayout.removeAllViews();
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    scrollTo(getScrollX() + (int) (lastX - event.getX()), getScrollY() + (int) (lastY - event.getY()));
                    lastX = event.getX();
                    lastY = event.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!dragging && markerTapListener != null) {
                    int x = (int) event.getX() + getScrollX();
                    int y = (int) event.getY() + getScrollY();
                    View marker = markerLayout.getViewFromTap(x, y);
                    if (marker != null) {
                        markerTapListener.onMarkerTap(marker, x, y);
                    }
                }
                break;
        }
        return true;
    }
}
