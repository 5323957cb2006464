/*
 * Creates, matches and binds talent search rows: result rows with an avatar, two texts and a
 * follow button, or a footer row. The viewType is fixed at construction, so one instance serves
 * only one row kind. d picks the items this instance handles, c inflates and checks the layout,
 * and e fills the views and routes each click to the stored callback.
 */
package app.talent.search

import al.b_2
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.gift.holder.DispatchClickListener
import app.gift.holder.DiceResultViewHolder
import app.gift.holder.ItemClickListener
import app.gift.holder.SimpleViewHolder
import app.ui.binding.ChatDialogBinding
import app.ui.binding.DealProductBinding
import app.util.StringUtils
import app.util2.AppUtils
import com.knockknock.live.R
import androidx.viewbinding.ViewBindings
import app.util.media.ImageLoader
import listing.BaseItem
import listitem.ListItem
import search.SearchItemListener
import sg.galreno.lib.core.view.RoundedCornerImageView
import sg.galreno.lib.streaming.screen.view.BlsAnimatedFollowButton

/**
 * Delegate for search result rows (viewType 0) and the "view more" footer (any other viewType).
 * */

class TalentSearchAdapter(callback: SearchItemListener, val viewType: Int): b_2<ListItem, BaseItem, RecyclerView.ViewHolder>() {

    /**
     * Receives every click from result rows and from the footer.
     */
    val callback: SearchItemListener

    init {
        this.callback = callback
    }

    /**
     * Inflates with attachToRoot false, so the RecyclerView, not this method, attaches the view.
     */
    override fun c(parent: ViewGroup): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_search, parent, false)
                // Id of the child view that is looked up next, reported if it is missing
                var missingId = R.id.btnFollow
                // The lookups are nested, so the first missing view stops the chain and missingId
                // names it. For example, a missing ivAvatar leaves missingId at R.id.ivAvatar.
                val followButton = ViewBindings.findChildViewById(view, R.id.btnFollow) as BlsAnimatedFollowButton?
                if (followButton != null) {
                    missingId = R.id.ivAvatar
                    val avatar = ViewBindings.findChildViewById(view, R.id.ivAvatar) as RoundedCornerImageView?
                    if (avatar != null) {
                        missingId = R.id.tvDisplayName
                        val displayName = ViewBindings.findChildViewById(view, R.id.tvDisplayName) as TextView?
                        if (displayName != null) {
                            missingId = R.id.tvUserName
                            val userName = ViewBindings.findChildViewById(view, R.id.tvUserName) as TextView?
                            if (userName != null) {
                                // e casts the binding's four views back to these types.
                                return DiceResultViewHolder(
                                    ChatDialogBinding(view as ConstraintLayout, followButton, avatar, displayName, userName)
                                )
                            }
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            else -> {
                // Any viewType other than 0 gets the footer layout, which needs only the viewMore
                // container.
                val view = LayoutInflater.from(parent.context).inflate(R.layout.footer_listview_search, parent, false)
                val viewMore = ViewBindings.findChildViewById(view, R.id.viewMore) as LinearLayout?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(R.id.viewMore)
                    )
                SimpleViewHolder(DealProductBinding(view as FrameLayout, viewMore))
            }
        }
    }

    // position 0 marks a search result, 1 the footer
    override fun d(item: BaseItem, items: MutableList<BaseItem>, position: Int): Boolean {
        // Any other BaseItem type, or a ListItem at another position, is rejected by both kinds.
        // For example, position 2 matches neither.
        return when (viewType) {
            0 -> {
                item is ListItem && item.position == 0
            }
            else -> {
                item is ListItem && item.position == 1
            }
        }
    }

    /**
     * Sets listeners and content on every call, so a recycled holder drops the previous item's
     * clicks. Payloads are ignored.
     */
    override fun e(
        item: ListItem,
        holder: RecyclerView.ViewHolder,
        payloads: MutableList<Any?>
    ) {
        // Mirrors c: viewType 0 expects a DiceResultViewHolder and any other a SimpleViewHolder.
        // The footer's viewMore forwards clicks to the callback through DispatchClickListener.
        when (viewType) {
            0 -> {
                (holder as DiceResultViewHolder).apply {

                        // The last ItemClickListener argument tags the clicked view: 0 avatar, 1
                        // fourthView, 2 thirdView, 3 follow button. fourthView shows the title as
                        // a mention with compound drawables cleared, thirdView shows the subtitle,
                        // and item.selected sets the follow state.
                        binding .apply {
                            (secondView as RoundedCornerImageView).apply { ImageLoader.loadAvatar(this, item.imageUrl);setOnClickListener (ItemClickListener(callback, holder, item, 0)) }
                            (thirdView as TextView).setOnClickListener (ItemClickListener(callback, holder, item, 2))
                            (fourthView as TextView).apply { text = item.title?.let { StringUtils.toMention(it) }; setCompoundDrawablePadding(AppUtils.dpToPx(2f));setCompoundDrawablesRelative(null, null, null, null);setOnClickListener (ItemClickListener(callback, holder, item, 1))
                            }
                            (firstView as BlsAnimatedFollowButton).apply { setFollowing(item.selected, true);setOnClickListener(
                                ItemClickListener(callback, holder, item, 3)
                            )
                            }
                            (thirdView as TextView).text = item.subtitle
                    }
                }
            }
            else -> {
                (holder as SimpleViewHolder).binding.apply {
                    (secondView as LinearLayout).setOnClickListener(DispatchClickListener(callback))
                }
            }
        }

    }


}
