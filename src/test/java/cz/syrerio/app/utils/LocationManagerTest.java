/*
 * Records LocationManager's listener callbacks as strings and compares their order against
 * providers switched on or off on the shadow system service. It covers a found fix, settings
 * opened for result, a restart after stop, a failure and a cached fix. Each test drives the main
 * looper by hand, so callbacks appear only after idle().
 */
package cz.syrerio.app.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.location.Location;
import android.os.Looper;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLocationManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LocationManagerTest {

    private final Activity activity = Robolectric.setupActivity(Activity.class);
    private final ShadowLocationManager system = shadowOf(activity.getSystemService(android.location.LocationManager.class));
    private final List<String> events = new ArrayList<>();
    /**
     * Request code 7 is checked against the settings intent; the listener only appends to events,
     * so the list holds the callback order.
     */
    private final LocationManager locationManager = new LocationManager(activity, 7).setOnLocationListener(new LocationManager.OnLocationListener() {
        @Override
        public void onLocationEnabled() {
            events.add("enabled");
        }

        @Override
        public void onLocationSearch(boolean searching) {
            events.add(searching ? "searching" : "search over");
        }

        @Override
        public void onLocationFound(Location location) {
            events.add("found " + location.getLatitude());
        }

        @Override
        public void onLocationFailed() {
            events.add("failed");
        }
    });

    private static Location location(double latitude) {
        Location location = new Location(android.location.LocationManager.NETWORK_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(14.4);
        return location;
    }

    /**
     * Both providers switch together because the location client tries network first and then GPS;
     * leaving either on would still count as location on.
     */
    private void setLocationOn(boolean on) {
        system.setProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER, on);
        system.setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, on);
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void providerOnFindsTheLocation() {
        setLocationOn(true);
        locationManager.checkLocationSettings();
        idle();
        system.simulateLocation(location(50.1));
        idle();
        // "enabled" comes first, then a search that ends with "search over" before the fix is
        // reported.
        assertEquals(Arrays.asList("enabled", "searching", "search over", "found 50.1"), events);
    }

    @Test
    public void providerOffOpensLocationSettingsForResult() {
        // With both providers off, the manager starts the location settings screen for result
        // under its own code, 7, instead of searching.
        setLocationOn(false);
        locationManager.checkLocationSettings();
        idle();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, started.intent.getAction());
        assertEquals(7, started.requestCode);
    }

    @Test
    public void searchAfterStopStillFindsTheLocation() {
        setLocationOn(true);
        locationManager.getLocation();
        locationManager.stopSearching();
        locationManager.getLocation();
        idle();
        system.simulateLocation(location(49.2));
        idle();
        // Both calls report "searching", but stopSearching in between does not block the second
        // search, which still ends and finds the fix.
        assertEquals(Arrays.asList("searching", "searching", "search over", "found 49.2"), events);
    }

    @Test
    public void noLocationReportsFailure() {
        setLocationOn(false);
        locationManager.getLocation();
        idle();
        // With location off, the search ends with no fix and reports failed right after "search
        // over".
        assertEquals(Arrays.asList("searching", "search over", "failed"), events);
    }

    @Test
    public void cachedLocationIsNotFollowedByFailure() {
        setLocationOn(true);
        // Too old for a fresh fix, so the fresh request times out with null.
        Location cached = location(48.0);
        cached.setElapsedRealtimeNanos(0);
        // Setting the fix's elapsed time to 0 and then moving the clock ten minutes makes the
        // cached fix ten minutes old when it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        system.setLastKnownLocation(android.location.LocationManager.NETWORK_PROVIDER, cached);
        locationManager.getLocation();
        idle();
        // Advancing another minute lets the fresh request run out; the events show the cached fix
        // reported and no "failed" after it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertEquals(Arrays.asList("searching", "search over", "found 48.0"), events);
    }
}
