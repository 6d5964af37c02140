package com.dalrovex.br.nkgcoffee.rtm_location;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.BatteryManager;
import android.os.Looper;

import com.dalrovex.br.nkgcoffee.rtm_location.utils.RTMUtilities;
import com.dalrovex.smartlocation.location.FisLocation;
import com.dalrovex.smartlocation.utility.LocationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.ArrayList;
import java.util.List;

/** What RTMJobService records for each point of a farm boundary. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TrackingRulesTest {

    @Test
    public void gpsFixesReachTheListenerUntilStopped() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ShadowLocationManager platform = shadowOf((android.location.LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        List<Location> received = new ArrayList<>();

        FisLocation feed = LocationManager.getSmartLocationWithInterval(app, received::add);
        platform.simulateLocation(fix(-21.5, -45.4));
        shadowOf(Looper.getMainLooper()).idle();
        feed.stop();
        platform.simulateLocation(fix(-21.6, -45.5));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, received.size());
        assertEquals(-21.5, received.get(0).getLatitude(), 1e-9);
    }

    @Test
    public void batteryStatusIsThePercentageOfTheLastBatteryBroadcast() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 150)
                .putExtra(BatteryManager.EXTRA_SCALE, 200));

        assertEquals(75, RTMUtilities.getBatteryPercentage(app));
    }

    private static Location fix(double latitude, double longitude) {
        Location location = new Location(android.location.LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(4);
        location.setTime(System.currentTimeMillis());
        return location;
    }
}
