/*
 * Passes each country chosen in the picker to the activity's updateCountry; the list position it
 * also receives is ignored.
 */
package app.editprofile

import app.country.OnCountrySelectedListener
import sg.galreno.klive.screen.editProfileScreen.EditProfileActivity
import sg.galreno.lib.streaming.model.Country

class CountryPickerListener(private val activity: EditProfileActivity) : OnCountrySelectedListener {
    override fun onCountrySelected(country: Country, position: Int) {
        activity.updateCountry(country)

    }
}
