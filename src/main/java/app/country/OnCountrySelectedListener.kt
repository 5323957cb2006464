/*
 * Receives the Country chosen in the picker together with its list position.
 */
package app.country

import sg.galreno.lib.streaming.model.Country

interface OnCountrySelectedListener {
  fun onCountrySelected(country: Country, position: Int)
}
