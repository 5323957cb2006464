/*
 * Wraps the search screen's back press as a no-argument function object.
 */
package search

import sg.galreno.klive.screen.searchscreen.SearchActivity

internal class BackPressAction(
        private val activity: SearchActivity
) : () -> Unit {
   override fun invoke() = activity.onBackPressed()
}
