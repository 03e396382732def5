/*
 * Wraps the fused location provider for one activity and reports progress through a listener.
 * checkLocationSettings checks the device settings against a low-power request. When the settings
 * already fit, it notifies the listener and calls getLocation; a resolvable failure instead shows
 * the system dialog tagged with requestCode. getLocation asks for the cached location and a fresh
 * one at the same time, and stopSearching cancels the fresh request. Location permission must be
 * granted beforehand, because nothing here checks it.
 */
package cz.syrerio.app.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.IntentSender
import android.location.Location
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.SettingsClient
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.Task

class LocationManager(
    private val activity: Activity,
    private val requestCode: Int
) {

    private var fusedLocationClient = LocationServices.getFusedLocationProviderClient(activity)
    private var locationRequest: LocationRequest = createLocationRequest()

    /**
     * Stays null until setOnLocationListener is called, and every callback uses a safe call, so
     * any event before that is dropped.
     */
    private var onLocationListener: OnLocationListener? = null
    /**
     * A new source replaces this one at the start of each getLocation, so stopSearching cancels
     * only the most recent fresh-fix request.
     */
    private var cancellationTokenSource = CancellationTokenSource()

    @SuppressLint("MissingPermission")
    fun checkLocationSettings() {
        val builder = LocationSettingsRequest.Builder()
            .addLocationRequest(locationRequest)
            .setAlwaysShow(true)

        val client: SettingsClient = LocationServices.getSettingsClient(activity)
        val task: Task<LocationSettingsResponse> = client.checkLocationSettings(builder.build())

        task.addOnSuccessListener {
            onLocationListener?.onLocationEnabled()
            getLocation()
        }

        // Only resolvable failures show the system dialog; other failures, and a failed launch,
        // report failure.
        task.addOnFailureListener { exception ->
            if (exception is ResolvableApiException) {
                try {
                    // The user's choice in the dialog is not seen here; it arrives at the
                    // activity's result callback under requestCode.
                    exception.startResolutionForResult(activity, requestCode)
                } catch (sendEx: IntentSender.SendIntentException) {
                    onLocationListener?.onLocationFailed()
                }
            } else {
                onLocationListener?.onLocationFailed()
            }
        }
    }

    fun stopSearching() {
        // A cancelled token source cannot be reset; each search makes its own.
        cancellationTokenSource.cancel()
    }

    @SuppressLint("MissingPermission")
    fun getLocation() {
        onLocationListener?.onLocationSearch(true)
        cancellationTokenSource = CancellationTokenSource()
        // Only the cached result sets this, so the fresh-fix callback can tell whether a location
        // was already delivered.
        var found = false

        fusedLocationClient.lastLocation.apply {
            addOnSuccessListener { location: Location? ->
                if (location != null) {
                    found = true
                    onLocationListener?.onLocationSearch(false)
                    // If both the cached and the fresh fix are non-null, onLocationFound and
                    // onLocationSearch(false) each fire twice.
                    onLocationListener?.onLocationFound(location)
                }
            }
        }

        val currentLocationTask = fusedLocationClient.getCurrentLocation(
            LocationRequest.PRIORITY_LOW_POWER,
            cancellationTokenSource.token
        )
        currentLocationTask.addOnSuccessListener { location: Location? ->
            if (location != null) {
                onLocationListener?.onLocationSearch(false)
                onLocationListener?.onLocationFound(location)
            } else if (!found) {
                // A null fresh fix counts as failure only if no cached location was delivered.
                onLocationListener?.onLocationSearch(false)
                onLocationListener?.onLocationFailed()
            }
        }.addOnFailureListener {
            // Unlike the null case, a failed fresh-fix task reports failure even after a cached
            // location was found.
            onLocationListener?.onLocationSearch(false)
            onLocationListener?.onLocationFailed()
        }
    }

    /**
     * Runs during field initialization, so checkLocationSettings always checks against this
     * low-power request.
     */
    private fun createLocationRequest(): LocationRequest {
        return LocationRequest.create().apply {
            priority = LocationRequest.PRIORITY_LOW_POWER
        }
    }

    fun setOnLocationListener(listener: OnLocationListener) = apply {
        this.onLocationListener = listener
    }

    interface OnLocationListener {
        fun onLocationEnabled()
        fun onLocationSearch(searching: Boolean)
        fun onLocationFound(location: Location)
        fun onLocationFailed()
    }

}
