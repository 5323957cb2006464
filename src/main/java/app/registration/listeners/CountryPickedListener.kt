/*
 * Adapts the country-picker callback for the registration screen by passing the chosen country to
 * selectCountry; the list position is ignored.
 */
package app.registration.listeners

import app.country.OnCountrySelectedListener
import sg.galreno.klive.screen.registrationScreen.RegistrationActivity
import sg.galreno.lib.streaming.model.Country

class CountryPickedListener(private val activity: RegistrationActivity) :
    OnCountrySelectedListener {
    override fun onCountrySelected(country: Country, position: Int) = activity.selectCountry(country)
}
