/*
 * Predicate usable as a list filter; it returns true only for SuggestionUserModel rows.
 */
package app.home.feed

import app.diff.ListItem
import sg.galreno.lib.streaming.model.SuggestionUserModel

object SuggestionUserFilter : Function1<ListItem, Boolean>{
    override fun invoke(item: ListItem): Boolean {
        return item is SuggestionUserModel
    }
}
