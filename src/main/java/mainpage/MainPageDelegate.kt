/*
 * Renders one main-page section row made of a view-all button, a label and a nested RecyclerView,
 * in one of three variants fixed by the constructor overload used: 0 (featured layout,
 * MainPageUserViewHolder), 1 (live layout, MainPageStreamsViewHolder) or 2 (newbie layout,
 * MainPageHeaderViewHolder). isForItem claims an item only at the single adapter position given at
 * construction and only for that variant's wrapper type, so one delegate instance serves exactly
 * one section position. onCreateViewHolder inflates the variant's layout and wraps its children in
 * a SimpleListBinding. onBindItem then casts the item, holder and stored listener back to that
 * variant's types and fills the nested list. A section whose wrapper has no items is collapsed to
 * zero size rather than removed from the list.
 */
package mainpage

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.SimpleListBinding
import com.google.android.exoplayer2.ui.SharedClickListener
import com.knockknock.live.R
import delegate.BaseItemDelegate
import app.diff.ListItem as AdapterItem
import app.login2.gone
import app.login2.visible
import app.feed2.MainPageItemAdapter
import app.mainpage2.MainPageHeaderViewHolder
import app.mainpage2.MainPageStreamsViewHolder
import app.mainpage2.MainPageUserViewHolder
import sg.galreno.lib.streaming.model.mainpage.MainPageLiveDataWrapper
import sg.galreno.lib.streaming.model.mainpage.MainPageUserDataWrapper
import views.ViewFinder

class MainPageDelegate : BaseItemDelegate<AdapterItem, AdapterItem, RecyclerView.ViewHolder> {

    /**
     * Holds whichever of the three listener types the constructor received; onBindItem casts it
     * back according to variant, so listener and variant always come from the same constructor.
     */
    private val listener: Any?
    private val position: Int
    /**
     * Set only by the constructor overload: 0 for the user listener, 1 for streams, 2 for header;
     * it selects the layout, holder type, accepted wrapper type and bind path.
     */
    private val variant: Int

    /**
     * The position argument is the one adapter position this delegate will claim in isForItem.
     */
    constructor(listener: MainPageUserViewHolder.MainPageUserListener, position: Int) {
        this.listener = listener
        this.position = position
        variant = 0
    }

    constructor(listener: MainPageStreamsViewHolder.MainPageStreamsListener, position: Int) {
        this.listener = listener
        this.position = position
        variant = 1
    }

    constructor(listener: MainPageHeaderViewHolder.MainPageHeaderListener, position: Int) {
        this.listener = listener
        this.position = position
        variant = 2
    }

    /**
     * Inflates the variant's layout without attaching it to parent, then looks up the three
     * required children in order: btnViewAll, label, recyclerView. The root view must be a
     * ConstraintLayout, or the cast throws ClassCastException.
     */
    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        // Each section layout is bound by hand; the first view that is missing is reported.
        var missingId = R.id.btnViewAll
        when (variant) {
            1 -> {
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.bls_mainpage_live_layout, parent, false)
                val btnViewAll = ViewFinder.findChild(itemView, R.id.btnViewAll) as TextView?
                if (btnViewAll != null) {
                    val label = ViewFinder.findChild(itemView, R.id.label) as TextView?
                    if (label != null) {
                        val recyclerView = ViewFinder.findChild(itemView, R.id.recyclerView) as RecyclerView?
                        if (recyclerView != null) {
                            // Passes this variant's number, 1, as the last binding argument.
                            val binding = SimpleListBinding(itemView as ConstraintLayout, btnViewAll, label, recyclerView, 1)
                            return MainPageStreamsViewHolder(binding)
                        }
                        missingId = R.id.recyclerView
                    } else {
                        missingId = R.id.label
                    }
                }
                // Reached when any lookup failed; missingId is still R.id.btnViewAll if the first
                // lookup failed, because only the later branches reassign it. For example, if
                // btnViewAll is found but label is not, missingId becomes R.id.label.
                throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(missingId))
            }
            2 -> {
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.bls_mainpage_newbie_layout, parent, false)
                val btnViewAll = ViewFinder.findChild(itemView, R.id.btnViewAll) as TextView?
                if (btnViewAll != null) {
                    val label = ViewFinder.findChild(itemView, R.id.label) as TextView?
                    if (label != null) {
                        val recyclerView = ViewFinder.findChild(itemView, R.id.recyclerView) as RecyclerView?
                        if (recyclerView != null) {
                            val binding = SimpleListBinding(itemView as ConstraintLayout, btnViewAll, label, recyclerView, 2)
                            return MainPageHeaderViewHolder(binding)
                        }
                        missingId = R.id.recyclerView
                    } else {
                        missingId = R.id.label
                    }
                }
                throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(missingId))
            }
            else -> {
                // Variant 0 lands here: featured layout, user holder and 0 as the binding's last
                // argument.
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.bls_mainpage_featured_layout, parent, false)
                val btnViewAll = ViewFinder.findChild(itemView, R.id.btnViewAll) as TextView?
                if (btnViewAll != null) {
                    val label = ViewFinder.findChild(itemView, R.id.label) as TextView?
                    if (label != null) {
                        val recyclerView = ViewFinder.findChild(itemView, R.id.recyclerView) as RecyclerView?
                        if (recyclerView != null) {
                            val binding = SimpleListBinding(itemView as ConstraintLayout, btnViewAll, label, recyclerView, 0)
                            return MainPageUserViewHolder(binding)
                        }
                        missingId = R.id.recyclerView
                    } else {
                        missingId = R.id.label
                    }
                }
                throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(missingId))
            }
        }
    }

    /**
     * Delegates to matchesItem, which decides by position and item type alone.
     */
    override fun isForItem(item: AdapterItem, items: List<AdapterItem>, position: Int): Boolean {
        return matchesItem(item, items, position)
    }

    /**
     * Precondition: item and viewHolder were matched by this delegate's isForItem and created by
     * its onCreateViewHolder; otherwise the unchecked casts throw ClassCastException. payloads are
     * not read, so every bind rebuilds the nested adapter.
     */
    override fun onBindItem(item: AdapterItem, viewHolder: RecyclerView.ViewHolder, payloads: List<Any>) {
        when (variant) {
            1 -> {
                val wrapper = item as MainPageLiveDataWrapper
                val holder = viewHolder as MainPageStreamsViewHolder
                val li = listener as MainPageStreamsViewHolder.MainPageStreamsListener
                val binding = holder.binding
                // Null or empty items collapse the row: gone() plus 0x0 layout params, so it takes
                // no space in the parent list.
                if (wrapper.items.isNullOrEmpty()) {
                    binding.rootLayout.gone()
                    binding.rootLayout.layoutParams = RecyclerView.LayoutParams(0, 0)
                } else {
                    // Visibility and size are set on every bind because a recycled holder may
                    // arrive collapsed from an earlier empty section.
                    binding.rootLayout.visible()
                    binding.rootLayout.layoutParams = RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT
                    )
                    // A new MainPageItemAdapter is built over a copy of the items on each bind, so
                    // later changes to the wrapper's list reach the nested rows only on the next
                    // bind.
                    val adapter = MainPageItemAdapter(wrapper.items.toList(), li)
                    binding.listView.adapter = adapter
                    // Taps on the title go to the same listener, wrapped in SharedClickListener.
                    binding.titleText.setOnClickListener(SharedClickListener(li))
                }
            }
            2 -> {
                // The header variant reads a MainPageUserDataWrapper, the same type as variant 0;
                // only the claimed position tells the two apart.
                val wrapper = item as MainPageUserDataWrapper
                val holder = viewHolder as MainPageHeaderViewHolder
                val li = listener as MainPageHeaderViewHolder.MainPageHeaderListener
                val binding = holder.binding
                if (wrapper.items.isNullOrEmpty()) {
                    binding.rootLayout.gone()
                    binding.rootLayout.layoutParams = RecyclerView.LayoutParams(0, 0)
                } else {
                    binding.rootLayout.visible()
                    binding.rootLayout.layoutParams = RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT
                    )
                    val adapter = MainPageItemAdapter(wrapper.items.toList(), li)
                    binding.listView.adapter = adapter
                    binding.titleText.setOnClickListener(SharedClickListener(li))
                }
            }
            else -> {
                // Variant 0 follows the same steps with the user listener and
                // MainPageUserViewHolder.
                val wrapper = item as MainPageUserDataWrapper
                val holder = viewHolder as MainPageUserViewHolder
                val li = listener as MainPageUserViewHolder.MainPageUserListener
                val binding = holder.binding
                if (wrapper.items.isNullOrEmpty()) {
                    binding.rootLayout.gone()
                    binding.rootLayout.layoutParams = RecyclerView.LayoutParams(0, 0)
                } else {
                    binding.rootLayout.visible()
                    binding.rootLayout.layoutParams = RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT
                    )
                    val adapter = MainPageItemAdapter(wrapper.items.toList(), li)
                    binding.listView.adapter = adapter
                    binding.titleText.setOnClickListener(SharedClickListener(li))
                }
            }
        }
    }

    /**
     * True only when the adapter position equals the constructor's position and the item has this
     * variant's wrapper type. For example, a streams delegate built with position 2 accepts a
     * MainPageLiveDataWrapper at 2, rejects it at 3, and rejects a MainPageUserDataWrapper at 2.
     */
    fun matchesItem(item: AdapterItem, items: List<AdapterItem>, position: Int): Boolean {
        return when (variant) {
            1 -> position == this.position && item is MainPageLiveDataWrapper
            2 -> position == this.position && item is MainPageUserDataWrapper
            else -> position == this.position && item is MainPageUserDataWrapper
        }
    }
}
