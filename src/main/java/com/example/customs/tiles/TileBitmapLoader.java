/*
 * Tile source that fills a String pattern from the tile's data with the tile's column and then its
 * row, then downloads that image synchronously through Picasso. Tiles whose data is not a String,
 * or whose download fails, yield null.
 */
package com.example.customs.tiles;

import android.content.Context;
import android.graphics.Bitmap;

import com.qozix.tileview.graphics.BitmapProvider;
import com.qozix.tileview.tiles.Tile;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.io.IOException;

/**
 * 通过 Picasso 加载瓦片图片，不使用内存缓存
 */
public class TileBitmapLoader implements BitmapProvider {

    @Override
    public Bitmap getBitmap(Tile tile, Context context) {
        Object data = tile.getData();
        // manually generate file path
        if (data instanceof String) {
            int column = tile.getColumn();
            int row = tile.getRow();
            // The column comes first, then the row; a pattern of "t_%d_%d" with column 3 and row 5
            // gives "t_3_5".
            String url = String.format((String) data, column, row);

            // 从服务器加载地图
            try {
                // get() blocks until the image arrives, so this must run off the main thread;
                // NO_CACHE and NO_STORE mean the memory cache is neither read nor written.
                return Picasso.with(context).load(url)
                        .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).get();

            } catch (IOException ignored) {

            }

        }
        return null;
    }

}
