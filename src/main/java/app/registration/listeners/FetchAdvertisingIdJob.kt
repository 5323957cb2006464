/*
 * Looks up the device advertising ID and stores it on the registration activity.
 */
package app.registration.listeners

import com.google.android.gms.ads.identifier.AdvertisingIdClient
import sg.galreno.klive.screen.registrationScreen.RegistrationActivity

class FetchAdvertisingIdJob(private val activity: RegistrationActivity) {
    suspend operator fun invoke() {
        activity.advertisingId = try {
            // A null ID or any thrown exception stores an empty string instead of failing.
            AdvertisingIdClient.getAdvertisingIdInfo(activity).id ?: ""
        } catch (ignored: Exception) {
            ""
        }
    }
}
