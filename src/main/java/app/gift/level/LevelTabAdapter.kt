/*
 * Shows a row of level tabs, one per GiftItemModel entry. Each row is inflated by hand, its
 * required children are checked and wrapped in a MixedLayoutBinding, and then it is bound with the
 * level number and a colour. The colour depends on how that level compares with currentLevel. Taps
 * are reported by position through OnLevelClickListener, and getSelectedItem reads the entry at
 * selectedIndex.
 */
package app.gift.level

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.login2.setLevelChatBackground
import app.ui.binding.MixedLayoutBinding
import com.knockknock.live.R
import com.knockknock.live.R.id as ViewId
import colors.ColorResolver
import sg.galreno.lib.streaming.model.GiftItemModel
import androidx.viewbinding.ViewBindings

class LevelTabAdapter(
    var levels: List<GiftItemModel>,
    var currentLevel: Int,
    val listener: OnLevelClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Index read by getSelectedItem. It starts at 0 and must stay within the bounds of levels
     * whenever the list is non-empty.
     */
    var selectedIndex = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_level_tab, parent, false)
        // Builds the exception thrown when a required child is absent. The message names that
        // view's resource, so a layout mismatch fails here at inflation.
        val missingView = { id: Int ->
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }
        val cardView = ViewBindings.findChildViewById<CardView>(view, ViewId.cardView)
            ?: throw missingView(ViewId.cardView)
        val tvLevel = ViewBindings.findChildViewById<TextView>(view, ViewId.tvLevel)
            ?: throw missingView(ViewId.tvLevel)
        val binding = MixedLayoutBinding(view as ConstraintLayout, cardView, tvLevel)
        return LevelViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return levels.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is LevelViewHolder) {
            val level = levels[position]
            (holder.binding.third as TextView).text = level.currentLevel.toString()

            // Levels at or below currentLevel get the level background and higher ones get grey.
            // With currentLevel 5, a level-3 tab uses setLevelChatBackground(3) and a level-7 tab
            // uses LightGrey.
            if (currentLevel >= level.currentLevel) {
                (holder.binding.third as TextView).setLevelChatBackground(
                    level.currentLevel
                )
            } else {
                (holder.binding.third as TextView).setBackgroundColor(
                    ColorResolver.resolveColor(
                        holder.binding.constraintLayout.context, R.color.LightGrey
                    )
                )
            }

            // Reports the position captured at bind time. The listener is replaced on every bind,
            // so a recycled row reports its new position.
            holder.binding.constraintLayout.setOnClickListener {
                listener.onLevelClick(position)
            }

        }
    }

    /**
     * Returns null for an empty list. Otherwise it returns the entry at selectedIndex.
     */
    fun getSelectedItem(): GiftItemModel? {
        if(levels.isEmpty()) return null
        return levels[selectedIndex]
    }

    interface OnLevelClickListener {
        fun onLevelClick(position: Int)
    }


    class LevelViewHolder(val binding: MixedLayoutBinding) :
        RecyclerView.ViewHolder(binding.constraintLayout)
}
