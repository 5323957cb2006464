/*
 * Handles a pick in the message-type bottom sheet. An index outside the activity's type list is
 * ignored. Picking the already selected type does nothing. Otherwise the stored selection and
 * label are updated and the list is reloaded with the refresh flag set.
 */
package app.chat4

import bottomsheet.BottomSheetSpinner
import sg.galreno.klive.screen.messagescreen.ConversationsActivity
import sg.galreno.lib.core.view.CompoundDrawableTextView

class ConversationSelectListener(private val activity: ConversationsActivity) : BottomSheetSpinner.OnItemSelectedListener {

    override fun onItemSelected(i: Int) {
        val type = activity.messageTypes().getOrNull(i)
        type?.run {
            if (activity.selectedType != this)
            {
                activity.selectedType = this
                activity.binding.apply {
                    (tvMessageType as CompoundDrawableTextView).text = activity.getString(titleRes)
                }
                activity.loadData(true)
            }
        }
    }
}
