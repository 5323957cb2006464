/*
 * Feeds a list of ListItem rows to a RecyclerView through LoadMoreAdapter, which receives a
 * mutable copy of dataSet. View type 1 becomes a follow row bound to an ObvoMexViewHolder that
 * shares the adapter's ownerUserId, allowFollow and callback. Any other type becomes
 * LoadMoreAdapter's progress row. Both bind methods hand the item to whichever holder type
 * receives it, and the payload version lets FOLLOW_STATUS_CHANGED redraw only the follow button.
 */
package obvomex

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.diff.ListItem
import app.list.LoadMoreAdapter
import app.ui.binding.FollowRowBinding
import com.google.android.material.imageview.ShapeableImageView
import com.knockknock.live.R
import androidx.viewbinding.ViewBindings
import sg.galreno.lib.core.view.CompoundDrawableTextView
import sg.galreno.lib.streaming.customview.chat.FrameTextView
import sg.galreno.lib.streaming.model.Top3FanModel
import sg.galreno.lib.streaming.screen.view.BlsAnimatedFollowButton

/**
 * ownerUserId, allowFollow and callback are handed to every ObvoMexViewHolder. dataSet goes through
 * s_2.G0 before reaching LoadMoreAdapter.
 */
class ObvoMexAdapter(
    val ownerUserId: Int,
    recyclerView: RecyclerView,
    dataSet: List<ListItem>,
    val callback: ObvoMexCallback,
    val allowFollow: Boolean,
) : LoadMoreAdapter<ObvoMexViewHolder, ListItem>(
    recyclerView,
    dataSet.toMutableList()
) {
    /**
     * Sent as a row payload; ObvoMexViewHolder compares only the first payload with
     * FOLLOW_STATUS_CHANGED.
     */
    enum class PayloadType {
        FOLLOW_STATUS_CHANGED,
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Only viewType 1 builds a follow row; any other value, such as 0, falls through to the
        // progress holder.
        if (viewType == 1) {
            // The parent supplies layout params but attachToRoot is false, because RecyclerView
            // attaches the row itself.
            val view = LayoutInflater.from(parent.context).inflate(R.layout.bls_obvomex_item, parent, false)
            // Tracks the child being looked up so a missing one can be reported by its ID.
            var id = R.id.btnFollow
            // The id moves ahead before each lookup, so a missing tvGoldCount ends the chain with
            // id == R.id.tvGoldCount in the error.
            val btnFollow: BlsAnimatedFollowButton? = ViewBindings.findChildViewById(view, R.id.btnFollow)
            if (btnFollow != null) {
                id = R.id.imgAvatar
                val imgAvatar: ShapeableImageView? = ViewBindings.findChildViewById(view, R.id.imgAvatar)
                if (imgAvatar != null) {
                    id = R.id.tvDisplayName
                    val tvDisplayName: FrameTextView? = ViewBindings.findChildViewById(view, R.id.tvDisplayName)
                    if (tvDisplayName != null) {
                        id = R.id.tvGoldCount
                        val tvGoldCount: CompoundDrawableTextView? = ViewBindings.findChildViewById(view, R.id.tvGoldCount)
                        if (tvGoldCount != null) {
                            id = R.id.tvOrder
                            val tvOrder: TextView? = ViewBindings.findChildViewById(view, R.id.tvOrder)
                            if (tvOrder != null) {
                                // Throws ClassCastException if the root of bls_obvomex_item is not
                                // a ConstraintLayout.
                                val layout = view as ConstraintLayout
                                val binding = FollowRowBinding(layout, btnFollow, imgAvatar, tvDisplayName, tvGoldCount, tvOrder)
                                return ObvoMexViewHolder(binding, ownerUserId, allowFollow, callback)
                            }
                        }
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }
        return LoadMoreAdapter.ProgressViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The !! throws NullPointerException when getItem returns null, while the payload overload
        // below returns quietly instead.
        val item = getItem(position)!!
        if (holder is ObvoMexViewHolder) {
            holder.bind(item, position, null)
        }
        else if (holder is TopThreeFanViewHolder){
            // Unchecked cast: an item that is not a Top3FanModel throws ClassCastException.
            holder.bind(item as Top3FanModel, null)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        // Payloads go through as given; an empty list makes ObvoMexViewHolder do a full bind, the
        // same as null.
        val item = getItem(position) ?: return
        if (holder is ObvoMexViewHolder) {
            holder.bind(item, position, payloads)
        }
        else if (holder is TopThreeFanViewHolder){
            holder.bind(item as Top3FanModel, payloads)
        }
    }
}
