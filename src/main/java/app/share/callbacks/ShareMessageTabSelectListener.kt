/*
 * Reacts to a pick in the bottom-sheet spinner by switching the activity's message type,
 * relabelling the fourth view with that type's title and reloading the messages.
 */
package app.share.callbacks

import bottomsheet.BottomSheetSpinner
import sg.galreno.klive.screen.sharescreen.ShareMessageActivity
import sg.galreno.lib.core.view.CompoundDrawableTextView

class ShareMessageTabSelectListener(
    val activity: ShareMessageActivity
) : BottomSheetSpinner.OnItemSelectedListener {

    override fun onItemSelected(position: Int) {
        // An out-of-range position gives null from getOrNull, and the pick is dropped.
        val messageType = activity.messageTypes().getOrNull(position) ?: return
        // Picking the type already shown returns early, so there is no relabel and no reload.
        if (activity.selectedMessageType == messageType) return
        activity.selectedMessageType = messageType
        with (activity.binding) {
            (fourthView as CompoundDrawableTextView).setText(activity.getString(messageType.titleRes))
        }
        activity.reloadMessages(true)
    }
}
