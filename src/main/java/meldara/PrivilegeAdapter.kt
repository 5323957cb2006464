/*
 * Adapts privilege models to rows of an image and a name on top of LoadMoreAdapter.
 * onCreateViewHolder builds each row's binding and gives the holder a callback, and
 * onBindViewHolder fills the row and attaches a ClickDispatcher for it. That callback passes the
 * owner's onPrivilegeSelected the tapped position together with only the items that have a detail
 * image.
 */
package meldara

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.list.LoadMoreAdapter
import app.talent.ClickDispatcher
import app.ui.binding.ItemBinding
import app.util.media.ImageLoader
import com.knockknock.live.R
import sg.galreno.lib.streaming.model.PrivilegeModel

/**
 * The given privileges are copied with toMutableList before being handed to LoadMoreAdapter, so
 * later changes to the caller's list are not seen through this copy.
 */
class PrivilegeAdapter(
    recyclerView: RecyclerView,
    private val privileges: List<PrivilegeModel>,
    private val onPrivilegeSelected: (Int, List<PrivilegeModel>) -> Unit,
) : LoadMoreAdapter<PrivilegeViewHolder, PrivilegeModel>(recyclerView, privileges.toMutableList()) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders of any other type are left untouched here.
        if (holder is PrivilegeViewHolder) {
            // Assumes every position bound to a PrivilegeViewHolder has an item, or the !! throws.
            val model = getItem(position)!!
            holder.binding.apply {
                ImageLoader.loadInto(
                    image,
                    model.image,
                    0,
                    R.drawable.bls_img_default_privilege,
                    R.drawable.bls_img_default_privilege,
                    false,
                    true,
                    false,
                    0,
                    0,
                    null,
                    null,
                    null
                )
                // The row label is the privilege's name.
                text.text = model.name
                root.setOnClickListener(ClickDispatcher(model, holder))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = LayoutInflater.from(parent.context)
            .inflate(R.layout.bls_item_privilege_level, parent, false)
            .let {
                ItemBinding(
                    it as ConstraintLayout,
                    it.findViewById<ImageView>(R.id.ivLevel)
                        ?: throw NullPointerException(
                            "Missing required view with ID: ".plus(it.resources.getResourceName(R.id.ivLevel))
                        ),
                    it.findViewById<TextView>(R.id.tvLabelPrestigeLevel)
                        ?: throw NullPointerException(
                            "Missing required view with ID: ".plus(
                                it.resources.getResourceName(R.id.tvLabelPrestigeLevel)
                            )
                        ),
                    1
                )
            }
        // On a click the owner receives the position and a fresh list of the current items, from
        // getItemsWithoutProgress, whose detailImage is not empty.
        return PrivilegeViewHolder(binding) { position ->
            onPrivilegeSelected(
                position,
                getItemsWithoutProgress().filter {
                    it.detailImage.isNotEmpty()
                }.toMutableList()
            )
        }
    }
}
