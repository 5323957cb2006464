/*
 * Holds one member row and fills it through the static bindMember. That method sets the name and
 * avatar, shows the checkbox state for the current selection mode, then attaches a new check
 * listener for that member.
 */
package app.bralavex

import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.broadcast.BroadcastCheckListener
import app.ui.binding.MixedLayoutBinding2
import app.image.loadAvatar
import sg.galreno.lib.streaming.model.BroadcastMember

class MemberViewHolder(
    val binding: MixedLayoutBinding2,
    val callback: MemberSelectionCallback
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        const val viewType = 0

        /** Bind dữ liệu cho item */
        @JvmStatic
        fun bindMember(
            it: MemberViewHolder,
            item: BroadcastMember,
            invertSelection: Boolean,
            selected: Boolean
        ) {
            val binding = it.binding
            (binding.thirdView as TextView).text = item.displayName
            (binding.secondView as ImageView).loadAvatar(item.userImage)
            val checkbox = binding.firstView as CheckBox
            // Clearing the old listener first stops the programmatic isChecked change from
            // reporting a recycled row's previous member.
            checkbox.setOnCheckedChangeListener(null)
            // With invertSelection on, a member present in the selection shows unchecked.
            checkbox.isChecked = if (invertSelection) {
                !selected
            } else {
                selected
            }
            checkbox.setOnCheckedChangeListener(
                BroadcastCheckListener(
                    it,
                    item
                )
            )
        }
    }

}
