/*
 * Shows a 2736×2880 building plan in a tile view with four detail levels. The view opens zoomed
 * out and centred on the plan.
 */
package com.example.customs;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.qozix.tileview.TileView;

public class BuildingPlansTileViewActivity
        extends TileViewLayoutActivity {
    private static boolean loaded = false;
    private ImageView imageView = null;
    private int tileOffsetX = 0;
    private int tileOffsetY = 0;
    private View.OnTouchListener touchListener = new BuildingPlansTouchListener(this);

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        TileView tileView = this.getTileView();
        tileView.setSize(2736, 2880);
        // Each level reads tiles from its own folder, and the tile view fills in the two integers
        // of the path pattern for each tile. At the 0.125 level the whole plan measures 342×360
        // pixels.
        tileView.addDetailLevel(1.0f, "tiles/plans/1000/%d_%d.jpg");
        tileView.addDetailLevel(0.5f, "tiles/plans/500/%d_%d.jpg");
        tileView.addDetailLevel(0.25f, "tiles/plans/250/%d_%d.jpg");
        tileView.addDetailLevel(0.125f, "tiles/plans/125/%d_%d.jpg");
        // Coordinates run from 0 to 1 on both axes, so centerOn(0.5, 0.5) below targets the middle
        // of the plan.
        tileView.defineBounds(0.0, 0.0, 1.0, 1.0);
        tileView.setMarkerAnchorPoints(-0.5f, -0.5f);
        tileView.setScale(0.0f);
        this.centerOn(0.5, 0.5);
    }
}
