// Stand-in for Google Play services' location client, which talks only to the Google Play services app
// on a device: it does the work with Android's own android.location.LocationManager.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.CancellationSignal;

import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

public class FusedLocationProviderClient {

    private final Context context;
    private final LocationManager manager;

    FusedLocationProviderClient(Context context) {
        this.context = context;
        this.manager = context.getSystemService(LocationManager.class);
    }

    /** The enabled provider that a low-power request uses, or null when location is off. */
    static String enabledProvider(LocationManager manager) {
        for (String provider : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER}) {
            if (manager.isProviderEnabled(provider)) {
                return provider;
            }
        }
        return null;
    }

    public Task<Location> getLastLocation() {
        String provider = enabledProvider(manager);
        return Tasks.forResult(provider == null ? null : manager.getLastKnownLocation(provider));
    }

    public Task<Location> getCurrentLocation(int priority, CancellationToken token) {
        TaskCompletionSource<Location> source = new TaskCompletionSource<>(token);
        String provider = enabledProvider(manager);
        if (provider == null) {
            source.setResult(null);
        } else {
            CancellationSignal signal = new CancellationSignal();
            token.onCanceledRequested(signal::cancel);
            manager.getCurrentLocation(provider, signal, context.getMainExecutor(), source::trySetResult);
        }
        return source.getTask();
    }
}
