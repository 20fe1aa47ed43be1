/*
 * Checks that TowActivity with mapswitch 2 opens BuildingPlansTileViewActivity. That screen draws
 * the bundled plan tiles, 2736 pixels wide, even though no task is found, and lets a marker be
 * added with the mark block and deleted from its callout.
 */
package com.example.customs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.example.fragments.MarkerAnchor;
import com.example.mymapsurvey.TowActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class BuildingPlansTest extends PlanTestBase {

    @Test
    public void anEvenMapSwitchOpensTheBuildingPlanFromTheAppsTilesWithTheMarkerJobs() throws Exception {
        signIn("surveyor", "survey123");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TowActivity.class)
                .putExtra("taggotowactivity", 1).putExtra("mapswitch", 2);
        TowActivity tow = Robolectric.buildActivity(TowActivity.class, intent).setup().get();
        BuildingPlansTileViewActivity plans = startNext(tow, BuildingPlansTileViewActivity.class);
        // No taskid is passed, so the task lookup fails with this toast, yet the plan still loads.
        waitForToast("没有该任务");
        assertEquals(2736, plans.getTileView().getBaseWidth());
        waitForTiles(plans, "tiles/plans/");
        MarkerAnchor added = addMarkerWithTheBlock(plans);
        assertNotNull(added);
        // Toggles the add mode off again before the marker itself is tapped.
        tap(plans, plans.addAnchorButton);
        tap(plans, markerViews(plans.getTileView()).get(0));
        tap(plans, findByText(plans.callout, "删除"));
        // Deleting from the callout empties the screen's markers list.
        assertEquals(0, plans.markers.size());
    }
}
