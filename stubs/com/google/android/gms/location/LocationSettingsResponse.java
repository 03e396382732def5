// Stand-in for Google Play services' location client, which talks only to the Google Play services app
// on a device: it does the work with Android's own android.location.LocationManager.
package com.google.android.gms.location;

public class LocationSettingsResponse {
}
