/*
 * Reads a cached fix from the first enabled provider that has one, stores its coordinates and a
 * one-line address on the activity, and shows that address in the title text. No fresh fix is
 * requested, so with none cached nothing changes.
 */
package app.post

import android.annotation.SuppressLint
import android.content.Context
import android.location.Geocoder
import android.location.LocationManager
import android.widget.TextView
import sg.galreno.klive.screen.postscreen.EditPostActivity

/** Tags the edited post with the device's last known location, once location permission is granted. */
class EditPostSubmitAction(private val activity: EditPostActivity) {
    /**
     * Callers must already hold location permission; only the lint check is silenced here.
     */
    @SuppressLint("MissingPermission")
    fun invoke() {
        val manager = activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val location = manager.getProviders(true).firstNotNullOfOrNull { manager.getLastKnownLocation(it) } ?: return
        activity.latitude = location.latitude
        activity.longitude = location.longitude
        // A throwing or empty Geocoder lookup leaves an empty address instead of failing.
        activity.address = runCatching {
            @Suppress("DEPRECATION")
            Geocoder(activity).getFromLocation(location.latitude, location.longitude, 1)?.firstOrNull()?.getAddressLine(0)
        }.getOrNull().orEmpty()
        (activity.binding?.titleText as? TextView)?.text = activity.address
    }
}
