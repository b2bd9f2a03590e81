/*
 * Provides a lazily created shared instance that reads the device's last known location.
 * Construction calls fetchLastLocation at once. That method picks the network provider if it is
 * enabled, otherwise GPS, then requires fine or coarse location permission before it stores and
 * returns getLastKnownLocation. It returns null when no provider is enabled or neither permission
 * is granted. The instance keeps the context it was first built with.
 */
package com.norvinia.time_and_attendance.helpers

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Build

import androidx.core.app.ActivityCompat

class LocationHelper (context: Context) {

    private var context: Context? = context
    private var lastLocation: Location? = null
    private var locationManager: LocationManager? = null
    private var provider: String? = null

    companion object {
        private var instance: LocationHelper? = null

        /**
         * Only the first call's context is used; later calls ignore their argument and return the
         * existing instance.
         */
        fun getInstance(context: Context): LocationHelper? {
            if (instance == null) {
                synchronized(LocationHelper::class) {
                    instance = LocationHelper(context)
                }
            }
            return instance
        }
    }

    init {
        this.fetchLastLocation()
    }

    fun fetchLastLocation() : Location?{
        locationManager = this.context?.getSystemService(Context.LOCATION_SERVICE) as LocationManager

        val providers = locationManager?.getProviders(true)
        if (providers == null) {
            return null
        }
        // When both providers are enabled, NETWORK_PROVIDER wins. When neither is enabled, the
        // method returns null before any permission check.
        provider = if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
            LocationManager.NETWORK_PROVIDER
        } else if (providers.contains(LocationManager.GPS_PROVIDER)) {
            LocationManager.GPS_PROVIDER
        } else {
            return null
        }
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M
            && ActivityCompat.checkSelfPermission(this.context!!, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
            && ActivityCompat.checkSelfPermission(this.context!!, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
        ) {
            return null;
        }
        // Either permission is enough. Only when both fine and coarse are missing does it return
        // null, and lastLocation keeps its old value.
        if (ActivityCompat.checkSelfPermission(this.context!!, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
            && ActivityCompat.checkSelfPermission(this.context!!, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
        ) {
            return null
        }
        // getLastKnownLocation may return null if the provider has no cached fix. Either way the
        // result overwrites lastLocation.
        this.lastLocation = locationManager?.getLastKnownLocation(provider)
        return this.lastLocation
    }
}
