package home.recommended

import android.view.View
import sg.galreno.lib.streaming.model.SuggestionUserModel

/**
 * Told when a suggested user's tile is tapped, with its adapter position and the avatar view.
 */
interface SuggestionItemListener {
    fun onSuggestionClick(model: SuggestionUserModel, position: Int, view: View)
}
