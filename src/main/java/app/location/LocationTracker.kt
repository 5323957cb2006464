/*
 * A single shared LocationListener whose four callbacks have empty bodies, so the updates it
 * receives change none of its fields.
 */
package app.location

import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle

/**
 * Singleton tracker that listens to location updates.
 */
object LocationTracker : LocationListener {
    
    /**
     * These public vars default to null, false and 0.0. Any change to them comes from code outside
     * this object.
     */
    var locationManager: LocationManager? = null
    var isGpsEnabled = false
    var isNetworkEnabled = false
    
    var latitude: Double = 0.0
    var longitude: Double = 0.0
    var lastLocation: Location? = null

    /**
     * This starts as false, and nothing in this object sets it.
     */
    var isListening = false

    override fun onLocationChanged(location: Location) {
    }

    override fun onProviderDisabled(provider: String) {
    }

    override fun onProviderEnabled(provider: String) {
    }

    override fun onStatusChanged(provider: String, status: Int, extras: Bundle) {
    }
}
