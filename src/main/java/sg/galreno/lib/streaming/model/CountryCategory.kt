/*
 * Pairs a country category id with its name.
 */
package sg.galreno.lib.streaming.model

data class CountryCategory(
    val id: Int,
    val name: String
)
