// Stand-in for TileView's com.qozix.tileview.graphics.BitmapProviderAssets, the provider a TileView uses until
// setBitmapProvider is called (customs.BuildingPlansTileViewActivity relies on it for its asset tiles).
package com.qozix.tileview.graphics;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.qozix.tileview.tiles.Tile;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a tile from the app's assets: the detail level's data is a path pattern filled with the column and then the row.
 */
public class BitmapProviderAssets implements BitmapProvider {

    @Override
    public Bitmap getBitmap(Tile tile, Context context) {
        Object data = tile.getData();
        if (data instanceof String) {
            String path = String.format((String) data, tile.getColumn(), tile.getRow());
            try (InputStream in = context.getAssets().open(path)) {
                return BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                // no such tile
            }
        }
        return null;
    }
}
