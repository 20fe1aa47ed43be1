package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ZoomControls;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for Baidu's map SDK class com.baidu.mapapi.map.MapView, written from the app's callers.
 * Children, as the code indexes them: 0 the map surface, 1 the logo, 2 the zoom controls (+/- one
 * zoom level), 3 the scale bar (not drawn). The info window, when shown, is added after them.
 *
 * Projection (linear): the status target sits at the view's centre and one degree is
 * 256 * 2^zoom / 360 pixels on both axes, so a point is at
 *   x = width / 2 + (longitude - target.longitude) * that,  y = height / 2 - (latitude - target.latitude) * that.
 * Touches on the view, in its own pixels (e.g. dispatchTouchEvent of MotionEvent.obtain(t, t, action, x, y, 0)):
 * - down and up without moving more than the touch slop: a tap. If the point lies in a marker's icon
 *   (the icon drawable's intrinsic size, bottom centre on the marker's point; the highest zIndex, then
 *   the newest, wins), OnMarkerClickListener gets that marker; otherwise (other overlays take no
 *   taps) OnMapClickListener gets the LatLng under the down point.
 * - down held for ViewConfiguration.getLongPressTimeout() ms: on a draggable marker, the drag starts
 *   (onMarkerDragStart); each move then puts the marker at the LatLng under the finger
 *   (onMarkerDrag) and up ends it there (onMarkerDragEnd). Elsewhere, OnMapLongClickListener gets the
 *   LatLng under the down point.
 * - a move beyond the touch slop before that cancels the tap and the long press (the map does not pan).
 */
public class MapView extends FrameLayout {
    private final BaiduMap map = new BaiduMap(this);
    private final View zoomControls;
    private final View scaleBar;
    private final int touchSlop;
    private float downX;
    private float downY;
    private Marker pressed;
    private Marker dragged;
    private boolean moved;
    private boolean longPressed;

    private final Runnable longPress = new Runnable() {
        @Override
        public void run() {
            longPressed = true;
            if (pressed != null && pressed.draggable) {
                dragged = pressed;
                if (map.markerDragListener != null)
                    map.markerDragListener.onMarkerDragStart(dragged);
            } else if (map.mapLongClickListener != null) {
                map.mapLongClickListener.onMapLongClick(fromScreen(downX, downY));
            }
        }
    };

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        addView(new View(context));
        TextView logo = new TextView(context);
        logo.setText("Baidu");
        addView(logo, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.LEFT));
        ZoomControls zoom = new ZoomControls(context);
        zoom.setOnZoomInClickListener(v -> map.setMapStatus(new MapStatusUpdate(null, map.status.zoom + 1)));
        zoom.setOnZoomOutClickListener(v -> map.setMapStatus(new MapStatusUpdate(null, map.status.zoom - 1)));
        zoomControls = zoom;
        addView(zoomControls, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT));
        scaleBar = new View(context);
        addView(scaleBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT));
    }

    public BaiduMap getMap() {
        return map;
    }

    public void showZoomControls(boolean show) {
        zoomControls.setVisibility(show ? VISIBLE : GONE);
    }

    public void showScaleControl(boolean show) {
        scaleBar.setVisibility(show ? VISIBLE : GONE);
    }

    /** There is no renderer to resume, pause, save or release. */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
        // Only the pending long press is cancelled; the real onDestroy releases the map's
        // resources.
        removeCallbacks(longPress);
    }

    private double pixelsPerDegree() {
        // One degree has the same pixel size at every latitude and on both axes here, unlike the
        // real map's Mercator projection, which stretches latitude away from the equator. At zoom
        // 12 a degree is 256 * 4096 / 360, about 2912.7 pixels.
        return 256 * Math.pow(2, map.status.zoom) / 360;
    }

    private float screenX(LatLng point) {
        return (float) (getWidth() / 2.0 + (point.longitude - map.status.target.longitude) * pixelsPerDegree());
    }

    private float screenY(LatLng point) {
        return (float) (getHeight() / 2.0 - (point.latitude - map.status.target.latitude) * pixelsPerDegree());
    }

    private LatLng fromScreen(float x, float y) {
        return new LatLng(map.status.target.latitude + (getHeight() / 2.0 - y) / pixelsPerDegree(),
                map.status.target.longitude + (x - getWidth() / 2.0) / pixelsPerDegree());
    }

    private Marker markerAt(float x, float y) {
        Marker hit = null;
        for (Overlay overlay : map.overlays) {
            if (!(overlay instanceof Marker))
                continue;
            Marker marker = (Marker) overlay;
            Drawable icon = getContext().getDrawable(marker.icon.resourceId);
            float left = screenX(marker.position) - icon.getIntrinsicWidth() / 2f;
            float bottom = screenY(marker.position);
            if (x >= left && x <= left + icon.getIntrinsicWidth() && y <= bottom && y >= bottom - icon.getIntrinsicHeight()
                    && (hit == null || marker.zIndex >= hit.zIndex))
                hit = marker;
        }
        return hit;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            downX = event.getX();
            downY = event.getY();
            moved = false;
            longPressed = false;
            pressed = markerAt(downX, downY);
            postDelayed(longPress, ViewConfiguration.getLongPressTimeout());
            break;
        case MotionEvent.ACTION_MOVE:
            if (dragged != null) {
                dragged.position = fromScreen(event.getX(), event.getY());
                if (map.markerDragListener != null)
                    map.markerDragListener.onMarkerDrag(dragged);
            } else if (Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop) {
                // The real view would pan the map with this move; here nothing follows the finger.
                moved = true;
                removeCallbacks(longPress);
            }
            break;
        case MotionEvent.ACTION_UP:
            removeCallbacks(longPress);
            if (dragged != null) {
                dragged.position = fromScreen(event.getX(), event.getY());
                if (map.markerDragListener != null)
                    map.markerDragListener.onMarkerDragEnd(dragged);
                dragged = null;
            } else if (!moved && !longPressed) {
                if (pressed != null && map.markerClickListener != null)
                    map.markerClickListener.onMarkerClick(pressed);
                else if (map.mapClickListener != null)
                    map.mapClickListener.onMapClick(fromScreen(downX, downY));
            }
            break;
        case MotionEvent.ACTION_CANCEL:
            removeCallbacks(longPress);
            dragged = null;
            break;
        }
        return true;
    }

    /** Places the info window, after the usual layout of the children. */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        InfoWindow window = map.infoWindow;
        if (window != null) {
            int x = Math.round(screenX(window.position) - window.view.getMeasuredWidth() / 2f);
            int y = Math.round(screenY(window.position)) + window.yOffset - window.view.getMeasuredHeight();
            window.view.layout(x, y, x + window.view.getMeasuredWidth(), y + window.view.getMeasuredHeight());
        }
    }
}
