// Stand-in for TileView's com.qozix.tileview.tiles.TileCanvasViewGroup, written from the app's callers
// (customs.TileViewLayoutActivity calls requestRender and clear).
package com.qozix.tileview.tiles;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.ViewGroup;

import com.qozix.tileview.TileView;
import com.qozix.tileview.graphics.BitmapProvider;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The tile layer of a TileView, laid out at the scaled size of the image. It asks the BitmapProvider for the tiles of
 * the current detail level that are in view, on worker threads, and draws each one when it arrives on the main thread.
 */
public class TileCanvasViewGroup extends ViewGroup {
    static final int TILE_SIZE = 256;

    private final ExecutorService executor = Executors.newFixedThreadPool(4, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "TileRender");
            thread.setDaemon(true);
            return thread;
        }
    });
    private final Map<String, Tile> tiles = new HashMap<String, Tile>();
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private BitmapProvider bitmapProvider;
    private Map.Entry<Float, Object> level;
    private float drawRatio;
    private int generation;
    private boolean suppressed;

    public TileCanvasViewGroup(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public void setBitmapProvider(BitmapProvider bitmapProvider) {
        this.bitmapProvider = bitmapProvider;
    }

    /**
     * Loads the tiles now in view and drops the others.
     */
    public void requestRender() {
        TileView tileView = (TileView) getParent();
        if (suppressed || tileView == null || tileView.getScale() <= 0) {
            return;
        }
        Map.Entry<Float, Object> current = tileView.getDetailLevelManager().getDetailLevelForScale(tileView.getScale());
        if (current == null) {
            clear();
            return;
        }
        if (!current.equals(level)) {
            clear();
            level = current;
        }
        // screen pixels per pixel of the detail level's image
        drawRatio = tileView.getScale() / level.getKey();
        float size = TILE_SIZE * drawRatio;
        int columns = (int) Math.ceil(tileView.getBaseWidth() * level.getKey() / TILE_SIZE);
        int rows = (int) Math.ceil(tileView.getBaseHeight() * level.getKey() / TILE_SIZE);
        int lastColumn = Math.min(columns - 1, (int) ((tileView.getScrollX() + tileView.getWidth()) / size));
        int lastRow = Math.min(rows - 1, (int) ((tileView.getScrollY() + tileView.getHeight()) / size));
        Set<String> inView = new HashSet<String>();
        for (int row = (int) (tileView.getScrollY() / size); row <= lastRow; row++) {
            for (int column = (int) (tileView.getScrollX() / size); column <= lastColumn; column++) {
                String key = column + "_" + row;
                inView.add(key);
                if (!tiles.containsKey(key)) {
                    Tile tile = new Tile(column, row, level.getValue());
                    tiles.put(key, tile);
                    load(tile);
                }
            }
        }
        tiles.keySet().retainAll(inView);
        invalidate();
    }

    private void load(final Tile tile) {
        final BitmapProvider provider = bitmapProvider;
        final Context context = getContext();
        final int loadGeneration = generation;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = provider.getBitmap(tile, context);
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (loadGeneration == generation) {
                            tile.bitmap = bitmap;
                            invalidate();
                        }
                    }
                });
            }
        });
    }

    /**
     * Removes every tile; loads still running are discarded when they finish.
     */
    public void clear() {
        tiles.clear();
        level = null;
        generation++;
        invalidate();
    }

    public void suppressRender() {
        suppressed = true;
    }

    public void resumeRender() {
        suppressed = false;
    }

    public void destroy() {
        suppressed = true;
        clear();
        executor.shutdownNow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (Tile tile : tiles.values()) {
            if (tile.bitmap != null) {
                float left = tile.column * TILE_SIZE * drawRatio;
                float top = tile.row * TILE_SIZE * drawRatio;
                canvas.drawBitmap(tile.bitmap, null, new RectF(left, top,
                        left + tile.bitmap.getWidth() * drawRatio, top + tile.bitmap.getHeight() * drawRatio), paint);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }
}
