package app.post2

import android.view.View
import android.widget.PopupMenu
import app.postscreen.listeners.CreatorOption
import com.knockknock.live.R
import sg.galreno.klive.screen.postscreen.PostCreationActivity
import sg.galreno.klive.screen.postscreen.creatorOptions.PostCreatorOptionsActivity

/**
 * Picks who may see a new post. A paid post can't be for subscribers only, so that choice is
 * offered only when the price is 0.
 */
class CreateContentPriceOption(private val option: CreatorOption) {

    fun showPopup(anchor: View, activity: PostCreationActivity, onChosen: (CreatorOption) -> Unit) {
        val popup = PopupMenu(activity, anchor)
        popup.menu.add(0, 0, 0, R.string.postscreens_audience_public)
        if (option.price <= 0) {
            popup.menu.add(0, PostCreatorOptionsActivity.AUDIENCE_SUBSCRIBERS, 1, R.string.postscreens_audience_subscribers)
        }
        popup.setOnMenuItemClickListener { item ->
            option.audienceOption = item.itemId
            onChosen(option)
            true
        }
        popup.show()
    }
}

/** The label of an audience option. */
internal fun Int.stringRes(): Int =
    if (this == PostCreatorOptionsActivity.AUDIENCE_SUBSCRIBERS) R.string.postscreens_audience_subscribers
    else R.string.postscreens_audience_public
