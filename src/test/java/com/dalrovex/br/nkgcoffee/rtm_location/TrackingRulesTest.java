/*
 * Sends a sticky ACTION_BATTERY_CHANGED broadcast in the Robolectric application and checks that
 * RTMUtilities.getBatteryPercentage turns its level and scale into a whole percentage.
 */
package com.dalrovex.br.nkgcoffee.rtm_location;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;

import com.dalrovex.br.nkgcoffee.rtm_location.utils.RTMUtilities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** What RTMJobService records for each point of a farm boundary. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TrackingRulesTest {

    @Test
    public void batteryStatusIsThePercentageOfTheLastBatteryBroadcast() {
        Application app = RuntimeEnvironment.getApplication();
        // A sticky broadcast stays available after it is sent, so a later read of the battery
        // state can pick it up; level 150 on a scale of 200 gives 150 * 100 / 200 = 75.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 150)
                .putExtra(BatteryManager.EXTRA_SCALE, 200));

        assertEquals(75, RTMUtilities.getBatteryPercentage(app));
    }
}
