/*
 * Forwards a country picked from a list to the login activity's selectCountry, ignoring the list
 * position argument.
 */
package app.login

import sg.galreno.klive.screen.loginscreen.LoginActivity
import sg.galreno.lib.streaming.model.Country

import app.country.OnCountrySelectedListener

class CountrySelectCallback(private val activity: LoginActivity) : OnCountrySelectedListener {
    override fun onCountrySelected(country: Country, position: Int) =
        activity.selectCountry(country)
}
