/*
 * A contract for pages that reload on request. HomeFragment forwards refresh to such pages.
 */
package app.homescreen

interface Refreshable {
    fun refresh()
}
