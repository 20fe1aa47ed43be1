// Stand-in for TileView's com.qozix.tileview.graphics.BitmapProvider, written from the app's callers
// (customs.tiles.TileBitmapLoader implements it).
package com.qozix.tileview.graphics;

import android.content.Context;
import android.graphics.Bitmap;

import com.qozix.tileview.tiles.Tile;

/**
 * Supplies the bitmap of one tile. TileView calls it off the main thread.
 */
public interface BitmapProvider {

    Bitmap getBitmap(Tile tile, Context context);
}
