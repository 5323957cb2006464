/*
 * Lists poke options in two row kinds chosen by each PokeModel's type: type 0 shows a gift name
 * and bean cost, and any other type shows a free-poke label worded by viewerFollowed.
 * getItemViewType passes the type through, so creation and binding pick the same layout. Each
 * holder gets its PokeClickListener once, when it is created.
 */
package poke

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.binding.ItemPokeBinding
import app.binding.ItemPokeFreeBinding
import app.tracking.AppUtils
import com.knockknock.live.R
import com.knockknock.live.R.id as ViewId
import app.util.media.ImageLoader
import sg.galreno.lib.streaming.model.PokeModel

class PokeAdapter(
    val items: List<PokeModel>, val viewerFollowed: Boolean,
    val onPokeClick: (PokeModel) -> Unit,
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * One holder class serves both row kinds; binding is cast back to its concrete type where it
     * is used.
     */
    class PokeViewHolder(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int = items.size
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val binding = (holder as PokeViewHolder).binding
        // Type 0 was created with an ItemPokeBinding and others with an ItemPokeFreeBinding; the
        // safe casts skip the bind if the two ever disagree.
        when (items[position].type) {
            0 -> {
                (binding as? ItemPokeBinding)?.apply {
                    txtGiftName.text = items[position].giftName
                    txtBean.text = AppUtils.formatDecimal(items[position].costBean)
                }
            }

            else -> {
                (binding as? ItemPokeFreeBinding)?.apply {
                    // Only the label text changes per bind; free rows show none of the model's own
                    // fields.
                    label.text = holder.itemView.context.getString(
                        if (viewerFollowed) R.string.bls_message_viewer_poke_back_followed else
                            R.string.bls_message_viewer_poke_back_un_followed
                    )
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 0) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_poke, parent, false)
            // missingId is moved forward before each lookup so the exception below names the first
            // child that was absent.
            var missingId = ViewId.imgBean
            val beanImage = ViewBindings.findChildViewById<ImageView>(view, ViewId.imgBean)
            if (beanImage != null) {
                missingId = ViewId.txtBean
                val beanText = ViewBindings.findChildViewById<TextView>(view, ViewId.txtBean)
                if (beanText != null) {
                    missingId = ViewId.txtGiftName
                    val giftNameText = ViewBindings.findChildViewById<TextView>(view, ViewId.txtGiftName)
                    if (giftNameText != null) {
                        missingId = ViewId.viewPoke
                        val pokeContainer = ViewBindings.findChildViewById<ConstraintLayout>(view, ViewId.viewPoke)
                        if (pokeContainer != null) {
                            // All four children were found, so the binding is built with the root
                            // cast to FrameLayout.
                            val holder = PokeViewHolder(
                                ItemPokeBinding(view as FrameLayout, beanImage, beanText, giftNameText, pokeContainer)
                            )
                            (holder.binding as? ItemPokeBinding)?.apply {
                                // The icon and click listener are set once here, not in
                                // onBindViewHolder, so they stay the same for every row this
                                // holder later shows.
                                ImageLoader.loadGiftImage(imgBean, R.drawable.bls_ic_diamond)
                                viewPoke.setOnClickListener(PokeClickListener(this@PokeAdapter, holder, 0))
                            }
                            return holder
                        }
                    }
                }
            }
            // Reached only when a lookup failed; missingId names the first missing view.
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }
        // Any viewType other than 0 uses the free-poke layout, which needs only btnPoke.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_poke_free, parent, false)
        val pokeButton = ViewBindings.findChildViewById<TextView>(view, ViewId.btnPoke)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(ViewId.btnPoke)
            )
        val holder = PokeViewHolder(ItemPokeFreeBinding(view as FrameLayout, pokeButton))
        (holder.binding as? ItemPokeFreeBinding)?.apply {
            // Free rows pass kind 1 to the listener, gift rows kind 0.
            label.setOnClickListener(PokeClickListener(this@PokeAdapter, holder, 1))
        }
        return holder
    }

    /**
     * Returning the raw type means any nonzero type, such as 2, takes the free-poke path in both
     * creation and binding.
     */
    override fun getItemViewType(position: Int): Int = items[position].type
}
