// Stand-in for TileView's com.qozix.tileview.tiles.Tile, written from the app's callers
// (customs.tiles.TileBitmapLoader reads getData, getColumn and getRow).
package com.qozix.tileview.tiles;

import android.graphics.Bitmap;

/**
 * One tile of a detail level: its column and row in that level's grid, and the level's data (the URL or path pattern).
 */
public class Tile {
    final int column;
    final int row;
    final Object data;
    Bitmap bitmap;

    Tile(int column, int row, Object data) {
        this.column = column;
        this.row = row;
        this.data = data;
    }

    public int getColumn() {
        return column;
    }

    public int getRow() {
        return row;
    }

    public Object getData() {
        return data;
    }
}
