/*
 * Backs a paged list of broadcast members with checkboxes and records which members the user has
 * picked. selectedMembers, keyed by userId, is read on bind to set each checkbox, and
 * onSelectionChanged updates it. invertSelection flips the map's meaning, so it holds excluded
 * members instead of chosen ones. View holders receive the adapter as their selection callback.
 */
package app.bralavex

import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import listing.BroadcastViewHolder
import app.diff.ListItem
import app.list.LoadMoreAdapter
import app.ui.binding.MixedLayoutBinding2
import com.google.android.material.imageview.ShapeableImageView
import com.knockknock.live.R
import androidx.viewbinding.ViewBindings
import sg.galreno.lib.streaming.model.BroadcastMember

/**
 * Items are copied into a new mutable list, so later changes to the passed list are not seen here.
 */
class MemberSelectionAdapter(
    rvAudienceBroadcast: RecyclerView,
    items: List<BroadcastMember>
) : LoadMoreAdapter<BroadcastViewHolder, BroadcastMember>(
    rvAudienceBroadcast,
    items.toMutableList<ListItem>()
), MemberSelectionCallback {

    /** Invert selection. */
    var invertSelection = false

    /** Selected Members */
    var selectedMembers = HashMap<Int, BroadcastMember>()

    /**
     * On selection changed.
     *
     * @param checked
     * @param item
     */
    override fun onSelectionChanged(checked: Boolean, item: BroadcastMember) {
        // Example with invertSelection on: unchecking member 7 stores it in the map; on rebind
        // containsKey is true and the checkbox shows unchecked again.
        if (invertSelection) {
            if (checked) {
                selectedMembers.remove(item.userId)
            } else {
                selectedMembers[item.userId] = item
            }
        } else {
            if (checked) {
                selectedMembers[item.userId] = item
            } else {
                selectedMembers.remove(item.userId)
            }
        }
    }

    /**
     * On bind view holder.
     *
     * @param holder RecyclerView.ViewHolder
     * @param position Int
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Rows made by other holder types, or positions with no item, are left as they are.
        if (holder !is MemberViewHolder) return
        val item = getItem(position)?: return
        val selected = selectedMembers.containsKey(item.userId)
        MemberViewHolder.bindMember(holder, item, invertSelection, selected)
    }

    /**
     * On create view holder.
     *
     * @return RecyclerView.ViewHolder
     * @param parent ViewGroup
     * @param viewType Int
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = com.google.android.material.datepicker.ViewInflater.a(
            parent,
            R.layout.item_broadcast_member_selection,
            parent,
            false
        )
        // Id of the view looked up last, reported when it is missing
        var missingId = com.appsflyer.R.id.checkbox
        // Each lookup that succeeds moves missingId on to the next view, so the exception below
        // names the first view the layout lacks.
        val checkbox = ViewBindings.findChildViewById<CheckBox>(view, com.appsflyer.R.id.checkbox)
        if (checkbox != null) {
            missingId = R.id.imgAvatar
            val imgAvatar = ViewBindings.findChildViewById<ShapeableImageView>(view, R.id.imgAvatar)
            if (imgAvatar != null) {
                missingId = R.id.txtBroadcastName
                val txtBroadcastName = ViewBindings.findChildViewById<TextView>(view, R.id.txtBroadcastName)
                if (txtBroadcastName != null) {
                    // The layout's root must be a ConstraintLayout; any other root fails this
                    // cast.
                    val layout = view as ConstraintLayout
                    val binding = MixedLayoutBinding2(layout, checkbox, imgAvatar, txtBroadcastName)
                    return MemberViewHolder(binding, this)
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
}
