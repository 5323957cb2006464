/*
 * Lets a holder ask a screen to reload its data on demand.
 */
package app.profile2

interface Refreshable {
    fun refresh2()
}
