/*
 * Tells a ListAdapter how to diff talents: rows match by id, and a matched row is redrawn only
 * when equals reports a change.
 */
package app.talent.list

import androidx.recyclerview.widget.DiffUtil
import sg.galreno.lib.streaming.model.talent.TalentModel

class TalentDiffCallback : DiffUtil.ItemCallback<TalentModel>() {
    override fun areItemsTheSame(oldItem: TalentModel, newItem: TalentModel): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: TalentModel, newItem: TalentModel): Boolean {
        return oldItem == newItem
    }
}
